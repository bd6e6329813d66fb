package com.obnovia.scanner;

/**
 * States 0 to 5. NETWORK_ISSUE means the state could not be checked, not that the license is bad.
 */
public class LicenseState {
    /**
     * desc:license inactivated
     */
    public static final int INACTIVE=0;
    /**
     * desc:license is activating
     */
    public static final int ACTIVATING=1;
    /**
     * desc:license activated
     */
    public static final int ACTIVED=2;
    /**
     * desc:license is invalid(exception)
     */
    public static final int INVALID=3;
    /**
     * desc:cannot check the state because of the network
     */
    public static final int NETWORK_ISSUE=4;
    /**
     * desc:license is expired
     */
    public static final int EXPIRED=5;
}
