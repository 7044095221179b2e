package errors;

/**
 * 403 while consent was given: the session has been cleared.
 */
public class UnauthorizedException extends Message {

    public UnauthorizedException(Throwable cause) {
        super(cause);
    }
}
