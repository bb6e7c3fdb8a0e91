package com.galsato.rainsounds.rainmusic.relaxrainsounds.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sleep timer's alarm: stops SoundService and clears the saved timer.
 */
public class AlarmReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, SoundService.class));
        context.getSharedPreferences("soundapp", Context.MODE_PRIVATE).edit().putInt("timerset", 0).commit();
    }
}
