package associations;

/**
 * Thrown when a part is already composed into some owner.
 */
public class CompositionException extends Exception {
    public CompositionException(String message) {
        super(message);
    }
}
