package com.galsato.rainsounds.rainmusic.relaxrainsounds.model;

/**
 * One row of the sound list: its title, its colour resource and the sound it plays.
 */
public class MenuItemObject {
    private String title;
    private int resoure_color;
    private SoundObject soundObject;

    public MenuItemObject(String title, int resoure_color, SoundObject soundObject) {
        this.title = title;
        this.resoure_color = resoure_color;
        this.soundObject = soundObject;
    }

    public String getTitle() {
        return title;
    }

    public int getResoure_color() {
        return resoure_color;
    }

    public SoundObject getSoundObject() {
        return soundObject;
    }
}
