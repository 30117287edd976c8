/*
 * Tests the library list that Activity_Home shows through VideoListFragment, backed by the
 * in-memory media store. It covers formatted details and thumbnail colour, pruning app rows for
 * vanished videos, a refused permission, sorting, selection with hide, and deleting through a
 * document-tree grant or directly. It also covers sharing, the delete result receiver, size
 * formatting and the comparators. Each test starts with three videos whose files exist in a
 * temporary folder, so deletions can be checked on disk, plus a fresh DatabaseHelper. NATIVE
 * graphics mode lets real bitmaps be created and compressed for the thumbnail.
 */
package com.galdenix.myvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.content.DialogInterface;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.CardView;
import android.widget.CheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.galdenix.myvideoplayer.videos.VideoItem;
import com.helpdesk.videoplayerhd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MediaStoreProvider media;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        media = MediaStoreProvider.install();
        // datetaken is 1000 times the id, so newest first gives Concert (3), Holiday (2), Birthday
        // (1). Birthday has no duration.
        media.addVideo(2, "Holiday", 3725000L, 5242880, file("holiday.mp4"));
        media.addVideo(3, "Concert", 61000L, 1536, file("concert.mp4"));
        media.addVideo(1, "Birthday", null, 800, file("birthday.mp4"));
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestApp.closeAll();
    }

    private String file(String name) throws Exception {
        return folder.newFile(name).getPath();
    }

    /**
     * Reads the titles of the rows currently laid out, in screen order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.tv_title));
        }
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects the video_id column of each row, then closes the cursor.
     */
    private static List<Integer> ids(Cursor cursor) {
        List<Integer> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("video_id")));
        }
        cursor.close();
        return ids;
    }

    private static RecyclerView library(Activity_Home home) {
        return TestApp.list(home, R.id.recyclerView_videosList);
    }

    @Test
    public void listsVisibleVideosWithDetailsAndPrunesRowsOfVanishedVideos() throws Exception {
        // A solid red thumbnail is registered for Holiday. The assertion below expects Holiday's
        // card background to come out red.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.rgb(220, 20, 20));
        File thumb = folder.newFile("thumb1.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        media.addThumbnail(2, thumb.getPath());
        // Concert is hidden and so kept out of the list. The hidden row for 99 and the history row
        // for 98 have no video and are expected to be deleted on load, while Holiday's history row
        // stays.
        db.insertHidden(3, "Concert.mp4", "", "3000");
        db.insertHidden(99, "Gone.mp4", "", "1");
        db.insertHistory(98, "Gone too", "", "1");
        db.insertHistory(2, "Holiday", "", "5");

        RecyclerView list = library(TestApp.openHome());

        assertEquals(Arrays.asList("Holiday.mp4", "Birthday.mp4"), titles(list));
        View holiday = list.getChildAt(0);
        View birthday = list.getChildAt(1);
        // 5242880 bytes is 5 MiB. 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as 01:02:05.
        // A null duration shows zeros.
        assertEquals("5 MB", text(holiday, R.id.tv_resolution));
        assertEquals("01:02:05", text(holiday, R.id.tv_duration));
        assertEquals("00:00:00", text(birthday, R.id.tv_duration));
        int card = ((CardView) holiday.findViewById(R.id.cardView_itemVideo)).getCardBackgroundColor().getDefaultColor();
        // Checks that red dominates rather than an exact colour, and puts the colour found in the
        // failure message.
        assertTrue("red card, was " + Integer.toHexString(card), Color.red(card) > 150 && Color.green(card) < 100);
        assertEquals(Arrays.asList(3), ids(db.getHiddenVideos()));
        assertEquals(Arrays.asList(2), ids(db.getHistory()));
    }

    @Test
    public void refusedPermissionToastsAndListsNothing() {
        TestApp.runTasksInline();
        // Opens home with no extras and declines the storage prompt. A toast must explain the
        // refusal and the list must stay empty.
        Activity_Home home = TestApp.open(Activity_Home.class, null);
        TestApp.answerStoragePrompt(home, false);
        assertEquals("Permission was not granted. :(", ShadowToast.getTextOfLatestToast());
        assertEquals(0, library(home).getAdapter().getItemCount());
    }

    /**
     * Opens the sort menu's dialog and clicks the option at index choice. It then idles so the
     * list re-sorts.
     */
    private static void chooseSort(Activity_Home home, int choice) {
        shadowOf(home).clickMenuItem(R.id.action_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.select_dialog_listview);
        options.performItemClick(options.getChildAt(choice), choice, choice);
        TestApp.idle();
    }

    @Test
    public void sortDialogReordersAndTheChoiceIsKept() {
        Activity_Home home = TestApp.openHome();
        // Default: date added, descending.
        assertEquals(Arrays.asList("Concert.mp4", "Holiday.mp4", "Birthday.mp4"), titles(library(home)));
        // Choice 0 sorts by title from A to Z.
        chooseSort(home, 0);
        assertEquals(Arrays.asList("Birthday.mp4", "Concert.mp4", "Holiday.mp4"), titles(library(home)));
        // Choice 1 sorts by length, longest first: Holiday 3725 s, Concert 61 s, then Birthday
        // with no duration.
        chooseSort(home, 1);
        assertEquals(Arrays.asList("Holiday.mp4", "Concert.mp4", "Birthday.mp4"), titles(library(home)));
        // Choice 2 sorts by date ascending, that is ids 1, 2, 3.
        chooseSort(home, 2);
        assertEquals(Arrays.asList("Birthday.mp4", "Holiday.mp4", "Concert.mp4"), titles(library(home)));
        // Choice 3 is date descending, the default order again.
        chooseSort(home, 3);
        assertEquals(Arrays.asList("Concert.mp4", "Holiday.mp4", "Birthday.mp4"), titles(library(home)));
        // The last choice, 1, must still apply in a newly opened home, so it is stored rather than
        // held only by the fragment.
        chooseSort(home, 1);

        Activity_Home again = TestApp.openHome();
        assertEquals(Arrays.asList("Holiday.mp4", "Concert.mp4", "Birthday.mp4"), titles(library(again)));
    }

    /**
     * Returns the card of the row with that title, the view that takes clicks. Fails the test if
     * no such row is laid out.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_title).equals(title)) {
                return list.getChildAt(i).findViewById(R.id.cardView_itemVideo);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Returns the action-mode title, or null when the mode bar is not visible. It is
     * package-visible so HomeScreensTest can reuse it.
     */
    static String modeTitle(Activity activity) {
        TestApp.idle();
        ActionBarContextView bar = activity.findViewById(android.support.v7.appcompat.R.id.action_mode_bar);
        return bar.getVisibility() == View.VISIBLE ? String.valueOf(bar.getTitle()) : null;
    }

    /**
     * Idles before the click so the mode's items exist, and after it so their effects finish.
     */
    private static void clickModeItem(Activity activity, int id) {
        TestApp.idle();
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    @Test
    public void longPressSelectsAndHideMovesRowsToHidden() {
        db.insertHistory(2, "Holiday", "", "5");
        Activity_Home home = TestApp.openHome();
        RecyclerView list = library(home);
        // The long press starts selection with Holiday. Two clicks on Birthday add it and remove
        // it again, so the count goes 1, 2, 1.
        row(list, "Holiday.mp4").performLongClick();
        assertEquals("1  Selected", modeTitle(home));
        row(library(home), "Birthday.mp4").performClick();
        assertEquals("2  Selected", modeTitle(home));
        row(library(home), "Birthday.mp4").performClick();
        assertEquals("1  Selected", modeTitle(home));

        // Hiding ends the action mode, drops Holiday from the list, adds its hidden row, deletes
        // its history row and shows a dialog.
        clickModeItem(home, R.id.options_hide);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, modeTitle(home));
        assertEquals(Arrays.asList("Concert.mp4", "Birthday.mp4"), titles(library(home)));
        assertEquals(Arrays.asList(2), ids(db.getHiddenVideos()));
        assertEquals(Arrays.asList(), ids(db.getHistory()));

        // The never-ask box keeps the dialog away next time.
        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
        // On the second hide, this time of Birthday, the latest dialog must stay closed and only
        // Concert remains listed.
        dialog.dismiss();
        row(library(home), "Birthday.mp4").performLongClick();
        clickModeItem(home, R.id.options_hide);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Concert.mp4"), titles(library(home)));
    }

    @Test
    public void deleteAsksForTheStorageTreeThenTheServiceDeletesTheFiles() throws Exception {
        Activity_Home home = TestApp.openHome();
        row(library(home), "Holiday.mp4").performLongClick();
        row(library(home), "Concert.mp4").performClick();
        // Deleting with two rows selected asks for confirmation first. Confirming launches a tree
        // picker, answered here with the primary storage tree.
        clickModeItem(home, R.id.options_delete);

        Dialog ask = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", pick.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals("Deleting... Please wait.", ShadowToast.getTextOfLatestToast());

        // The grant starts Service_DeleteFiles. Robolectric only records started services, so the
        // test builds and runs the service itself.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Service_DeleteFiles.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(Service_DeleteFiles.class, start).create().startCommand(0, 1);
        TestApp.idle();

        // Both selected files are gone from disk and from the store, while Birthday's file and row
        // remain.
        assertEquals("Successfully deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Birthday.mp4"), titles(library(home)));
        assertFalse(new File(folder.getRoot(), "holiday.mp4").exists());
        assertFalse(new File(folder.getRoot(), "concert.mp4").exists());
        assertTrue(new File(folder.getRoot(), "birthday.mp4").exists());
        assertFalse(media.hasVideo(2));
        assertTrue(media.hasVideo(1));
    }

    @Test
    public void deleteWithoutATreeGrantOrBelowApi21RemovesTheFilesDirectly() throws Exception {
        Activity_Home home = TestApp.openHome();
        // Starting the service with ids and datas extras but no tree grant still removes the file
        // and its store row.
        Intent holiday = new Intent(home, Service_DeleteFiles.class)
                .putIntegerArrayListExtra("ids", new ArrayList<>(Arrays.asList(2)))
                .putStringArrayListExtra("datas", new ArrayList<>(Arrays.asList(new File(folder.getRoot(), "holiday.mp4").getPath())));
        Robolectric.buildService(Service_DeleteFiles.class, holiday).create().startCommand(0, 1);
        TestApp.idle();
        assertFalse(new File(folder.getRoot(), "holiday.mp4").exists());
        assertFalse(media.hasVideo(2));

        VideoListFragment fragment = (VideoListFragment) TestApp.shown(home);
        // SDK_INT is forced to 20 for the call and restored in finally, so later tests see the
        // real level. Below API 21, deleteFiles removes the files itself.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
        try {
            fragment.deleteFiles(new ArrayList<>(fragment.videos));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        TestApp.idle();
        assertFalse(new File(folder.getRoot(), "concert.mp4").exists());
        assertFalse(media.hasVideo(1));
        assertEquals(Arrays.asList("Holiday.mp4"), titles(library(home)));
    }

    @Test
    public void shareSendsOneVideoOrSeveral() {
        Activity_Home home = TestApp.openHome();
        VideoListFragment fragment = (VideoListFragment) TestApp.shown(home);
        // A single video goes as ACTION_SEND with a file Uri in EXTRA_STREAM. It sits inside a
        // chooser, so it is read from EXTRA_INTENT.
        fragment.shareVideos(false, new ArrayList<>(fragment.videos.subList(0, 1)));
        Intent one = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals("video/mp4", one.getType());
        assertEquals(Uri.fromFile(new File(fragment.videos.get(0).getData())), one.getParcelableExtra(Intent.EXTRA_STREAM));

        // With the multiple flag set, all three videos go as ACTION_SEND_MULTIPLE with a list of
        // streams.
        fragment.shareVideos(true, fragment.videos);
        Intent several = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        assertEquals(3, several.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void deleteResultCountsSayWhatHappened() {
        Activity_Home home = TestApp.openHome();
        VideoListFragment fragment = (VideoListFragment) TestApp.shown(home);
        // Two videos are selected. The receiver compares the deletedIDs it is sent against them.
        fragment.selectedVideos = new ArrayList<>(fragment.videos.subList(0, 2));
        DeleteResultReceiver receiver = new DeleteResultReceiver(fragment);

        // An empty deletedIDs list reports that nothing was deleted and keeps all three videos.
        receiver.onReceive(home, new Intent().putIntegerArrayListExtra("deletedIDs", new ArrayList<Integer>()));
        assertEquals("No files were deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, fragment.videos.size());

        // One of the two selected ids deleted reports a partial result and removes that video.
        // sortedIds must shrink with videos.
        ArrayList<Integer> one = new ArrayList<>(Arrays.asList(fragment.videos.get(1).getId()));
        receiver.onReceive(home, new Intent().putIntegerArrayListExtra("deletedIDs", one));
        assertEquals("Some files could not be deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, fragment.videos.size());
        assertEquals(fragment.videos.size(), fragment.sortedIds.size());
    }

    @Test
    public void formatSizeUsesBinaryUnitsWithoutDecimals() {
        // Sizes use 1024-based units rounded to whole numbers: 1536 bytes is 1.5 KB, shown as 2.
        // Values under 1024 use the unit BYTE.
        assertEquals("800 BYTE", VideoListFragment.formatSize(800));
        assertEquals("2 KB", VideoListFragment.formatSize(1536));
        assertEquals("5 MB", VideoListFragment.formatSize(5242880));
        assertEquals("3 GB", VideoListFragment.formatSize(3L * 1073741824));
    }

    /**
     * Only title, date and duration vary. The other fields are left empty, zero or null.
     */
    private static VideoItem item(String title, String duration, String date) {
        return new VideoItem(0, "", 0, 0, title, date, "", null, duration, 0, "", "video/mp4");
    }

    @Test
    public void comparatorsOrderByTitleLengthAndDate() {
        // Durations compare as times, so B's hour comes before A's ten seconds: longest first.
        VideoItem a = item("A", "00:00:10", "100");
        VideoItem b = item("B", "01:00:00", "200");
        assertTrue(new TitleComparator(null).compare(a, b) < 0);
        assertTrue(new LengthComparator(null).compare(a, b) > 0);
        assertTrue(new DateAscendingComparator(null).compare(a, b) < 0);
        assertTrue(new DateDescendingComparator(null).compare(a, b) > 0);
        // An item with a null date sorts after a dated one in both date orders.
        VideoItem undated = item("C", "", null);
        assertEquals(-1, new DateAscendingComparator(null).compare(a, undated));
        assertEquals(1, new DateDescendingComparator(null).compare(undated, a));
    }
}
