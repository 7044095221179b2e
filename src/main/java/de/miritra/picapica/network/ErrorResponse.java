package de.miritra.picapica.network;

import java.util.List;

/**
 * Error body of the backend: {"errors": {"errors": ["message", ...]}}.
 */
public class ErrorResponse {
    public Errors errors;

    public static class Errors {
        public List<String> errors;
    }
}
