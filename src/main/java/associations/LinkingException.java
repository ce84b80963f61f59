package associations;

/**
 * Thrown when a link would exceed cardinality or reuse a qualifier.
 */
public class LinkingException extends Exception {
    public LinkingException(String message) {
        super(message);
    }
}
