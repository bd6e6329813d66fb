package com.obnovia.scanner;

/**
 * Values 0 to 2 choose when the aimer is lit.
 */
public class AimerMode {
    /**
     * off aimer
     */
    public static int ALWAYS_OFF = 0;
    /**
     * on aimer when scanning
     */
    public static int TRIGGER_ON = 1;
    /**
     * aimer always on
     */
    public static int ALWAYS_ON = 2;
}
