package com.obnovia.scanner;

/**
 * The codes do not follow brightness order: full is 4, weak 5, weakest 6, medium 7.
 */
public class StrobeLightBrightness {
    /**
     * full brightness
     */
    public static int FULL_BRIGHTNESS = 4;
    /**
     * medium brightness
     */
    public static int MEDIUM_BRIGHTNESS = 7;
    /**
     * weak brightness
     */
    public static int WEAK_BRIGHTNESS = 5;
    /**
     * weakest brightness
     */
    public static int WEAKEST_BRIGHTNESS = 6;
}
