package com.galsato.rainsounds.rainmusic.relaxrainsounds.manager;

import android.content.Context;
import android.graphics.Typeface;

/**
 * App-wide instance holding the typeface of the sound titles.
 */
public class Manager {
    private static Manager sInstance;
    public Typeface fontText;

    private Manager() {
        // No font file ships with the app, so the titles use the system's bold sans-serif.
        fontText = Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static synchronized Manager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Manager();
        }
        return sInstance;
    }
}
