package errors;

/**
 * An HTTP failure that carries no response.
 */
public class NoResponseException extends Message {

    public NoResponseException(Throwable cause) {
        super(cause);
    }
}
