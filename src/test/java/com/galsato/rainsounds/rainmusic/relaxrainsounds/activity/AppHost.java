package com.galsato.rainsounds.rainmusic.relaxrainsounds.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galsato.rainsounds.rainmusic.relaxrainsounds.manager.SoundService;
import com.sounds.soundapp.quailsounds.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * Android's part, under Robolectric: media that plays, the service manager that starts, binds and
 * destroys SoundService, and the launcher that opens PlayActivity.
 */
class AppHost {
    final Application app = RuntimeEnvironment.getApplication();
    final ServiceController<SoundService> service = Robolectric.buildService(SoundService.class).create();
    ActivityController<PlayActivity> activity;
    boolean destroyed;

    AppHost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundService.class), service.get().onBind(null));
    }

    PlayActivity launch() throws InterruptedException {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens PlayActivity with the intent and waits until TaskLoadNatureSound has listed the sounds. */
    PlayActivity launch(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        ListView list = activity.get().findViewById(R.id.list_sound);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // Robolectric lists the screen's bindService among the started services: not a start.
        shadowOf(app).clearStartedServices();
        return activity.get();
    }

    /** Runs the main looper until work on other threads (AsyncTask, Glide) has posted its result. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The view that the latest dialog shows. */
    static View dialogView() {
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Hands the service what the app asked for: each started intent, and its end once it is
     * stopped and no screen is bound to it.
     */
    void deliver() {
        shadowOf(getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(started).startCommand(0, 1);
        }
        boolean stopped = shadowOf(service.get()).isStoppedBySelf() || shadowOf(app).getNextStoppedService() != null;
        if (stopped && shadowOf(app).getBoundServiceConnections().isEmpty() && !destroyed) {
            service.destroy();
            destroyed = true;
        }
        shadowOf(getMainLooper()).idle();
    }
}
