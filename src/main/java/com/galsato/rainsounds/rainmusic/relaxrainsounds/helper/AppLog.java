/*
 * Writes debug-level messages to the Android log under the caller's tag.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.helper;

import android.util.Log;

/**
 * The app's debug log.
 */
public class AppLog {
    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }
}
