/*
 * Holds shared string keys for the sound catalogue, timer preferences, intent extras and the timer
 * broadcast filter. It also provides a lazily created singleton that carries an ordered list of
 * color resource ids. getInstance builds the single instance on the first call from the
 * application context and returns that same instance afterwards. The constructor fills the color
 * list once through loadColour.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.utils;

import android.content.Context;

import com.sounds.soundapp.quailsounds.R;

import java.util.ArrayList;

public class Constants {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Constants sInstance;
    Context mContext;

    public static final String QUAIL_SOUND = "quail_sound";
    public static final String BOB_WHITE_QUAIL = "bob_white_quail";
    public static final String CALIFORNIA_QUAIL = "california_quail";
    public static final String JUNGLE_BUSH_QUAIL = "jungle_bush_quail";
    public static final String MONTEZUMA_QUAIL = "montezuma_quail";
    public static final String BREASTED_WOOD_QUAIL = "breasted_wood_quail";
    public static final String SCALED_QUAIL = "scaled_quail";
    public static final String SINGING_QUAIL = "singing_quail";
    public static final String COMMON_QUAIL = "common_quail";
    public static final String GAMBEL_SINGLEQUOTE_QUAIL = "gambel_singlequote_quail";
    public static final String QUAIL_CHIRP = "quail_chirp";
    public static final String QUAIL_THRILL = "quail_thrill";
    public static final String QUAIL_CALL_1 = "quail_call_1";
    public static final String QUAIL_CALL_2 = "quail_call_2";

    public static final String PAUSETIMER = "pausetimer";
    public static final String HOCUS_FOCUS_TIMER = "hokusFokusTimer";
    public static final String HOCUS_FOCUS_TIMER_MILLI_SECOND = "hokusFokusTimerMilliSecond";

    public static final String STARTED_SERVICE = "started_service";
    public static final String SOUND_PLAYING = "sound_eplaying";

    public static final String SOUNDTIMER = "soundtimer";
    public static final String INTENTFILTER_TIMER = "com.sounds.soundapp.quailsounds";

    /**
     * Extra key that SoundService and its notification intent use for the playing sound's
     * SoundObject.
     */
    public static final String SOUND_OBJECT = "sound_obj";
    public static final String SOUND_EFFECT = "sound_effect";

    /**
     * Ordered list of 18 color resource ids, not resolved colors; callers need a Context to turn
     * an entry into a color value.
     */
    public ArrayList<Integer> mListColor = new ArrayList<>();


    /**
     * The constructor is public, so direct calls create extra instances, each with its own color
     * list separate from the singleton.
     */
    public Constants(Context context) {
        this.mContext = context;
        loadColour();
    }

    /**
     * The synchronized keyword keeps two threads from both seeing null and building two instances.
     * Only the application context is stored, so the singleton does not hold on to an activity.
     */
    public static synchronized Constants getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Constants(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Appends rather than replaces, so a second call would leave 36 entries with every color
     * repeated.
     */
    public void loadColour() {
        mListColor.add(R.color.color1);
        mListColor.add(R.color.color2);
        mListColor.add(R.color.color3);
        mListColor.add(R.color.color4);
        mListColor.add(R.color.color5);
        mListColor.add(R.color.color6);
        mListColor.add(R.color.color7);
        mListColor.add(R.color.color8);
        mListColor.add(R.color.color9);
        mListColor.add(R.color.color10);
        mListColor.add(R.color.color11);
        mListColor.add(R.color.color12);
        mListColor.add(R.color.color13);
        mListColor.add(R.color.color14);
        mListColor.add(R.color.color15);
        mListColor.add(R.color.color16);
        mListColor.add(R.color.color17);
        mListColor.add(R.color.color18);
    }
}
