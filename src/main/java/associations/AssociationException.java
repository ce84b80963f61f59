/*
 * Signals an undeclared association name or a missing qualified link.
 */
package associations;

public class AssociationException extends Exception {
    public AssociationException(String message) {
        super(message);
    }
}
