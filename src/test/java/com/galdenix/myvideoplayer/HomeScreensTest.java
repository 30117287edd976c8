/*
 * Drives Activity_Home through its navigation drawer under Robolectric. It covers playback
 * history, the PIN-guarded hidden list, changing and removing the PIN, and the rate, share,
 * privacy and theme entries. setUp installs the in-memory media store with two videos and opens
 * the app database, and tearDown hands cleanup to TestApp.closeAll. The helpers find views by id
 * on the home activity and call TestApp.idle after each action, so posted work and fragment
 * changes finish before any assertion.
 */
package com.galdenix.myvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.galdenix.myvideoplayer.hidden.AuthenticateFragment;
import com.galdenix.myvideoplayer.hidden.ChangePinFragment;
import com.helpdesk.videoplayerhd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private DatabaseHelper db;
    private Activity_Home home;

    @Before
    public void setUp() {
        // Only ids 1 and 2 exist in the store. Rows the tests add for other ids have no video
        // behind them.
        MediaStoreProvider media = MediaStoreProvider.install();
        media.addVideo(1, "Birthday", 50000L, 800, "/sdcard/Movies/birthday.mp4");
        media.addVideo(2, "Holiday", 300000L, 5242880, "/sdcard/Movies/holiday.mp4");
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestApp.closeAll();
    }

    /**
     * Fires the drawer menu action for the id as a tap would. It then idles so the chosen fragment
     * is showing before the caller inspects it.
     */
    private void open(int navId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(navId, 0);
        TestApp.idle();
    }

    private String title() {
        return String.valueOf(((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * Setting the text fires the field's text watchers. Idling lets any fragment switch they cause
     * complete.
     */
    private void typePin(String pin) {
        ((EditText) home.findViewById(R.id.et_pin)).setText(pin);
        TestApp.idle();
    }

    private String info() {
        return ((TextView) home.findViewById(R.id.tv_info)).getText().toString();
    }

    private void clickMenu(int id) {
        shadowOf(home).clickMenuItem(id);
        TestApp.idle();
    }

    /**
     * Closes the cursor after counting, so each database check releases its cursor.
     */
    private int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private SharedPreferences prefs() {
        // Mode 0 is private mode. The PIN screens keep their hid_pin_enable flag in this file.
        return home.getSharedPreferences("prefs", 0);
    }

    @Test
    public void historyListsPlaysAndClears() {
        // Holiday, inserted second, is expected at the top of the history list.
        db.insertHistory(1, "Birthday", "", "100");
        db.insertHistory(2, "Holiday", "", "200");
        home = TestApp.openHome();
        open(R.id.nav_playback);
        assertEquals("Playback History", title());
        RecyclerView list = TestApp.list(home, R.id.recyclerView_historyList);
        assertEquals("Holiday", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Row 1 is Birthday. The player intent carries that position in video and the id list in
        // array, so array.get(1) is id 1.
        list.getChildAt(1).findViewById(R.id.cardView_itemHistory).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_Player.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("video", -1));
        assertEquals(Integer.valueOf(1), play.getIntegerArrayListExtra("array").get(1));

        // Clearing must empty both the table and the adapter and show the empty view linlay_null.
        clickMenu(R.id.options_clearallHistory);
        assertEquals(0, count(db.getHistory()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linlay_null).getVisibility());
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        home = TestApp.openHome();
        open(R.id.nav_playback);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linlay_null).getVisibility());
    }

    @Test
    public void hiddenListIsBehindTheDefaultPinAndUnhides() {
        // Id 99 has no video in the store, so only two of the three rows are expected. Birthday,
        // inserted last, is listed first.
        db.insertHidden(2, "Holiday.mp4", "", "1");
        db.insertHidden(99, "Gone.mp4", "", "2");
        db.insertHidden(1, "Birthday.mp4", "", "3");
        home = TestApp.openHome();
        open(R.id.nav_hidden);
        assertEquals("Hidden", title());
        assertTrue(TestApp.shown(home) instanceof AuthenticateFragment);
        assertEquals("Default PIN: 0000", info());
        // A wrong 4-digit PIN shows Invalid PIN, while a 2-digit one brings back the default hint.
        typePin("1234");
        assertEquals("Invalid PIN", info());
        typePin("12");
        assertEquals("Default PIN: 0000", info());
        // 0000 is accepted while no other PIN is set, as the hint says.
        typePin("0000");
        assertTrue(TestApp.shown(home) instanceof HiddenVideosFragment);

        RecyclerView list = TestApp.list(home, R.id.recyclerView_hiddenList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Birthday.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // After the long press and a click on the same row, the mode title reads 1/2, one of the
        // two hidden videos. notifyDataSetChanged rebinds the rows so the check mark can be read.
        list.getChildAt(0).findViewById(R.id.cardView_itemVideo).performLongClick();
        TestApp.idle();
        list.getChildAt(0).findViewById(R.id.cardView_itemVideo).performClick();
        assertEquals("1/2", LibraryTest.modeTitle(home));
        list.getAdapter().notifyDataSetChanged();
        list = TestApp.list(home, R.id.recyclerView_hiddenList);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imgView_check).getVisibility());
        // Unhiding the selected row deletes its hidden entry and leaves one row in the table.
        home.findViewById(R.id.options_unhide).performClick();
        TestApp.idle();
        assertEquals(1, count(db.getHiddenVideos()));
        list = TestApp.list(home, R.id.recyclerView_hiddenList);
        list.getChildAt(0).findViewById(R.id.cardView_itemVideo).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        // The video extra indexes the array extra. The id found there is 2, Holiday, the one row
        // left.
        assertEquals(Integer.valueOf(2), play.getIntegerArrayListExtra("array").get(play.getIntExtra("video", -1)));

        // Unhiding the last row empties both the table and the list and brings back the empty
        // view.
        list.getChildAt(0).findViewById(R.id.cardView_itemVideo).performLongClick();
        TestApp.idle();
        home.findViewById(R.id.options_unhide).performClick();
        TestApp.idle();
        assertEquals(0, count(db.getHiddenVideos()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linlay_null).getVisibility());
    }

    @Test
    public void pinCanBeChangedOrRemoved() {
        home = TestApp.openHome();
        open(R.id.nav_hidden);
        // Unlocks with the default PIN so the hidden list's menu is available.
        typePin("0000");

        clickMenu(R.id.option_changePIN);
        assertTrue(TestApp.shown(home) instanceof ChangePinFragment);
        // Two characters break the 4-character rule that ChangePinTextWatcher reports. Cancel then
        // returns to the hidden list.
        typePin("43");
        assertEquals("The PIN must have 4 characters", info());
        home.findViewById(R.id.btn_cancel).performClick();
        TestApp.idle();
        assertTrue(TestApp.shown(home) instanceof HiddenVideosFragment);
        clickMenu(R.id.option_changePIN);
        // Four characters clear the message. Continue then toasts PIN Changed and returns to the
        // hidden list.
        typePin("4321");
        assertEquals("", info());
        home.findViewById(R.id.btn_continue).performClick();
        TestApp.idle();
        assertEquals("PIN Changed", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.shown(home) instanceof HiddenVideosFragment);

        // Leaving and reopening the hidden screen asks for the PIN again. The hint is blank once a
        // PIN is set, and the old default is refused.
        open(R.id.nav_allVids);
        open(R.id.nav_hidden);
        assertEquals("", info());
        typePin("0000");
        assertEquals("Invalid PIN", info());
        typePin("4321");
        assertTrue(TestApp.shown(home) instanceof HiddenVideosFragment);

        // Removing the lock stores false under hid_pin_enable, renames the change item Set PIN and
        // hides the remove item. After that the hidden list opens with no prompt.
        clickMenu(R.id.option_removePIN);
        assertEquals("PIN Lock removed", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("hid_pin_enable", true));
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("Set PIN", toolbar.getMenu().findItem(R.id.option_changePIN).getTitle().toString());
        assertFalse(toolbar.getMenu().findItem(R.id.option_removePIN).isVisible());
        open(R.id.nav_allVids);
        assertTrue(TestApp.shown(home) instanceof VideoListFragment);
        assertEquals("My Library", title());
        open(R.id.nav_hidden);
        assertTrue(TestApp.shown(home) instanceof HiddenVideosFragment);
    }

    @Test
    public void drawerEntriesAndThemeToggle() {
        home = TestApp.openHome();
        // Rate opens the store page for the app's package. Share wraps an ACTION_SEND in a
        // chooser, so its text is read from the chooser's EXTRA_INTENT.
        open(R.id.nav_rate);
        assertEquals("market://details?id=com.helpdesk.videoplayerhd", shadowOf(home).getNextStartedActivity().getDataString());
        open(R.id.nav_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.helpdesk.videoplayerhd"));
        open(R.id.nav_pp);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        NavigationView nav = home.findViewById(R.id.nav_view);
        ImageButton themeButton = nav.getHeaderView(0).findViewById(R.id.imgBtn_dark);
        // In the starting theme the button shows ic_light. A click stores theme false, swaps the
        // icon to ic_dark, finishes the activity and starts splash.
        assertEquals(R.drawable.ic_light, shadowOf(themeButton.getDrawable()).getCreatedFromResId());
        themeButton.performClick();
        assertFalse(home.prefs.getBoolean("theme", true));
        assertEquals(R.drawable.ic_dark, shadowOf(themeButton.getDrawable()).getCreatedFromResId());
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(splash.class.getName(), restart.getComponent().getClassName());

        // A fresh home given setDarkTheme(true) stores true and also restarts through splash.
        Activity_Home light = TestApp.openHome();
        light.setDarkTheme(true);
        assertTrue(light.prefs.getBoolean("theme", false));
        assertEquals(splash.class.getName(), shadowOf(light).getNextStartedActivity().getComponent().getClassName());
    }
}
