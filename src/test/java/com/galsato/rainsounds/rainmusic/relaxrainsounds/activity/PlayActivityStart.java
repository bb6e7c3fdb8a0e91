/*
 * Drives the app step by step for manual runs. It launches the screen through AppHost and maps
 * each name in the actions property to the click, lifecycle move or alarm that a user or the
 * system would cause. It then lets AppHost hand pending starts and stops to SoundService and
 * prints the resulting state. The away flag records that the current screen is stopped, so no step
 * stops it twice.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.manager.SoundService;
import com.sounds.soundapp.quailsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start: opens PlayActivity as the launcher does, does what -Dactions asks (a comma
 * list of tap:N, pause, play, stop, timer:N (row N of the timer dialog), home, alarm, notification, back, ad, close) and prints the screen.
 * Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityStart {
    private final AppHost host = new AppHost();
    private PlayActivity screen;
    /**
     * True once the current screen is stopped by home or by finishing; a notification step resets
     * it along with the new screen.
     */
    private boolean away;

    @Test
    public void start() throws Exception {
        screen = host.launch();
        print("open");
        // An unset property splits into one empty string, which the isEmpty check skips, so only
        // the open state is printed.
        for (String action : System.getProperty("actions", "").split(",")) {
            if (action.isEmpty()) continue;
            String[] part = action.trim().split(":");
            switch (part[0]) {
                case "tap":
                    ListView list = screen.findViewById(R.id.list_sound);
                    // Steps count rows from 1 and the adapter from 0: tap:3 plays the third sound.
                    int row = Integer.parseInt(part[1]) - 1;
                    // Clicking through a newly built row view runs the screen's item listener with
                    // that position.
                    list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
                    break;
                case "pause": screen.findViewById(R.id.btn_pause).performClick(); break;
                case "play": screen.findViewById(R.id.btn_play).performClick(); break;
                case "stop": screen.findViewById(R.id.btn_stop).performClick(); break;
                case "timer":
                    screen.findViewById(R.id.btn_timer).performClick();
                    // Printed before the choice, so the checked row shows the previously saved
                    // minutes.
                    printDialog();
                    ListView timers = (ListView) AppHost.dialogView();
                    // The click goes on the row's parrent view, as in the tests; timer:4 picks the
                    // fourth choice, 5 minutes.
                    timers.getAdapter().getView(Integer.parseInt(part[1]) - 1, null, timers).findViewById(R.id.parrent).performClick();
                    break;
                case "alarm":
                    AlarmManager alarms = (AlarmManager) screen.getSystemService(PlayActivity.ALARM_SERVICE);
                    // Sends the next scheduled alarm's broadcast to AlarmReciever at once; a timer
                    // must have been chosen before.
                    shadowOf(alarms).getNextScheduledAlarm().operation.send();
                    break;
                // Home stops without finishing, so the binding drops in onStop while playback goes
                // on.
                case "home": host.activity.pause().stop(); away = true; break;
                case "notification":
                    // The reopened screen covers this one, which stops as on a device.
                    if (!away) host.activity.pause().stop();
                    away = false;
                    // Opens a new screen with the intent saved in the last foreground
                    // notification's content PendingIntent, the one a notification tap sends.
                    screen = host.launch(shadowOf(shadowOf(host.service.get()).getLastForegroundNotification().contentIntent).getSavedIntent());
                    break;
                // Only shows the ad dialog; the ad and close steps then finish the screen.
                case "back": screen.onBackPressed(); break;
                case "ad": AppHost.dialogView().findViewById(R.id.imvAds).performClick(); break;
                case "close": AppHost.dialogView().findViewById(R.id.btn_close).performClick(); break;
            }
            // A finished screen stops, as on a device.
            if (screen.isFinishing() && !away) {
                host.activity.pause().stop();
                away = true;
            }
            // Without this, started intents never reach onStartCommand and a stopped, unbound
            // service is never destroyed.
            host.deliver();
            print(action);
        }
    }

    private void printDialog() {
        ListView timers = (ListView) AppHost.dialogView();
        for (int i = 0; i < timers.getAdapter().getCount(); i++) {
            View item = timers.getAdapter().getView(i, null, timers);
            boolean checked = ((android.widget.RadioButton) item.findViewById(R.id.radio_timer)).isChecked();
            System.out.println("  timer dialog: (" + (checked ? "x" : " ") + ") "
                    + ((TextView) item.findViewById(R.id.tv_timer)).getText());
        }
    }

    /**
     * Prints the title, the rows, any showing dialog, the main player's state, the service's life
     * and notification, the saved timer and any activity the screen opened.
     */
    private void print(String after) throws InterruptedException {
        System.out.println("== after " + after + (screen.isFinishing() ? " (screen finished)" : ""));
        System.out.println("  title: " + ((TextView) screen.findViewById(R.id.tv_play_title)).getText());
        ListView list = screen.findViewById(R.id.list_sound);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.tv_title)).getText());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog showing: " + dialog.getClass().getSimpleName());
            ImageView ad = dialog.findViewById(R.id.imvAds);
            if (ad != null) {
                // The ad image is set by work on another thread, so its drawable is awaited before
                // printing.
                AppHost.idleUntil(() -> ad.getDrawable() != null);
                System.out.println("  ad image: " + ad.getDrawable());
            }
        }
        SoundService service = host.service.get();
        if (service.player != null) {
            ShadowMediaPlayer.State state = shadowOf(service.player).getState();
            // isLooping is asked only before END, the state a released player is in.
            System.out.println("  sound: " + state + (state != ShadowMediaPlayer.State.END && service.player.isLooping() ? ", looping" : ""));
        }
        Notification notification = shadowOf(service).getLastForegroundNotification();
        System.out.println("  service: " + (host.destroyed ? "destroyed" : "alive") + (notification != null
                && !shadowOf(service).isForegroundStopped() ? ", notification: " + shadowOf(notification).getContentText() : ""));
        System.out.println("  timerset: " + screen.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", 0));
        // getNextStartedActivity consumes the entry, so each opened link prints after one step
        // only.
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started != null) System.out.println("  opened: " + started.getData());
    }
}
