/*
 * Container annotation that holds repeated Association declarations so one type can declare
 * several at runtime.
 */
package associations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Associations {
    Association[] value();
}
