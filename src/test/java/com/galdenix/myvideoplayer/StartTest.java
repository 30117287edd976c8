/*
 * Checks the hand-over from splash to home: the splash starts Activity_Home and finishes, and
 * home, built from that intent, shows a VideoListFragment in its container.
 */
package com.galdenix.myvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.helpdesk.videoplayerhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOverToHomeShowingTheLibrary() {
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        // Runs posted work that is due now, so the splash has started the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity_Home home = Robolectric.buildActivity(Activity_Home.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragments_container) instanceof VideoListFragment);
    }
}
