/*
 * Holds four string constants, each naming a notification mode; SOUND_VIBRATOR joins the SOUND and
 * VIBRATOR values with a slash.
 */
package com.obnovia.scanner;

public class NotificationType {
    /**
     * mute
     */
    public static final String MUTE = "Mute";
    /**
     * sound
     */
    public static final String SOUND = "Sound";
    /**
     * vibrator
     */
    public static final String VIBRATOR = "Vib";
    /**
     * sound vib
     */
    public static final String SOUND_VIBRATOR = "Sound/Vib";
}
