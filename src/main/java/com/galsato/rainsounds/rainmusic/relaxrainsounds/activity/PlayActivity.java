/*
 * Turns the sound list that TaskLoadNatureSound loads into rows, and user actions into requests to
 * SoundService. A row tap starts the service with the sound and the effect mix as extras. Pause,
 * play, stop and timer calls go to the service instance that mConnection receives from the binding
 * made in onStart. The sleep timer saves the chosen minutes under timerset, schedules an
 * AlarmManager broadcast to AlarmReciever and asks the service to count down the same span.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.adapter.MenuAdapter;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.adapter.TimerAdapter;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.callback.TaskLoadNatureSound;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.interfaces.onLoadSound;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.manager.AlarmReciever;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.manager.SoundService;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.MenuItemObject;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundEffect;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundObject;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.TimerModel;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.retrofit.AdServer;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.retrofit.DialogAds;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.utils.Constants;
import com.sounds.soundapp.quailsounds.R;

import java.util.ArrayList;

/**
 * The app's one screen: lists the quail sounds, plays the tapped one through SoundService, and
 * offers pause, play, stop and the sleep timer. Opened from the notification, it shows the sound
 * that is playing.
 */
public class PlayActivity extends Activity implements onLoadSound {
    /**
     * Choices in the order the timer dialog lists them; setTimer treats 0 as cancelling, so the
     * first entry must stay 0.
     */
    private static final int[] TIMER_MINUTES = {0, 1, 3, 5, 10, 15, 20, 40, 60, 120, 240, 480};

    /**
     * Shared with mAdapter: loadSuccessfull refills this same list in place, so
     * notifyDataSetChanged is enough to redraw, and a row position indexes it directly.
     */
    private ArrayList<MenuItemObject> mListItem = new ArrayList<>();
    /**
     * Effect mix from the opening intent, passed on with every tap; onCreate replaces a missing
     * one with an empty list, so it is never null afterwards.
     */
    private ArrayList<SoundEffect> mListEffect;
    private MenuAdapter mAdapter;
    /**
     * Set in onServiceConnected and cleared on disconnect; the button handlers call through it.
     */
    private SoundService mService;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is SoundService's MusicBinder, so the running service object is reached
            // directly.
            mService = ((SoundService.MusicBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // The notification's intent carries the mix that is playing; the launcher's carries none.
        mListEffect = getIntent().getParcelableArrayListExtra("effect");
        if (mListEffect == null) {
            mListEffect = new ArrayList<>();
        }
        SoundObject soundObject = getIntent().getParcelableExtra(Constants.SOUND_OBJECT);
        if (soundObject != null) {
            ((TextView) findViewById(R.id.tv_play_title)).setText(getIntent().getStringExtra("title"));
            findViewById(R.id.play_root).setBackgroundResource(soundObject.getResourceBackgroundId());
        }

        ListView listView = findViewById(R.id.list_sound);
        mAdapter = new MenuAdapter(this, mListItem);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playSound(mListItem.get(position).getSoundObject());
            }
        });

        // Loads the sounds in the background; the rows appear only when loadSuccessfull runs, so
        // the list starts empty.
        new TaskLoadNatureSound(this, this).execute();
    }

    @Override
    public void loadSuccessfull(ArrayList<SoundObject> mListSound) {
        // Colour i goes with sound i: the third sound in the loaded order gets the third colour.
        ArrayList<Integer> mListColor = Constants.getInstance(this).mListColor;
        // Cleared first so a repeated load replaces the rows instead of appending to them.
        mListItem.clear();
        for (int i = 0; i < mListSound.size(); i++) {
            SoundObject sound = mListSound.get(i);
            mListItem.add(new MenuItemObject(sound.getmTitleSound(), mListColor.get(i), sound));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the service rather than only binding it, so playback goes on after onStop unbinds;
     * each tap delivers a new intent to the service's onStartCommand.
     */
    private void playSound(SoundObject soundObject) {
        Intent intent = new Intent(this, SoundService.class);
        intent.putExtra("uri_sound", soundObject.getmUriSound());
        intent.putExtra("title", soundObject.getmTitleSound());
        intent.putExtra(Constants.SOUND_OBJECT, soundObject);
        // The mix rides along so the notification's reopen intent can carry it back to onCreate.
        intent.putParcelableArrayListExtra("effect", mListEffect);
        startService(intent);
    }

    public void onPauseClick(View view) {
        mService.pauseBackgroundMusic();
    }

    public void onPlayClick(View view) {
        mService.resumePlayer();
    }

    /**
     * Stops the app: the service stops itself, and closing this screen drops the last binding, so
     * Android destroys the service and its onDestroy releases the players.
     */
    public void onStopClick(View view) {
        mService.stopApp();
        finish();
    }

    /**
     * The list is rebuilt from TIMER_MINUTES on each click, and the dialog holds just a ListView
     * with no title or buttons.
     */
    public void onTimerClick(View view) {
        ArrayList<TimerModel> listTimer = new ArrayList<>();
        for (int minute : TIMER_MINUTES) {
            listTimer.add(new TimerModel(minute));
        }
        final Dialog dialog = new Dialog(this);
        ListView listView = new ListView(this);
        TimerAdapter timerAdapter = new TimerAdapter(this, listTimer);
        timerAdapter.setOnItemClick(new TimerAdapter.onItemClick() {
            @Override
            public void selectedTimer(TimerModel timer) {
                dialog.dismiss();
                setTimer(timer.minute);
            }
        });
        listView.setAdapter(timerAdapter);
        dialog.setContentView(listView);
        dialog.show();
    }

    /**
     * Sets the alarm that cancelAlarm() cancels, so request code and receiver match it.
     */
    private void setTimer(int minute) {
        // Row 0 cancels through the service instead of scheduling, and returns before timerset is
        // written here.
        if (minute == 0) {
            mService.cancelAlarm();
            mService.setCountDown(0);
            return;
        }
        // The long literal keeps the product in long arithmetic: 5 minutes gives 5 * 60 * 1000 =
        // 300000 ms.
        long timeInMillis = minute * 60 * 1000L;
        // commit writes before returning, so a timer dialog opened next shows this choice checked.
        getSharedPreferences("soundapp", Context.MODE_PRIVATE).edit().putInt("timerset", minute).commit();
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so only the
        // latest choice can still fire.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 9999,
                new Intent(this, AlarmReciever.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeInMillis, alarmIntent);
        // The service counts down the same span in milliseconds as the alarm.
        mService.setCountDown(timeInMillis);
    }

    @Override
    public void onBackPressed() {
        // Leaving goes through the ad, whose buttons finish this screen.
        new DialogAds(this, AdServer.getAds(this)).show();
    }

    /**
     * Bound only while shown: a bound service outlives stopSelf() and the alarm's stopService().
     */
    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if needed, so the buttons have a service before any
        // row is tapped.
        bindService(new Intent(this, SoundService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each bind made in onStart is matched here, so a screen that is stopped and started again
        // holds one binding at a time.
        unbindService(mConnection);
    }
}
