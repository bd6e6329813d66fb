package com.obnovia.scanner;

/**
 * Values 0 to 8 are codes, not percentages; VIEWSIZE_25 is 3. VIEWSIZE_1D, code 8, is a region for
 * 1D codes.
 */
public class RegionSizeType {
    /**
     * 100% view size
     */
    public static final int VIEWSIZE_100=0;
    /**
     * 75% view size
     */
    public static final int VIEWSIZE_75=1;
    /**
     * 50% view size
     */
    public static final int VIEWSIZE_50 = 2;
    /**
     * 25% view size
     */
    public static final int VIEWSIZE_25 = 3;
    /**
     * 12% view size
     */
    public static final int VIEWSIZE_12 = 4;
    /**
     * 6% view size
     */
    public static final int VIEWSIZE_6 = 5;
    /**
     * 3% view size
     */
    public static final int VIEWSIZE_3 = 6;
    /**
     * 1% view size
     */
    public static final int VIEWSIZE_1 = 7;
    /**
     * 1D view size
     */
    public static final int VIEWSIZE_1D = 8;
}
