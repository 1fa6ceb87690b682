/*
 * Checked exception with the four usual constructor forms, each passing its message and cause
 * straight to Exception.
 */
package com.renrolia.rayxpro.mobi.vserv.android.ads;

public class ViewNotEmptyException extends Exception {
    // Parameterless Constructor
    public ViewNotEmptyException() {
    }

    // Constructor that accepts a message
    public ViewNotEmptyException(String message)
    {
        super(message);
    }
    public ViewNotEmptyException(String message, Throwable cause)
    {
        super(message, cause);
    }
    public ViewNotEmptyException(Throwable cause)
    {
        super(cause);
    }

}
