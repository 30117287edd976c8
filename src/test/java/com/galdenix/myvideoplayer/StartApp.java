/*
 * Runs the launch path as a launcher would, splash then home, grants storage at the home screen's
 * prompt and prints the toolbar title, the drawer entries and the library row count. It then draws
 * the decor view into a bitmap and writes it out as a PNG. Native graphics mode makes that drawing
 * produce real pixels.
 */
package com.galdenix.myvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.helpdesk.videoplayerhd.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric, its host here, as a launcher would, with a media store of three
 * videos; prints what the home screen shows and saves it as target/home.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // AsyncTask work runs on the calling thread, so background work started by the screens
        // completes before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreProvider media = MediaStoreProvider.install();
        media.addVideo(1, "Holiday", 3725000L, 5242880, "/sdcard/Movies/holiday.mp4");
        media.addVideo(2, "Concert", 61000L, 1536, "/sdcard/Movies/concert.mp4");
        // Birthday gets a null duration, giving the home screen a video with no known length.
        media.addVideo(3, "Birthday", null, 800, "/sdcard/Movies/birthday.mp4");

        Application app = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, so the manifest's launcher entry decides how the
        // splash starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash splash = Robolectric.buildActivity(splash.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Home is built from the intent the splash started.
        Intent home = shadowOf(splash).getNextStartedActivity();
        Activity_Home activity = Robolectric.buildActivity(Activity_Home.class, home).setup().get();

        // The user allows storage access at the prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions are granted first, then 0, PackageManager.PERMISSION_GRANTED, is
        // reported for each request; a second of looper time lets the screen react.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < nav.getMenu().size(); i++) {
            entries.append(i == 0 ? "" : ", ").append(nav.getMenu().getItem(i).getTitle());
        }
        System.out.println("Drawer: " + entries);
        RecyclerView list = activity.findViewById(R.id.recyclerView_videosList);
        System.out.println("Library rows: " + list.getAdapter().getItemCount());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so quality 100 has no
        // effect, and the output path is relative to the working directory.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/home.png");
    }
}
