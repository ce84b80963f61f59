/*
 * Declares a named, repeatable runtime link from an annotated type to one target class.
 */
package associations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Repeatable(Associations.class)
public @interface Association {
    Class targetClass();
    String name();
    // The Integer.MAX_VALUE default leaves the link count effectively unbounded.
    int cardinality() default Integer.MAX_VALUE;
}
