package errors;

/**
 * A failure without an HTTP answer (no connection, unreadable body).
 */
public class ConsentDeniedException extends Message {

    public ConsentDeniedException(Throwable cause) {
        super(cause);
    }
}
