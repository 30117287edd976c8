/*
 * Main screen with a navigation drawer that swaps one content fragment at a time into a single
 * container. Each drawer choice sets the toolbar title and status bar colour through
 * setTitleAndStatusBar, then calls showFragment, which skips the swap when that class is already
 * shown. The theme flag in "sortingPrefs" is applied before super.onCreate, and changing it
 * restarts the app through the launcher. It also loads a banner ad, reads playback history into
 * two parallel lists, and shows a hide-videos notice that a checkbox can suppress.
 */
package com.galdenix.myvideoplayer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.galdenix.myvideoplayer.hidden.AuthenticateFragment;
import com.galdenix.myvideoplayer.hidden.ChangePinFragment;
import com.galdenix.myvideoplayer.history.HistoryItem;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.helpdesk.videoplayerhd.R;

import java.util.ArrayList;

public class Activity_Home extends android.support.v7.app.AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * The "sortingPrefs" file. Its "theme" flag reads as true (dark) when unset.
     */
    SharedPreferences prefs;
    DatabaseHelper database;
    int navigationPosition = 0;
    Handler handler = new Handler();
    /**
     * True while a coloured page (History, Hidden) is shown and false on My Library. onResume
     * reloads history only while it is false, and it starts false, so the first resume always
     * loads.
     */
    boolean statusColored = false;
    /**
     * Filled in step by loadVideos, so the same index in videoIds and videos refers to the same
     * history row.
     */
    ArrayList<Integer> videoIds = new ArrayList<Integer>();
    ArrayList<HistoryItem> videos = new ArrayList<HistoryItem>();
    /**
     * Class of the fragment last placed in the container, compared by identity in showFragment.
     */
    Class currentFragmentClass;
    Toolbar toolbar;

    /**
     * Called from the dialog checkbox on every toggle, so the stored flag follows the box's
     * current state. apply() writes asynchronously.
     */
    private void setNeverAskAgain(boolean value){
        // The same file and key are read by isNeverAskAgain.
        SharedPreferences objPreference = getSharedPreferences("DialogBoxNeverAsk", MODE_PRIVATE);
        SharedPreferences.Editor objEditor = objPreference.edit();
        objEditor.putBoolean("item1",value);
        objEditor.apply();
    }

    /**
     * Defaults to false, so the hide notice stays up until the checkbox has been ticked once.
     */
    private boolean isNeverAskAgain(){
        SharedPreferences objPreference = getSharedPreferences("DialogBoxNeverAsk", MODE_PRIVATE);
        return objPreference.getBoolean("item1",false);
    }

    /**
     * Creates the fragment through its no-argument constructor. A failure there is only printed.
     */
    public void showFragment(Class fclass) {
        android.support.v4.app.Fragment f = null;

        try {
            f = (android.support.v4.app.Fragment) fclass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If new fragment is not already the shown fragment.
        if (currentFragmentClass != fclass) {
            // Recording the class here means a second tap on the same drawer item, for example My
            // Library twice, keeps the existing fragment and its state.
            currentFragmentClass = fclass;

            // Open fragment
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragments_container, f);
            // commit() only schedules the replace; it runs later on the main thread.
            transaction.commit();
        }
    }

    /**
     * With colored true, the bar is painted colorPrimaryDark only on the first coloured call in a
     * row. With false, it is made transparent every time. Example: My Library → Hidden → History
     * paints the bar once, at Hidden, and History leaves it as it is.
     */
    public void setTitleAndStatusBar(boolean colored, String title) {
        if (colored) {
            toolbar.setTitle(title);

            // setStatusBarColor exists only from API 21, so older devices keep their default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // If status bar has not been changed.
                if (!statusColored) {
                    Window window = getWindow();
                    window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
                }
            }

            // Change flag.
            statusColored = true;
        }
        else {
            statusColored = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.transparent));
            }

            toolbar.setTitle(title);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (id == R.id.nav_allVids) {
            setTitleAndStatusBar(false, "My Library");
            showFragment(VideoListFragment.class);
        }
        else if (id == R.id.nav_playback) {
            setTitleAndStatusBar(true, "Playback History");
            showFragment(HistoryFragment.class);
        }
        else if (id == R.id.nav_hidden) {
            // PIN protection is on unless "hid_pin_enable" in "prefs" is false. When it is off,
            // the hidden list opens directly; otherwise the authenticate fragment comes first.
            boolean enablePin = getSharedPreferences("prefs", MODE_PRIVATE)
                    .getBoolean("hid_pin_enable", true);

            if (!enablePin) {
                openHiddenList();
            }
            else {
                setTitleAndStatusBar(true, "Hidden");
                showFragment(AuthenticateFragment.class);
            }
        }
        else if (id == R.id.nav_rate) {
            // The market: scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException, which is caught so the tap does nothing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
            }
        }

        else if (id == R.id.nav_share) {
            // Any exception while building or launching the share chooser is swallowed, and the
            // drawer still closes below.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                String shareMessage= "\nLet me recommend you this application\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.helpdesk.videoplayerhd" + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                startActivity(Intent.createChooser(shareIntent, "choose one"));

            } catch (Exception e) {
            }
        }
        else if (id == R.id.nav_pp) {
            // Opens the policy page in whichever app handles ACTION_VIEW for https.
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse("https://videoplayer-policy.example/privacy-policy.html"));

            startActivity(intent);
        }

        // Every branch, including rate, share and policy, reaches this point, so the drawer closes
        // after each selection. Returning true shows the item as selected.
        supportInvalidateOptionsMenu();
        // Close the drawer
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Builds a 50dp-high banner using the unit ID from R.string.fb_banner, adds it to
     * banner_container and requests an ad. onCreate calls it once per creation.
     */
    void loadBannerAd() {
        // Instantiate an AdView view
        LinearLayout adContainer = findViewById(R.id.banner_container);
        String fb_app_pub_id = getResources().getString(R.string.fb_banner);
        AdView adView = new AdView(this, fb_app_pub_id, AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Rebuilds videos and videoIds from database.getHistory(). Each row supplies video_id and
     * thumb, and the second and fourth HistoryItem arguments are left empty.
     */
    public void loadVideos() {
        // Reset the ArrayList of videos before loading the new list.
        videos.clear();
        videoIds.clear();

        Cursor videoCursor = database.getHistory();

        // If a list of videos exist.
        if (videoCursor.getCount() != 0) {
            // The count check above keeps moveToFirst and the do/while from reading an empty
            // cursor. The loop visits each row once, in the cursor's order.
            videoCursor.moveToFirst();

            do {
                int id = videoCursor.getInt(videoCursor.getColumnIndex("video_id"));
                String thumbstring = videoCursor.getString(videoCursor.getColumnIndex("thumb"));
                HistoryItem newItem = new HistoryItem(id, "", thumbstring, "");

                videos.add(newItem);
                videoIds.add(id);

            } while (videoCursor.moveToNext());
        }

        // Closing the cursor releases it. The lists already hold their own copies of the values.
        videoCursor.close();
    }

    /**
     * Also reached straight from the drawer when PIN protection is off.
     */
    public void openHiddenList() {
        setTitleAndStatusBar(true, "Hidden");
        showFragment(HiddenVideosFragment.class);
    }

    public void openChangePin() {
        setTitleAndStatusBar(true, "Hidden");
        showFragment(ChangePinFragment.class);
    }

    /**
     * Back first closes an open drawer and leaves the activity only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Glide request manager bound to this activity's lifecycle, created in onCreate.
     */
    com.bumptech.glide.RequestManager glide;
    /**
     * Builds the hide-videos notice with a never-ask checkbox. Ticking the box once stops later
     * calls from leaving the dialog on screen.
     */
    public void showHideDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom, null);
        final CheckBox cb = dialogView.findViewById(R.id.checkBox);
        builder.setTitle("Hide Videos")
                .setMessage("Videos are hidden from this app's home page only, and is not encrypted by any means. This means the videos can by accessed and viewed by other apps.")
                .setView(dialogView)
                .setPositiveButton("OK",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // The dialog is shown before the preference is checked, and dismissed at once if never-ask
        // is set.
        final Dialog hideDialog = builder.create();

        hideDialog.show();
        // Each toggle writes the new state at once, so unticking the box brings the notice back on
        // the next call.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    setNeverAskAgain(true);
                } else {
                    setNeverAskAgain(false);
                }

            }
        });

        if(isNeverAskAgain()){
            hideDialog.dismiss();
        }else{
            hideDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefs = getSharedPreferences("sortingPrefs", MODE_PRIVATE);
        // setTheme only has an effect before views are inflated, so the theme is applied before
        // super.onCreate and setContentView.
        applyTheme();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Marks the given device hash as a test device for the ad library.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Library");

        database = new DatabaseHelper(this);

        glide = Glide.with(this);

        loadBannerAd();

        // Requested on every creation, including the relaunch after a theme change.
        InterstitialAdHelper.showInterstitialAd(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the drawer's state. syncState gives the
        // icon its initial look.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.setItemIconTintList(null);
        // Checks the first drawer item to match the VideoListFragment shown below.
        navigationView.getMenu().getItem(0).setChecked(true);

        // This first call sets currentFragmentClass, so picking My Library straight away does not
        // replace the fragment.
        showFragment(VideoListFragment.class);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        boolean dark = prefs.getBoolean("theme", true);
        View headerView = navigationView.getHeaderView(0);
        ImageButton nightModeButton = headerView.findViewById(R.id.imgBtn_dark);

        // The button shows the icon of the theme it would switch to: the light icon while the dark
        // theme is on.
        if (dark) {
            nightModeButton.setImageResource(R.drawable.ic_light);
        }else {
            nightModeButton.setImageResource(R.drawable.ic_dark);
        }
        nightModeButton.setOnClickListener(new HomeThemeToggleListener(this, nightModeButton));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped on coloured pages, so returning to History or Hidden does not rebuild the lists.
        if (!statusColored) {
            loadVideos();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void setDarkTheme(boolean dark) {
        // commit() writes synchronously, so the new value is stored before finish() and the
        // relaunch read it in applyTheme.
        prefs.edit().putBoolean("theme", dark).commit();
        // Restarts through the launcher so the new theme is applied, as the header button does.
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The launch intent starts in a new task and clears activities above it. finish() removes
        // this instance.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
    }

    public void applyTheme() {
        // An unset "theme" reads as true, so the dark style is the default.
        boolean dark = prefs.getBoolean("theme", true);

        if (dark) {
            setTheme(R.style.NoActionBarThemedDark);
        }else {
            setTheme(R.style.NoActionBarThemedLight);
        }
    }
}
