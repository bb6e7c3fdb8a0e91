/*
 * Checks PlayActivity and SoundService together under Robolectric through AppHost. It covers the
 * listed sounds, tap to play and reopen from the notification, the effect mix, the buttons, the
 * sleep timer and its alarm, and leaving through the ad. Each test gets a fresh AppHost and drives
 * rows and dialogs through adapter-built views. It calls host.deliver after anything that starts
 * or stops the service, because started intents reach the service only that way.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.manager.AlarmReciever;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.manager.SoundService;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundEffect;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.model.SoundObject;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.retrofit.DialogAds;
import com.galsato.rainsounds.rainmusic.relaxrainsounds.utils.Constants;
import com.sounds.soundapp.quailsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs on the JVM with Robolectric's Android framework classes and the app's resources.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * Raw names in the order the list must show; each also names the row's circle_ icon and gives
     * its expected title.
     */
    private static final String[] NAMES = {"bob_white_quail", "breated_wood_quail", "california_quail",
            "common_quail", "gambel_singlequote_quail", "jungle_bush_quail", "montezuma_quail", "quail_call_1",
            "quail_call_2", "quail_chirp", "quail_sound", "quail_thrill", "scaled_quail", "singing_quail"};
    /**
     * JUnit makes a new instance per test, so every test gets its own service controller.
     */
    private final AppHost host = new AppHost();

    /**
     * Builds a new row view from the adapter for that position rather than reading the one on
     * screen.
     */
    private View row(PlayActivity screen, int position) {
        ListView list = screen.findViewById(R.id.list_sound);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Delivers right away so the service has handled the tap's intent before the caller asserts.
     */
    private void tap(PlayActivity screen, int position) {
        ListView list = screen.findViewById(R.id.list_sound);
        list.performItemClick(row(screen, position), position, 0);
        host.deliver();
    }

    /**
     * Looks a resource up by name; a missing one gives 0, which then fails the comparison.
     */
    private int id(String name, String type) {
        return host.app.getResources().getIdentifier(name, type, host.app.getPackageName());
    }

    @Test
    public void listsTheFourteenSoundsInRankOrderWithTheirColourAndIcon() throws Exception {
        PlayActivity screen = host.launch();
        ListView list = screen.findViewById(R.id.list_sound);
        assertEquals(14, list.getAdapter().getCount());
        for (int i = 0; i < 14; i++) {
            View row = row(screen, i);
            // For example, breated_wood_quail becomes breasted wood quail, then Breasted wood
            // quail.
            String title = NAMES[i].replace("breated", "breasted").replace("_", " ");
            assertEquals(title.substring(0, 1).toUpperCase() + title.substring(1),
                    ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            // Colours count from 1: row 0 expects color1, row 13 color14.
            assertEquals(host.app.getColor(id("color" + (i + 1), "color")),
                    ((ColorDrawable) row.findViewById(R.id.linear_item).getBackground()).getColor());
            assertEquals(id("circle_" + NAMES[i], "drawable"),
                    shadowOf(((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tapPlaysTheSoundLoopingInTheForegroundAndTheNotificationReopensIt() throws Exception {
        PlayActivity screen = host.launch();
        // Two taps: the later intent must be the one playing, the third row's track.
        tap(screen, 0);
        tap(screen, 2);
        SoundService service = host.service.get();
        assertTrue(service.player.isPlaying());
        assertTrue(service.player.isLooping());
        // The uri is android.resource, then the package, then the raw id of the track.
        assertEquals(Uri.parse("android.resource://" + host.app.getPackageName() + "/" + R.raw.california_quail),
                shadowOf(service.player).getSourceUri());

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("California quail", shadowOf(notification).getContentText());
        // The content intent reopens PlayActivity with the title and the effect list that the tap
        // carried.
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PlayActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("California quail", reopen.getStringExtra("title"));
        // Launched without effects, the list still arrives, empty, because onCreate substitutes an
        // empty one.
        assertTrue(reopen.getParcelableArrayListExtra("effect").isEmpty());

        PlayActivity reopened = host.launch(reopen);
        assertEquals("California quail", ((TextView) reopened.findViewById(R.id.tv_play_title)).getText().toString());
        assertEquals(R.drawable.bg_california_quail,
                shadowOf(reopened.findViewById(R.id.play_root).getBackground()).getCreatedFromResId());
    }

    @Test
    public void effectsOfTheOpeningIntentPlayAtTheLogGain() throws Exception {
        // Two effects with volumes 90 and 0; the test expects gains 0.5 and 0 on the two effect
        // players.
        ArrayList<SoundEffect> effects = new ArrayList<>(Arrays.asList(
                new SoundEffect(R.raw.quail_chirp, 90), new SoundEffect(R.raw.quail_thrill, 0)));
        PlayActivity screen = host.launch(new Intent(host.app, PlayActivity.class).putParcelableArrayListExtra("effect", effects));
        tap(screen, 0);
        SoundService service = host.service.get();
        assertTrue(service.player1.isPlaying() && service.player1.isLooping());
        assertTrue(service.player2.isPlaying() && service.player2.isLooping());
        assertEquals(0.5f, shadowOf(service.player1).getLeftVolume(), 1e-4);
        assertEquals(0f, shadowOf(service.player2).getLeftVolume(), 1e-4);
        // Two effects fill only player1 and player2.
        assertNull(service.player3);
        Intent reopen = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(2, reopen.getParcelableArrayListExtra("effect").size());

        // Pause then play must release the old effect player, which reaches END, and start a new
        // one in player1.
        MediaPlayer oldEffect = service.player1;
        screen.findViewById(R.id.btn_pause).performClick();
        screen.findViewById(R.id.btn_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(oldEffect).getState());
        assertTrue(service.player1.isPlaying());
    }

    @Test
    public void anEmptyUriPlaysNothingAndStaysInTheBackground() {
        // Drives the service with no screen: an empty uri gives no player and no foreground
        // notification.
        SoundService service = host.service.withIntent(new Intent(host.app, SoundService.class)
                .putExtra("uri_sound", "").putExtra(Constants.SOUND_OBJECT, new SoundObject())).startCommand(0, 1).get();
        assertNull(service.player);
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void pausePlayAndStopButtons() throws Exception {
        PlayActivity screen = host.launch();
        tap(screen, 1);
        SoundService service = host.service.get();
        screen.findViewById(R.id.btn_pause).performClick();
        assertFalse(service.player.isPlaying());
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(service.player.isPlaying());
        assertEquals(R.raw.breasted_wood_quail + "", shadowOf(service.player).getSourceUri().getLastPathSegment());
        // Stop finishes the screen right away; the service stops itself but stays alive while the
        // screen is bound.
        screen.findViewById(R.id.btn_stop).performClick();
        assertTrue(screen.isFinishing());
        // The stopped screen unbinds in onStop; only then does deliver see a self-stopped, unbound
        // service and destroy it, which ends the player.
        host.activity.pause().stop();
        host.deliver();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(host.destroyed);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.player).getState());
    }

    private ListView openTimer(PlayActivity screen) {
        screen.findViewById(R.id.btn_timer).performClick();
        return (ListView) AppHost.dialogView();
    }

    @Test
    public void timerListsTheChoicesWithTheSavedOneChecked() throws Exception {
        // Saved before launch; 60 minutes is the ninth choice, so only row 8 should be checked.
        host.app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).edit().putInt("timerset", 60).commit();
        ListView timers = openTimer(host.launch());
        String[] labels = {"No timer", "1 minute", "3 minutes", "5 minutes", "10 minutes", "15 minutes",
                "20 minutes", "40 minutes", "1 hour", "2 hours", "4 hours", "8 hours"};
        assertEquals(labels.length, timers.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            View item = timers.getAdapter().getView(i, null, timers);
            assertEquals(labels[i], ((TextView) item.findViewById(R.id.tv_timer)).getText().toString());
            assertEquals(i == 8, ((RadioButton) item.findViewById(R.id.radio_timer)).isChecked());
        }
    }

    @Test
    public void choosingATimerSetsTheAlarmAndNoTimerCancelsIt() throws Exception {
        PlayActivity screen = host.launch();
        ListView timers = openTimer(screen);
        long before = System.currentTimeMillis();
        // Row 3 is 5 minutes: timerset 5 and an alarm about 300000 ms ahead.
        timers.getAdapter().getView(3, null, timers).findViewById(R.id.parrent).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, host.app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(PlayActivity.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Allows 5 s between reading the clock and the click.
        assertTrue(Math.abs(alarm.triggerAtTime - before - 5 * 60 * 1000) < 5000);
        assertEquals(AlarmReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The service's countdown starts alongside the alarm.
        assertTrue(shadowOf(host.service.get().countDown).hasStarted());

        timers = openTimer(screen);
        // Row 0 is No timer: the alarm goes away and timerset returns to 0.
        timers.getAdapter().getView(0, null, timers).findViewById(R.id.parrent).performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(0, host.app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1));
    }

    @Test
    public void theAlarmStopsTheServiceAndClearsTheTimer() throws Exception {
        PlayActivity screen = host.launch();
        tap(screen, 0);
        ListView timers = openTimer(screen);
        // Row 1 is a 1-minute timer; the screen is then stopped so that no binding keeps the
        // service alive.
        timers.getAdapter().getView(1, null, timers).findViewById(R.id.parrent).performClick();
        host.activity.pause().stop();
        // Fires the alarm now: AlarmReciever stops the service and resets timerset, and deliver
        // then destroys the service.
        shadowOf((AlarmManager) screen.getSystemService(PlayActivity.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        host.deliver();
        assertTrue(host.destroyed);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(host.service.get().player).getState());
        assertEquals(0, host.app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1));
    }

    /**
     * Presses back and checks that the ad dialog is what shows.
     */
    private DialogAds back(PlayActivity screen) {
        screen.onBackPressed();
        DialogAds ad = (DialogAds) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        return ad;
    }

    @Test
    public void backShowsTheAdWhoseImageOpensTheStore() throws Exception {
        PlayActivity screen = host.launch();
        // The ad's image opens its store link, and the screen finishes.
        back(screen).findViewById(R.id.imvAds).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.sounds.soundapp.quailsounds", store.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAdOpensTheWebLinkWhereNoAppTakesMarketLinks() throws Exception {
        PlayActivity screen = host.launch();
        String link = "https://play.google.com/store/apps/details?id=com.sounds.soundapp.quailsounds";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser is registered for the web link, and checkActivities makes starting an
        // unresolved intent fail, so the market link cannot open and the web one is used.
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        shadowOf(host.app).checkActivities(true);
        back(screen).findViewById(R.id.imvAds).performClick();
        assertEquals(link, shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeDismissesTheAdAndLeaves() throws Exception {
        PlayActivity screen = host.launch();
        DialogAds ad = back(screen);
        // Close dismisses the dialog and also finishes the screen.
        ad.findViewById(R.id.btn_close).performClick();
        assertFalse(ad.isShowing());
        assertTrue(screen.isFinishing());
    }
}
