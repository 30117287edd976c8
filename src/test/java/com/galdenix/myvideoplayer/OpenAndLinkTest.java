/*
 * Drives the two ways a video arrives from outside the library: a view intent with a content or
 * file URI, handled by Activity_OpenPlayer, and a link handed to Activity_LinkPlayer, which looks
 * up a stream in a feed before it plays. Each test opens a screen through TestApp and answers the
 * storage prompt where one is raised. It then hands the VideoView a prepared MediaPlayer and
 * drives buttons and gestures, checking the views, the history table and the player position. Link
 * tests start a local HTTP server and point the JVM's http proxy properties at it, and tearDown
 * stops the server and clears the properties again.
 */
package com.galdenix.myvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.helpdesk.videoplayerhd.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OpenAndLinkTest {
    /**
     * The last segment, 2, matches the id given to addVideo in setUp and the value resolveTitle is
     * expected to record as videoId.
     */
    private static final Uri HOLIDAY = Uri.parse("content://media/external/video/media/2");
    private MediaStoreProvider media;
    /**
     * Only serveFeed sets this, so it stays null in tests that start no server, and tearDown
     * relies on that to skip the shutdown.
     */
    private HttpServer feed;

    @Before
    public void setUp() {
        media = MediaStoreProvider.install();
        media.addVideo(2, "Holiday", 300000L, 5242880, "/sdcard/Movies/holiday.mp4");
        // Background tasks run on the calling thread, so work started during open is done before
        // open returns; linkPlaysTheFeedsStreamAndItsSwipesWork swaps in its own executor to hold
        // tasks back.
        TestApp.runTasksInline();
    }

    @After
    public void tearDown() {
        TestApp.closeAll();
        if (feed != null) {
            feed.stop(0);
            // The proxy properties are JVM-wide and outlive the test, so without clearing them
            // later tests would keep sending plain-http requests to a port that is now closed.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Implicit ACTION_VIEW intent with an explicit video/mp4 type; the same intent is used to
     * check which activity the package manager resolves and to open the player.
     */
    private static Intent view(Uri uri) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4");
    }

    private static int historyCount() {
        // Reads the history table that the assertions expect the player to write; the cursor is
        // closed so no call leaves one open.
        Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getHistory();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void openWithAContentUriAsksForStorageThenPlaysWithControls() throws Exception {
        // Resolving the implicit intent checks the manifest's intent filter, not just that the
        // activity can be opened explicitly.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view(HOLIDAY), 0);
        assertEquals(Activity_OpenPlayer.class.getName(), handler.activityInfo.name);

        Activity_OpenPlayer player = TestApp.open(Activity_OpenPlayer.class, view(HOLIDAY));
        // No URI reaches the VideoView until the storage prompt is answered; after the grant, the
        // content URI is set unchanged and the title comes from the media store.
        assertNull(shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        TestApp.answerStoragePrompt(player, true);
        assertEquals(HOLIDAY.toString(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals("Holiday.mp4", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // A content URI produces exactly one history row, while the file URI test below expects
        // none.
        assertEquals(1, historyCount());

        // Simulates preparation of a 300 000 ms video, after which the player is expected to be
        // playing without a click.
        MediaPlayer mp = TestApp.prepare(player, 300000);
        assertTrue(mp.isPlaying());
        player.findViewById(R.id.btn_pause).performClick();
        assertFalse(mp.isPlaying());
        player.findViewById(R.id.btn_play).performClick();
        assertTrue(mp.isPlaying());
        SeekBar seek = player.findViewById(R.id.seekBar_player);
        // Calls the seek bar listener directly, as a user drag would, with fromUser true and 120
        // 000 ms; settle runs the resulting seek so the position lands within 100 ms of it.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 120000, true);
        TestApp.settle();
        assertEquals(120000, mp.getCurrentPosition(), 100);

        // Two taps at (10, 10) with no time passing between them are expected to leave the player
        // paused.
        player.onSingleTapUp(PlayerTest.event(1, 10, 10));
        player.onSingleTapUp(PlayerTest.event(1, 10, 10));
        assertFalse(mp.isPlaying());
        // Both the stream volume and the activity's remembered start volume are zeroed, so the
        // upward swipe below can only show up as a rise.
        player.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        player.volumeStart = 0;
        // ACTION_DOWN at y 400, then ACTION_MOVE at y 100, 10 px from the right edge, with
        // distanceY 300: an upward vertical swipe on the right side.
        player.onScroll(PlayerTest.event(0, player.screenWidth - 10, 400), PlayerTest.event(2, player.screenWidth - 10, 100), 0, 300);
        assertTrue(player.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > 0);
        // Clears the axis chosen by the vertical swipe so the horizontal swipe that follows is not
        // read as vertical.
        player.directionLocked = false;
        // Rightward move from x 100 to 300. distanceX is -200 because scroll distance is the
        // previous point minus the new one, and a seek forward past 120 000 ms is expected.
        player.onScroll(PlayerTest.event(0, 100, 300), PlayerTest.event(2, 300, 300), -200, 0);
        TestApp.settle();
        assertTrue(mp.getCurrentPosition() > 120000);

        player.findViewById(R.id.btn_lock).performClick();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.relativeLayout_controls).getVisibility());
        // While locked, back is expected to be swallowed rather than finish the activity.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.findViewById(R.id.btn_unlock).performClick();
        player.findViewById(R.id.btn_rotate).performClick();
        // 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, the first orientation the rotate
        // button requests.
        assertEquals(6, player.getRequestedOrientation());
        player.findViewById(R.id.btn_gotit).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.rellay_tip).getVisibility());
    }

    @Test
    public void openWithAFileUriTakesTheFileNameAndWritesNoHistory() {
        // A file URI carries its name in the path, so the title is expected to be its last
        // segment, clip.mp4, and no history row is written.
        Activity_OpenPlayer player = TestApp.open(Activity_OpenPlayer.class, view(Uri.parse("file:///sdcard/Download/clip.mp4")));
        TestApp.answerStoragePrompt(player, true);
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, historyCount());
    }

    @Test
    public void resolveTitlePrefersTheDisplayNameThenTheTitle() {
        Activity_OpenPlayer player = TestApp.open(Activity_OpenPlayer.class, view(HOLIDAY));
        // The display-name column wins while it exists, and resolveTitle also records the row's
        // id.
        assertEquals("Holiday.mp4", player.resolveTitle(HOLIDAY));
        assertEquals(2, player.videoId);
        // Once that column is dropped, the title column is used; URIs the media store cannot
        // answer, and null, give the fallback text and set idMissing.
        media.dropColumn("_display_name");
        assertEquals("Holiday", player.resolveTitle(HOLIDAY));
        assertEquals("No title", player.resolveTitle(Uri.parse("http://example.invalid/a.mp4")));
        assertEquals("No title", player.resolveTitle(null));
        assertTrue(player.idMissing);
    }

    private void serveFeed(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, and the single context at / answers every path
        // with the same status and body; a zero-length body makes the server use chunked encoding,
        // so the 404 case sends an empty body.
        feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        feed.start();
        // Pointing the JVM's http proxy at the server routes plain-http requests made through the
        // JDK's URL classes to it, whatever their host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
    }

    /**
     * Joins the fragments without separators inside one entry element; for example, entry("<a/>",
     * "<b/>") gives <entry><a/><b/></entry>.
     */
    private static String entry(String... contents) {
        StringBuilder xml = new StringBuilder("<entry>");
        for (String content : contents) {
            xml.append(content);
        }
        return xml.append("</entry>").toString();
    }

    private static Intent link(String url) {
        // Explicit intent carrying the link in the videoURL extra.
        return new Intent(RuntimeEnvironment.getApplication(), Activity_LinkPlayer.class).putExtra("videoURL", url);
    }

    @Test
    public void linkPlaysTheFeedsStreamAndItsSwipesWork() throws Exception {
        // Two streams, format 6 listed first and format 1 second; the player is expected to pick
        // the format 1 stream.
        serveFeed(200, entry("<media:content url='rtsp://streams.example/low' yt:format='6'/>",
                "<media:content url='rtsp://streams.example/main' yt:format='1'/>"));
        List<Runnable> background = new ArrayList<>();
        // Queues AsyncTask work instead of running it inline, so the view can be checked before
        // the feed lookup and the lookup run on demand.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Activity_LinkPlayer player = TestApp.open(Activity_LinkPlayer.class, link("https://www.youtube.com/watch?v=abc123"));
        assertNull(shadowOf(player.videoView).getVideoURIString());
        // Runs the queued lookup on the test thread, then settles so results posted to the main
        // looper are applied.
        background.forEach(Runnable::run);
        TestApp.settle();
        assertEquals("rtsp://streams.example/main", shadowOf(player.videoView).getVideoURIString());

        MediaPlayer mp = TestApp.prepare(player, 300000);
        TestApp.settle();
        assertTrue(player.seekScale > 0);
        player.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        player.startVolume = 0;
        player.onScroll(PlayerTest.event(0, player.screenWidth - 10, 400), PlayerTest.event(2, player.screenWidth - 10, 100), 0, 300);
        assertTrue(player.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > 0);
        player.scrollAxisLocked = false;
        player.onScroll(PlayerTest.event(0, 100, 300), PlayerTest.event(2, 300, 300), -200, 0);
        TestApp.settle();
        assertTrue(mp.getCurrentPosition() > 0);

        // Resets the gesture state left by earlier swipes so the next swipe chooses its axis
        // afresh.
        player.scrollAxisLocked = false;
        player.scrollDirection = 0;
        player.findViewById(R.id.btn_play).performClick();
        // Plays for 30 s of looper time so the position sits well above zero and a backward seek
        // has room to show.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        int reached = mp.getCurrentPosition();
        // Leftward move from x 300 to 150 with distanceX 150; the position is expected to drop by
        // 50 × seekScale from where it was, within 100 ms.
        player.onScroll(PlayerTest.event(0, 300, 300), PlayerTest.event(2, 150, 300), 150, 0);
        TestApp.settle();
        assertEquals(reached - 50 * player.seekScale, mp.getCurrentPosition(), 100);
    }

    @Test
    public void linkFallsBackToItselfWhenTheFeedFails() throws Exception {
        // The feed answers 404 with an empty body, and setUp's inline executor runs the lookup
        // during open.
        serveFeed(404, "");
        Activity_LinkPlayer player = TestApp.open(Activity_LinkPlayer.class, link("https://www.youtube.com/embed/xyz"));
        // With no stream found, the player falls back to the link itself.
        assertEquals("https://www.youtube.com/embed/xyz", shadowOf(player.videoView).getVideoURIString());
        // A horizontal swipe before any player has been prepared leaves the seek bar at 0.
        player.onScroll(PlayerTest.event(0, 100, 300), PlayerTest.event(2, 300, 300), -200, 0);
        TestApp.settle();
        assertEquals(0, player.playerSeekBar.getProgress());
    }

    @Test
    public void feedWithoutTheMainFormatGivesItsLastStream() throws Exception {
        serveFeed(200, entry("<media:content url='rtsp://a' yt:format='5'/>", "<media:content url='rtsp://b' yt:format='6'/>",
                "<media:content url='rtsp://ignored'/>"));
        assertEquals("rtsp://b", Activity_LinkPlayer.getDirectVideoUrl("https://www.youtube.com/watch?v=abc"));
    }

    @Test
    public void extractVideoIdReadsTheQueryOrTheEmbedPath() {
        // The v parameter is found even when it is not first in the query; an embed path gives its
        // last segment, and any other path gives null.
        assertEquals("abc123", Activity_LinkPlayer.extractVideoId("https://www.youtube.com/watch?feature=x&v=abc123"));
        assertEquals("xyz", Activity_LinkPlayer.extractVideoId("https://www.youtube.com/embed/xyz"));
        assertNull(Activity_LinkPlayer.extractVideoId("https://www.youtube.com/channel/xyz"));
    }

    @Test
    public void activityTestLogsTheEncodedPathOfItsData() {
        ShadowLog.clear();
        // The encoded path keeps %20 undecoded, so the message logged under tag hello is /a%20b/c.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTest.class).setData(Uri.parse("https://host/a%20b/c"));
        ActivityTest activity = TestApp.open(ActivityTest.class, intent);
        assertEquals("/a%20b/c", ShadowLog.getLogsForTag("hello").get(0).msg);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
