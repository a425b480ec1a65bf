/*
 * Single-field holder parsed from the error body, with no logic.
 */
package ixtenix;

/**
 * The JSON body of an AI server answer that is not a success: the server's message.
 */
public class ErrorResponse {
    public String message;
}
