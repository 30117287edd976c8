package com.galdenix.myvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.helpdesk.videoplayerhd.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app's screens as a user meets them: background tasks finish before the UI settles. */
final class TestApp {
    /**
     * Every opened controller is kept so closeAll can destroy it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestApp() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, and makes the activity visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes what a test opened: the support library's broadcast manager outlives a test. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Activities that are already destroyed are skipped, so none is destroyed twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs what is due now, without letting time pass. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Answers the last permission prompt as the user would. */
    static void answerStoragePrompt(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED.
        int result = allow ? 0 : -1;
        // Granted only on allow, so later permission checks agree with the answer given.
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        idle();
    }

    static Activity_Home openHome() {
        runTasksInline();
        Activity_Home home = open(Activity_Home.class, null);
        // There is a prompt only when the permissions are missing; both cases are handled.
        if (shadowOf(home).getLastRequestedPermission() != null) {
            answerStoragePrompt(home, true);
        }
        TestApp.idle();
        return home;
    }

    static Fragment shown(Activity_Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView binds no rows until measured and laid out; 4000 px leaves room for every
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Hands the VideoView's listener a player prepared with a video of the given length. Each frame
     * moves the clock on by a millisecond, within a tick, so the time text set on every tick does
     * not run the clock away.
     */
    static MediaPlayer prepare(Activity activity, int durationMs) throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        // Every source reports the given length and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("video.mp4");
        player.prepare();
        VideoView view = activity.findViewById(R.id.videoView);
        // The listener is called directly; the activity's prepared handling runs as on a real
        // device.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        return player;
    }
}
