package com.obnovia.scanner;

/**
 * The combined methods join two single values with a slash. For example, BROADCAST_KEYBOARD is
 * "BROADCAST_EVENT/KEYBOARD_EVENT". NONE outputs nothing.
 */
public class OutputMethod {
    /**
     * data is none and output nothing
     */
    public static final String NONE = "NONE";
    /**
     * data output to the broadcast
     */
    public static final String BROADCAST = "BROADCAST_EVENT";
    /**
     * data output to the keyboard
     */
    public static final String KEYBOARD = "KEYBOARD_EVENT";
    /**
     * data output to the clipboard
     */
    public static final String CLIPBOARD = "CLIPBOARD_EVENT";
    /**
     * data output to the broadcast and keyboard
     */
    public static final String BROADCAST_KEYBOARD = "BROADCAST_EVENT/KEYBOARD_EVENT";
    /**
     * data output to the broadcast and clipboard
     */
    public static final String BROADCAST_CLIPBOARD = "BROADCAST_EVENT/CLIPBOARD_EVENT";
}
