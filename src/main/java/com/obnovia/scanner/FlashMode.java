package com.obnovia.scanner;

/**
 * Values 0 to 2 choose the illumination; OFF is 0.
 */
public class FlashMode {
    /**
     * flash off
     */
    public static int OFF = 0;
    /**
     * flash is always on when read barcode
     */
    public static int ILLUME_ONLY = 1;
    /**
     * flash is strobe when read barcode
     */
    public static int ILLUME_STROBE = 2;

}
