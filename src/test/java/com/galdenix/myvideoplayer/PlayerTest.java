/*
 * Exercises Activity_Player, the library player, against a media store seeded with three videos.
 * Each test opens the player either from the home list or with an explicit intent holding a start
 * index and an id list, then prepares a simulated MediaPlayer through TestApp.prepare. It drives
 * controls, gestures or the main looper clock and checks the views, the player position and the
 * DatabaseHelper tables for history, hidden videos and saved positions. setUp creates the shared
 * DatabaseHelper so tests can seed and read the tables the player uses, and tearDown destroys
 * every opened activity so nothing carries over.
 */
package com.galdenix.myvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.helpdesk.videoplayerhd.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Tests seed hidden entries through this helper and read history and saved positions back from
     * it.
     */
    private DatabaseHelper db;

    @Before
    public void setUp() {
        MediaStoreProvider media = MediaStoreProvider.install();
        media.addVideo(1, "Birthday", 50000L, 800, "/sdcard/Movies/birthday.mp4");
        media.addVideo(2, "Holiday", 300000L, 5242880, "/sdcard/Movies/holiday.mp4");
        media.addVideo(3, "Concert", 61000L, 1536, "/sdcard/Movies/concert.mp4");
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Background tasks run inline, so database and list work started by a screen is done when
        // open returns.
        TestApp.runTasksInline();
    }

    @After
    public void tearDown() {
        TestApp.closeAll();
    }

    /**
     * The video extra is an index into the array extra of media ids; for example, playIntent(0, 1,
     * 2, 3) starts at id 1, and an index past the list, as in playIntent(3, 1, 2), makes the
     * player finish.
     */
    static Intent playIntent(int index, Integer... ids) {
        return new Intent(RuntimeEnvironment.getApplication(), Activity_Player.class)
                .putExtra("video", index)
                .putIntegerArrayListExtra("array", new ArrayList<>(Arrays.asList(ids)));
    }

    private static String text(Activity_Player player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int historyCount(DatabaseHelper db) {
        Cursor cursor = db.getHistory();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * downTime and eventTime are both now and meta state is 0; action is a raw MotionEvent code,
     * which OpenAndLinkTest passes as 0, 1 and 2 (down, up, move).
     */
    static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void tappingALibraryRowPlaysItAndWritesHistory() throws Exception {
        Activity_Home home = TestApp.openHome();
        // TestApp.list measures and lays the list out at 1080 by 4000, so child rows exist to
        // click.
        RecyclerView list = TestApp.list(home, R.id.recyclerView_videosList);
        // Clicks the card of the second laid-out row, which the list is expected to map to media
        // id 2.
        list.getChildAt(1).findViewById(R.id.cardView_itemVideo).performClick();
        Activity_Player player = TestApp.next(home, Activity_Player.class);
        assertEquals(2, player.videoId);
        // The player's URI is the file path from the media store, not a content URI.
        assertEquals("/sdcard/Movies/holiday.mp4", player.videoUri.toString());
        assertEquals(1, historyCount(db));

        TestApp.prepare(player, 300000);
        assertEquals("Holiday", text(player, R.id.tv_title));
        // 300 000 ms is formatted as 00:05:00, and nothing has played yet.
        assertEquals("00:00:00 / 00:05:00", text(player, R.id.tv_duration));
        assertFalse(player.getSupportActionBar() != null && player.getSupportActionBar().isShowing());
    }

    @Test
    public void hiddenVideoLeavesNoHistoryAndAnIndexPastTheListFinishes() {
        // Marks id 2 hidden, so playing it writes no history row.
        db.insertHidden(2, "Holiday.mp4", "", "1");
        TestApp.open(Activity_Player.class, playIntent(0, 2));
        TestApp.idle();
        assertEquals(0, historyCount(db));

        // Index 3 is past the two-entry list, so the player is expected to finish with an error
        // toast.
        Activity_Player past = TestApp.open(Activity_Player.class, playIntent(3, 1, 2));
        assertTrue(past.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, something went wrong."));
    }

    @Test
    public void controlsPlayPauseStepSeekLockAndRotate() throws Exception {
        Activity_Player player = TestApp.open(Activity_Player.class, playIntent(0, 1, 2, 3));
        MediaPlayer mp = TestApp.prepare(player, 50000);
        // Lets 4.1 s pass on the main looper so the playing position, and with it the time text,
        // reaches four whole seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals("00:00:04 / 00:00:50", text(player, R.id.tv_duration));
        View play = player.findViewById(R.id.btn_play);
        View pause = player.findViewById(R.id.btn_pause);
        assertTrue(mp.isPlaying());
        assertEquals(View.VISIBLE, pause.getVisibility());

        pause.performClick();
        assertFalse(mp.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.INVISIBLE, pause.getVisibility());
        play.performClick();
        assertTrue(mp.isPlaying());

        SeekBar seek = player.findViewById(R.id.seekBar_player);
        // Both the found seek bar and the activity's progressSeekBar are set before the
        // stop-tracking call, which is expected to seek to 20 000 ms.
        seek.setProgress(20000);
        player.progressSeekBar.setProgress(20000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        TestApp.settle();
        assertEquals(20000, mp.getCurrentPosition(), 100);
        // Another 1.1 s of play moves the text from 20 to 21 seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:00:21 / 00:00:50", text(player, R.id.tv_duration));

        // Back on the first entry keeps id 1, while next past the last entry, id 3, wraps round to
        // id 1.
        player.findViewById(R.id.btn_back).performClick();
        assertEquals(1, player.videoId);
        player.findViewById(R.id.btn_next).performClick();
        player.findViewById(R.id.btn_next).performClick();
        assertEquals(3, player.videoId);
        player.findViewById(R.id.btn_next).performClick();
        assertEquals(1, player.videoId);

        // Locking hides the controls and shows only the unlock button, and back is then ignored.
        player.findViewById(R.id.btn_lock).performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.relativeLayout_controls).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_unlock).getVisibility());
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.findViewById(R.id.btn_unlock).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.relativeLayout_controls).getVisibility());

        // Each press toggles between sensor landscape and portrait.
        player.findViewById(R.id.btn_rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.btn_rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        player.findViewById(R.id.btn_gotit).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.rellay_tip).getVisibility());
        // Dismissing the tip is remembered, so a player opened afterwards starts with it gone.
        Activity_Player again = TestApp.open(Activity_Player.class, playIntent(0, 1));
        assertEquals(View.GONE, again.findViewById(R.id.rellay_tip).getVisibility());
    }

    @Test
    public void gesturesSkipByDoubleTapAndSwipeBrightnessVolumeAndPosition() throws Exception {
        Activity_Player player = TestApp.open(Activity_Player.class, playIntent(0, 2));
        MediaPlayer mp = TestApp.prepare(player, 300000);
        mp.seekTo(60000);
        TestApp.settle();
        // playbackPosition is set by hand to match the seek, since the skip logic is expected to
        // work from it.
        player.playbackPosition = 60000;
        int half = player.screenWidth / 2;

        // Two taps right of the middle move forward 10 s, from 60 000 to 70 000 ms; two taps on
        // the left side then move back 10 s.
        player.onSingleTapUp(event(MotionEvent.ACTION_UP, half + 10, 100));
        player.onSingleTapUp(event(MotionEvent.ACTION_UP, half + 10, 100));
        TestApp.settle();
        assertEquals(70000, mp.getCurrentPosition(), 100);
        // Lets a second pass before the next pair of taps.
        TestApp.idle();
        player.playbackPosition = 70000;
        player.onSingleTapUp(event(MotionEvent.ACTION_UP, 10, 100));
        player.onSingleTapUp(event(MotionEvent.ACTION_UP, 10, 100));
        TestApp.settle();
        assertEquals(60000, mp.getCurrentPosition(), 100);
        TestApp.idle();

        SeekBar brightness = player.findViewById(R.id.seekBar_brightness);
        int before = brightness.getProgress();
        // An upward swipe at x 10, on the left side, is expected to raise the brightness bar;
        // scrolling is cleared afterwards so the next swipe starts fresh.
        player.onScroll(event(MotionEvent.ACTION_DOWN, 10, 400), event(MotionEvent.ACTION_MOVE, 10, 100), 0, 300);
        assertTrue(brightness.getProgress() > before);
        player.scrolling = false;

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // Stream volume and the remembered start volume are zeroed so a rise can be detected.
        player.startVolume = 0;
        // The same upward swipe just right of the middle is expected to raise the music stream
        // volume.
        player.onScroll(event(MotionEvent.ACTION_DOWN, half + 10, 400), event(MotionEvent.ACTION_MOVE, half + 10, 100), 0, 300);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        player.scrolling = false;

        player.playbackPosition = 60000;
        // A rightward 200 px move is expected to seek forward from 60 000 ms.
        player.onScroll(event(MotionEvent.ACTION_DOWN, 100, 300), event(MotionEvent.ACTION_MOVE, 300, 300), -200, 0);
        TestApp.settle();
        assertTrue(mp.getCurrentPosition() > 60000);
    }

    @Test
    public void positionIsSavedWhilePlayingAndRestoredNextTime() throws Exception {
        Activity_Player player = TestApp.open(Activity_Player.class, playIntent(0, 2));
        MediaPlayer mp = TestApp.prepare(player, 300000);
        mp.seekTo(90000);
        TestApp.settle();
        // Three seconds of playback let the player save its position, which must be past 90 000 ms
        // because it kept playing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Cursor saved = db.getVideoTime(2);
        assertTrue(saved.moveToFirst());
        int position = saved.getInt(saved.getColumnIndex("seek"));
        saved.close();
        assertTrue("saved " + position, position > 90000);
        // Destroys the first player so the next one opens fresh on the same id.
        TestApp.closeAll();

        Activity_Player next = TestApp.open(Activity_Player.class, playIntent(0, 2));
        MediaPlayer resumed = TestApp.prepare(next, 300000);
        TestApp.settle();
        // Opening again resumes at the saved position, within 100 ms, and says so in a toast.
        assertEquals("Video has been resumed.", ShadowToast.getTextOfLatestToast());
        assertEquals(position, resumed.getCurrentPosition(), 100);
    }

    @Test
    public void completionSavesTheEndSoTheNextOpeningStartsOver() throws Exception {
        Activity_Player player = TestApp.open(Activity_Player.class, playIntent(0, 2));
        MediaPlayer mp = TestApp.prepare(player, 300000);
        // Calling the completion listener directly stores the full length, 300 000 ms, as the
        // position, and the next opening starts at 0 rather than at the end.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(mp);
        Cursor saved = db.getVideoTime(2);
        assertTrue(saved.moveToFirst());
        assertEquals(300000, saved.getInt(saved.getColumnIndex("seek")));
        saved.close();
        TestApp.closeAll();

        Activity_Player next = TestApp.open(Activity_Player.class, playIntent(0, 2));
        MediaPlayer again = TestApp.prepare(next, 300000);
        TestApp.settle();
        assertEquals(0, again.getCurrentPosition(), 100);
    }

    @Test
    public void formatTimeWrapsHoursAtADay() {
        Activity_Player player = TestApp.open(Activity_Player.class, playIntent(0, 1));
        // 3 725 000 ms is 1 h 2 min 5 s; 25 hours shows as 01 because the hour field wraps at 24.
        assertEquals("01:02:05", player.formatTime(3725000));
        assertEquals("01:00:00", player.formatTime(25 * 3600000));
    }

    @Test
    public void skipAndSeekKeepTheBarWithinTheVideo() throws Exception {
        Activity_Player player = TestApp.open(Activity_Player.class, playIntent(0, 1));
        TestApp.prepare(player, 50000);
        // skipSeconds(0) goes back and skipSeconds(1) goes forward: a backward skip from 5 000 ms
        // is held at 0, and a forward skip from 45 000 ms stops at the 50 000 ms length.
        player.playbackPosition = 5000;
        player.skipSeconds(0);
        TestApp.settle();
        assertEquals(0, player.progressSeekBar.getProgress(), 100);
        player.playbackPosition = 45000;
        player.skipSeconds(1);
        TestApp.settle();
        assertEquals(50000, player.progressSeekBar.getProgress());
        // A gesture target of 100 000 ms, past the end, is expected to leave the bar at 0.
        player.seekByGesture(100000);
        TestApp.settle();
        assertEquals(0, player.progressSeekBar.getProgress(), 100);
    }
}
