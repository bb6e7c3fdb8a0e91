package com.galsato.rainsounds.rainmusic.relaxrainsounds.interfaces;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundObject;

import java.util.ArrayList;

/**
 * Gets the sorted sound list from TaskLoadNatureSound, on the main thread.
 */
public interface onLoadSound {
    void loadSuccessfull(ArrayList<SoundObject> mListSound);
}
