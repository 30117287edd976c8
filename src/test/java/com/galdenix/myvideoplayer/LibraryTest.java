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
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.myvideoplayer.Helper.ActivityHelper;
import com.galdenix.myvideoplayer.videos.VideoItem;
import com.helpdesk.videoplayerhd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MediaStoreProvider media;
    private ActivityHelper db;

    @Before
    public void setUp() throws Exception {
        media = MediaStoreProvider.install();
        media.addVideo(2, "Holiday", 3725000L, 5242880, file("holiday.mp4"));
        media.addVideo(3, "Concert", 61000L, 1536, file("concert.mp4"));
        media.addVideo(1, "Birthday", null, 800, file("birthday.mp4"));
        db = new ActivityHelper(RuntimeEnvironment.getApplication());
    }

    private String file(String name) throws Exception {
        return folder.newFile(name).getPath();
    }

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
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.rgb(220, 20, 20));
        File thumb = folder.newFile("thumb1.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        media.addThumbnail(2, thumb.getPath());
        db.insertHidden(3, "Concert.mp4", "", "3000");
        db.insertHidden(99, "Gone.mp4", "", "1");
        db.insertHistory(98, "Gone too", "", "1");
        db.insertHistory(2, "Holiday", "", "5");

        RecyclerView list = library(TestApp.openHome());

        assertEquals(Arrays.asList("Holiday.mp4", "Birthday.mp4"), titles(list));
        View holiday = list.getChildAt(0);
        View birthday = list.getChildAt(1);
        assertEquals("5 MB", text(holiday, R.id.tv_resolution));
        assertEquals("01:02:05", text(holiday, R.id.tv_duration));
        assertEquals("00:00:00", text(birthday, R.id.tv_duration));
        int card = ((CardView) holiday.findViewById(R.id.cardView_itemVideo)).getCardBackgroundColor().getDefaultColor();
        assertTrue("red card, was " + Integer.toHexString(card), Color.red(card) > 150 && Color.green(card) < 100);
        assertEquals(Arrays.asList(3), ids(db.getHiddenVideos()));
        assertEquals(Arrays.asList(2), ids(db.getHistory()));
    }

    @Test
    public void refusedPermissionToastsAndListsNothing() {
        TestApp.runTasksInline();
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        TestApp.answerStoragePrompt(home, false);
        assertEquals("Permission was not granted. :(", ShadowToast.getTextOfLatestToast());
        assertEquals(0, library(home).getAdapter().getItemCount());
    }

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
        chooseSort(home, 0);
        assertEquals(Arrays.asList("Birthday.mp4", "Concert.mp4", "Holiday.mp4"), titles(library(home)));
        chooseSort(home, 1);
        assertEquals(Arrays.asList("Holiday.mp4", "Concert.mp4", "Birthday.mp4"), titles(library(home)));
        chooseSort(home, 2);
        assertEquals(Arrays.asList("Birthday.mp4", "Holiday.mp4", "Concert.mp4"), titles(library(home)));
        chooseSort(home, 3);
        assertEquals(Arrays.asList("Concert.mp4", "Holiday.mp4", "Birthday.mp4"), titles(library(home)));
        chooseSort(home, 1);

        Activity_Home again = TestApp.openHome();
        assertEquals(Arrays.asList("Holiday.mp4", "Concert.mp4", "Birthday.mp4"), titles(library(again)));
    }
}
