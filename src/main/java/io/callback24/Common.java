package io.callback24;

/**
 * Static holder for a token shared across classes. It starts empty.
 */
public class Common {
    public static String currentToken ="";

}
