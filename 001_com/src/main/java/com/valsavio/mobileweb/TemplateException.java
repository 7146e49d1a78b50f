package com.valsavio.mobileweb;

/**
 * A game page template could not be read, rendered or written.
 */
public class TemplateException extends Exception {

    public TemplateException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause.
     */
    public TemplateException(String message, Throwable cause) {
        super(message, cause);
    }
}
