/*
 * Makes a MediaPlayer that sets its source, turns on looping, prepares synchronously and starts,
 * all inside the constructor, so a new instance is already playing; a failing step is only logged.
 * stopAndRelease stops and then frees the player.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.helper.AppLog;

/**
 * A MediaPlayer that starts the given track looping as soon as it is made.
 */
public class LooperMediaPlayer extends MediaPlayer {
    private static final String TAG = "LOOPER";

    public LooperMediaPlayer(Context context, Uri uri) {
        try {
            setDataSource(context, uri);
            setLooping(true);
            prepare();
            start();
        } catch (Exception e) {
            AppLog.showLog(TAG, "Cannot play " + uri + ": " + e);
        }
    }

    public void stopAndRelease() {
        stop();
        release();
    }
}
