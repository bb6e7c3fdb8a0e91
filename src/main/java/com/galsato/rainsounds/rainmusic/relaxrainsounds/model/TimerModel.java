package com.galsato.rainsounds.rainmusic.relaxrainsounds.model;

/**
 * One sleep timer choice, in minutes; 0 is "No timer".
 */
public class TimerModel {
    public int minute;
    public boolean isSelected;

    public TimerModel(int minute) {
        this.minute = minute;
    }
}
