package com.obnovia.scanner;

/**
 * The strings differ from the constant names: STOP_ON_RELEASE is "SYNC" and STOP_ON_TIMEOUT is
 * "TIMEOUT".
 */
public class ScanTriggerMode {
    /**
     * Stop Scan On Release:Start scan when the trigger button is pressed,
     * and stop scan when the trigger button is released
     */
    public static final String STOP_ON_RELEASE = "SYNC";

    /**
     * time out:Start scan when the trigger button is pressed once,
     * and stop scan when the  timing time arrives.
     */
    public static final String STOP_ON_TIMEOUT = "TIMEOUT";
}
