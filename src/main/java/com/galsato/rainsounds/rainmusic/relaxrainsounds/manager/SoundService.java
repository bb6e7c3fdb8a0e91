/*
 * Plays a looping mix in a service: one main track from a URI plus up to three looping effect
 * clips. It keeps the mix running in the foreground with a notification that reopens the player
 * screen. onStartCommand saves the incoming intent and rebuilds the whole mix from its extras
 * through initMusicPlayer, which first releases every player left from the previous mix;
 * resumePlayer replays that saved intent the same way. Bound clients reach the same instance
 * through MusicBinder and call the pause, stop, sleep-timer and alarm-cancel methods directly. The
 * players are shared fields, so pause and teardown act on whatever the latest initMusicPlayer call
 * created.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.activity.PlayActivity;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.helper.AppLog;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.helper.CountDownTimerClass;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundEffect;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundObject;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.utils.Constants;
import com.sounds.soundapp.quailsounds.R;

import java.util.ArrayList;

public class SoundService extends Service {

    private static final String TAG = "SOUNDSERVICE";
    /**
     * Main track; it stays null until an intent with a non-empty uri_sound arrives, and is reset
     * to null at the start of every rebuild.
     */
    public LooperMediaPlayer player;
    /**
     * Effect players for the first, second and third entries of the effect list; each stays null
     * when the list is shorter.
     */
    public MediaPlayer player1, player2,player3;
    public AudioManager mAudioManager;
    public CountDownTimerClass countDown;
    /**
     * Intent of the latest start request, kept so resumePlayer can rebuild the same mix; it is
     * null after a sticky restart.
     */
    Intent lastIntent;
    private Context mContext;
    private final IBinder musicBind = new MusicBinder();
    private long timeDifference;

    /**
     * Top of the effect volume scale, and also the base of the logarithm in the volume formula.
     */
    int maxVolume = 100;
    /**
     * START_STICKY asks the system to recreate the service after it is killed; that restart
     * delivers a null intent, so initMusicPlayer creates no players and nothing plays.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastIntent = intent;
        initMusicPlayer(intent);
        initSounds(this);
        return START_STICKY;
    }

    int isStop = 0;

    /**
     * Called on every start request after the mix is built; it only caches the context and the
     * system AudioManager.
     */
    public void initSounds(Context theContext) {

        mContext = theContext;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    public void stopBackgroundMusic() {
        player.stopAndRelease();
    }

    /**
     * Pauses the main track, then each effect that is currently playing; the effects are only
     * touched when the main track exists, and any exception from these calls is caught and logged
     * rather than thrown.
     */
    public void pauseBackgroundMusic() {
        try{
            if(player != null){
                player.pause();
                if(player1.isPlaying()){
                    player1.pause();
                }
                if(player2.isPlaying()){
                    player2.pause();
                }
                if(player3.isPlaying()){
                    player3.pause();
                }
            }
        }catch (Exception e){
            Log.e("NULL","Player null");
        }
    }

    public void stopApp() {
        stopSelf();
    }

    /**
     * Rebuilds the mix from the intent extras: uri_sound selects the main track, effect holds the
     * effect clips with their volumes, and the sound object and title feed the notification. An
     * empty or missing uri_sound creates no players and posts no notification.
     */
    public void initMusicPlayer(Intent intent) {

        // Release the previous main track and effects first, so two mixes never play over each other.
        if (player != null) {
            player.release();
            player = null;
        }
        if (player1 != null) player1.release();
        if (player2 != null) player2.release();
        if (player3 != null) player3.release();
        player1 = player2 = player3 = null;

        if (intent != null) {

            if (!intent.getExtras().getString("uri_sound", "").equals("")) {
                player = new LooperMediaPlayer(this, Uri.parse(intent.getExtras().getString("uri_sound")));


                ArrayList<SoundEffect> mListEffect = intent.getExtras().getParcelableArrayList("effect");

                // Only list sizes 1 to 3 start effects; an empty list, or one with more than three
                // entries, falls to default and starts none.
                switch (mListEffect.size()){
                    case 1:
                        player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                        player1.setLooping(true);
                        player1.start();
                            // Maps the 0 to 100 effect volume onto a curve, gain = 1 - ln(100 - v)
                            // / ln(100). For v = 0 the ratio is 1 and the gain is 0; v = 50 gives
                            // 1 - 3.912/4.605, about 0.15; v = 90 gives 1 - 0.5 = 0.5; v = 99
                            // gives ln 1 = 0 and full gain 1.
                            float log=(float)(Math.log(maxVolume-mListEffect.get(0).getVolume())/Math.log(maxVolume));
                            player1.setVolume(1-log,1-log);

                        break;

                    case 2:
                        player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                        player1.setLooping(true);
                        player1.start();
                        // Same volume curve as the single-effect case, applied to each effect on
                        // its own.
                        float newVolume1=(float)(Math.log(maxVolume-mListEffect.get(0).getVolume())/Math.log(maxVolume));
                        player1.setVolume(1-newVolume1,1-newVolume1);

                        player2 = MediaPlayer.create(this, mListEffect.get(1).getRawId());
                        player2.setLooping(true);
                        player2.start();
                        float newVolume2=(float)(Math.log(maxVolume-mListEffect.get(1).getVolume())/Math.log(maxVolume));
                        player2.setVolume(1-newVolume2,1-newVolume2);

                        break;

                    case 3:
                        player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                        player1.setLooping(true);
                        player1.start();
                        float newVolume1_=(float)(Math.log(maxVolume-mListEffect.get(0).getVolume())/Math.log(maxVolume));
                        player1.setVolume(1-newVolume1_,1-newVolume1_);

                        player2 = MediaPlayer.create(this, mListEffect.get(1).getRawId());
                        player2.setLooping(true);
                        player2.start();
                        float newVolume2_=(float)(Math.log(maxVolume-mListEffect.get(1).getVolume())/Math.log(maxVolume));
                        player2.setVolume(1-newVolume2_,1-newVolume2_);

                        player3 = MediaPlayer.create(this, mListEffect.get(2).getRawId());
                        player3.setLooping(true);
                        player3.start();
                        float newVolume3=(float)(Math.log(maxVolume-mListEffect.get(2).getVolume())/Math.log(maxVolume));
                        player3.setVolume(1-newVolume3,1-newVolume3);

                        break;

                        default:break;
                }


                //Service start foreground
                SoundObject soundObject= intent.getExtras().getParcelable(Constants.SOUND_OBJECT);
                Intent notificationIntent = new Intent(this, PlayActivity.class);
                // The cast picks the Parcelable overload of putExtra for the generic result of
                // getParcelable.
                notificationIntent.putExtra(Constants.SOUND_OBJECT, (Parcelable) intent.getExtras().getParcelable(Constants.SOUND_OBJECT));
                notificationIntent.putParcelableArrayListExtra("effect",mListEffect);
                notificationIntent.putExtra("title",soundObject.getmTitleSound());

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites
                // its extras, so tapping the notification opens PlayActivity with the latest mix.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notif_playing)
                        .setContentTitle("Tiger Sounds")
                        .setContentIntent(pendingIntent)
                        .setContentText(intent.getExtras().getString("title", "Sound"))
                        .build();

                // A fixed id means each rebuild replaces the same notification instead of adding
                // another.
                startForeground(1609, notification);
            }
        }
    }

    /**
     * Stops and releases the main track and each effect in order, then leaves the foreground and
     * removes the notification. An exception at any step, such as from an effect player that was
     * never created, skips the remaining steps without logging.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            player.stopAndRelease();

            player1.stop();
            player1.release();

            player2.stop();
            player2.release();

            player3.stop();
            player3.release();

            stopForeground(true);
            stopSelf();
            isStop = 0;
        } catch (Exception e) {
        }

    }

    /**
     * Replays the saved start intent, so the same main track, effects and volumes are built again
     * from new players, and the effects start from their beginning.
     */
    public void resumePlayer() {
        initMusicPlayer(lastIntent);
    }


    /**
     * Lets a client in the same process get this service instance from the IBinder passed to
     * onServiceConnected.
     */
    public class MusicBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    /**
     * Returning false means onRebind is not called when clients bind again later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    /**
     * Builds the broadcast pending intent with request code 9999 aimed at AlarmReciever, then
     * cancels both the alarm and that pending intent; AlarmManager.cancel removes alarms whose
     * pending intent matches this target and request code. The timerset flag in the soundapp
     * preferences is reset to 0 first, and commit writes it synchronously.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intentAlarm = new Intent(this, AlarmReciever.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 9999, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
        SharedPreferences sharedPreferences = getSharedPreferences("soundapp", MODE_PRIVATE);
        sharedPreferences.edit().putInt("timerset", 0).commit();

        alarmManager.cancel(alarmIntent);
        alarmIntent.cancel();
    }



    /**
     * Restarts the sleep timer. Any running countdown is cancelled first; then a non-zero time
     * creates and starts a new CountDownTimerClass with timeInMillis and 1000, while zero only
     * cancels. The try blocks absorb the exception raised while no timer has been created yet.
     */
    public void setCountDown(long timeInMillis) {

        if (timeInMillis != 0) {
            try {
                countDown.cancel();
                AppLog.showLog(TAG, "Timer Stopped");
            } catch (Exception ex) {

            }

            countDown = new CountDownTimerClass(timeInMillis, 1000);

            countDown.start();
        } else {
            try {
                countDown.cancel();
                AppLog.showLog(TAG, "Timer Stopped");
            } catch (Exception ex) {

            }
        }

    }

}
