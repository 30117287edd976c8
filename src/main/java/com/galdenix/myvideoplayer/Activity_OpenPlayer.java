/*
 * Plays the video whose URI arrives in the launching intent, on a screen locked to portrait, with
 * touch gestures for seeking, volume and brightness. onCreate finds the views and attaches
 * listeners, then requestPermissionsAndPlay either starts playback at once or asks for storage
 * permissions, and onRequestPermissionsResult starts it once they are granted. startPlayback
 * resolves a title through resolveTitle, records content URIs in the history database and hands
 * the URI to the VideoView. onTouchEvent feeds every event to the gesture detector and resets
 * per-drag state on ACTION_DOWN and ACTION_UP, while onScroll fixes each drag to one axis. The
 * shared flags isVideoReady, isLocked and isResumable decide which gestures and playback calls
 * take effect.
 */
package com.galdenix.myvideoplayer;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.helpdesk.videoplayerhd.R;

import java.util.Calendar;

public class Activity_OpenPlayer extends AppCompatActivity implements GestureDetector.OnGestureListener {

    /**
     * Single-column projection for the thumbnail lookup in startPlayback, which reads the
     * thumbnail path for the current videoId.
     */
    public static String[] dataProjection = {MediaStore.Video.Thumbnails.DATA};

    /**
     * System brightness as read in onCreate; it is divided by 255 to get the starting percentage
     * for the brightness bar.
     */
    float screenBrightnessRaw;
    Runnable progressTask;
    Runnable tapResetTask;
    /**
     * Screen size in pixels, refreshed on configuration changes; onScroll uses half of screenWidth
     * to split brightness drags from volume drags.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Playback position in milliseconds that seekByDrag measures from; ACTION_UP after a drag sets
     * it to the player's current position.
     */
    int seekStartPosition;
    int videoDuration;
    Uri videoUri;
    String videoTitle;
    VideoView videoView;
    ImageButton playButton;
    ImageButton pauseButton;
    ImageButton lockButton;
    ImageButton unlockButton;
    ImageButton rotateButton;
    Button gotItButton;
    MediaPlayer mediaPlayer;
    boolean isContentUri;
    /**
     * True while playback should be running. pausePlayback clears it and resumePlayback sets it, a
     * double tap toggles between the two, and ACTION_UP after a drag resumes only if it is set.
     */
    boolean isResumable;
    /**
     * Set by startPlayback; until then onScroll, onSingleTapUp and onTouchEvent ignore all input.
     */
    boolean isVideoReady;
    /**
     * While set, drags and taps do not change playback, volume or brightness, and the back button
     * is ignored; only the unlock button's visibility toggles on ACTION_UP.
     */
    boolean isLocked;
    RelativeLayout controlsLayout;
    RelativeLayout tipLayout;
    SeekBar playerSeekBar;
    SeekBar volumeBar;
    SeekBar brightnessBar;
    RelativeLayout volBrightLayout;
    ImageView indicatorImage;
    TextView percentText;
    AudioManager audioManager;
    /**
     * Brightness percentage at the start of the current drag; ACTION_UP copies it from the bar so
     * the next drag continues from where this one ended.
     */
    float brightnessStart;
    /**
     * Stream volume index at the start of the current drag, read from AudioManager on each
     * ACTION_DOWN so hardware key changes are picked up.
     */
    float volumeStart;
    TextView titleText;
    TextView durationText;
    /**
     * Created while the activity is constructed on the main thread, so the hide, progress and
     * tap-reset tasks all run on the UI thread.
     */
    Handler handler = new Handler();
    android.support.v4.view.GestureDetectorCompat gestureDetector;
    /**
     * Taps counted since the first tap of a possible double tap; the second tap toggles playback,
     * and tapResetTask is posted 200 ms after the first.
     */
    int tapCount;
    /**
     * 0 for a vertical drag and 1 for a horizontal one; it is only read while directionLocked is
     * true.
     */
    int gestureDirection;
    boolean portrait;
    /**
     * Multipliers from drag distance in pixels to a change in value: seekScale gives milliseconds
     * per pixel, and the other two give bar units per pixel.
     */
    float seekScale;
    float volumeSensitivity;
    float brightnessSensitivity;
    ProgressBar loadingProgress;                                                                    //progressbar when loading video
    /**
     * Set when a content URI yields no _ID column or the URI is null; startPlayback then writes no
     * history row.
     */
    boolean idMissing;
    Runnable hideControlsTask;
    com.galdenix.myvideoplayer.Helper.DatabaseHelper historyDb;
    /**
     * Columns resolveTitle asks for: the title sources plus _ID.
     */
    String[] titleProjection = new String[]{
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME
    };
    /**
     * MediaStore row id of the current video; it keys both the thumbnail query and the history and
     * hidden-video lookups.
     */
    long videoId;
    SharedPreferences prefs;
    String[] fullProjection = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA
    };
    /**
     * Created as field initializers with this activity passed in, and attached to the VideoView in
     * onCreate.
     */
    MediaPlayer.OnCompletionListener completionListener = new OpenPlayerCompletionListener(this);
    MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    /**
     * Field initializers, including those declared further down, run before this body, so the
     * values assigned here are the ones in effect when the activity starts.
     */
    public Activity_OpenPlayer() {
        progressTask = new ProgressUpdater(this);
        isContentUri = true;
        isResumable = true;
        isVideoReady = false;
        isLocked = false;
        idMissing = false;
        tapCount = 0;
        portrait = true;
        hideControlsTask = new OpenPlayerHideControlsRunnable(this);
        tapResetTask = new ResetFlagRunnable(this);
        directionLocked = false;
        scrolled = false;

    }

    // 0 = not selected
    //1 = forward
    //2 = rewind
    int horizontalSeekState = 0;
    /**
     * Set once a drag passes 100 pixels on one axis, which freezes gestureDirection for the rest
     * of the drag; ACTION_UP clears it.
     */
    boolean directionLocked = false;
    /**
     * Set by onScroll so that ACTION_UP knows a drag happened and must restore the controls,
     * rebase the start values and possibly resume playback.
     */
    boolean scrolled = false;

    /**
     * The delta is start y minus current y, so dragging up raises the value. Example:
     * brightnessStart 40, sensitivity 0.1 and a 200-pixel upward drag give 60. setProgress clamps
     * the value to the bar's 0 to 100 range, and the text shows the clamped value.
     */
    public void adjustBrightness(float delta) {
        int brightness_percentage = (int) (brightnessStart + brightnessSensitivity * (delta));
        brightnessBar.setProgress(brightness_percentage);
        percentText.setText("" + brightnessBar.getProgress());
        Log.d("gesturee", "gesturreeeMoveBrightness " + brightnessSensitivity * (delta) + " " + brightnessStart + " " + screenHeight);

    }

    /**
     * Works like adjustBrightness, but the unit is the stream volume index, since the bar's
     * maximum is the stream's maximum volume. Example: start 5, sensitivity 0.05 and a 100-pixel
     * upward drag give 10, clamped to that maximum.
     */
    public void adjustVolume(float delta) {
        int volume_percentage = (int) (volumeStart + volumeSensitivity * (delta));
        volumeBar.setProgress(volume_percentage);
        percentText.setText("" + volumeBar.getProgress());
        Log.d("gesturee", "gesturreeeMoveVolume " + volumeSensitivity * (delta) + " " + volumeSensitivity + " " + screenHeight);

    }

    public void seekByDrag(float delta) {
        // The delta is negated because callers pass start minus current x, so a rightward drag is
        // negative and must seek forward. Positions are in milliseconds and are measured from
        // seekStartPosition, which the progress task refreshes on every tick and ACTION_UP sets
        // after a drag, so it holds the position where this drag started.
        int seekTo = (int) (seekStartPosition + seekScale * -delta);
        // The unclamped target goes to the player, while the bar shows it clamped to 0 through the
        // duration. Example: start 10000 ms, seekScale 50 and delta -100 (a rightward drag) seek
        // to 15000 ms.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekTo);
            if (seekTo <= 0) {
                updateProgressBar(0);
                return;
            }

            if (seekTo >= mediaPlayer.getDuration()) {
                updateProgressBar(mediaPlayer.getDuration());
                return;
            }


            updateProgressBar(seekTo);
        } else {
            // With no player there is nothing to seek, so the bar is reset to the start.
            updateProgressBar(0);
        }
    }

    /**
     * Sets videoTitle, isContentUri, videoId and idMissing as side effects, and startPlayback
     * depends on them. File URIs use the last path segment. Content URIs prefer DISPLAY_NAME, then
     * TITLE. Any other scheme keeps "No title" and leaves the flags unchanged.
     */
    public String resolveTitle(Uri targetUri) {
        if (targetUri != null) {
            String scheme = targetUri.getScheme();
            // The default is set before the scheme checks, so a URI with no scheme, or an unknown
            // one, returns "No title".
            videoTitle = "No title";
            if (scheme != null) {
                if (scheme.equals("file")) {
                    videoTitle = targetUri.getLastPathSegment();
                    isContentUri = false;
                } else if (scheme.equals("content")) {
                    isContentUri = true;
                    Cursor cursor = getContentResolver().query(targetUri, titleProjection, null, null, null);
                    // If the cursor is empty, videoId and idMissing keep their previous values.
                    if (cursor != null && cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        try {
                            videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            try {
                                videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            } catch (IllegalArgumentException e2) {
                                e2.printStackTrace();
                                videoTitle = "No title";
                            }
                        }

                        // A missing _ID column sets idMissing, which stops startPlayback from
                        // writing a history row for this video.
                        try {
                            videoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            idMissing = false;
                        } catch (IllegalArgumentException e) {
                            idMissing = true;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else {
            // A null URI marks the id as missing so that no history entry is written for it.
            videoTitle = "No title";
            idMissing = true;
        }
        return videoTitle;
    }

    /**
     * The update is posted to the seek bar's message queue instead of being applied directly, so
     * it runs on the UI thread after the current work.
     */
    public void updateProgressBar(int progress) {
        playerSeekBar.post(new ProgressUpdateRunnable(this, progress));
        Log.d("flinggg", "progressss " + progress);

    }

    /**
     * resolveTitle must run first because it sets isContentUri, videoId and idMissing, which the
     * rest of this method reads. File URIs skip the thumbnail and history steps entirely.
     */
    public void startPlayback(Uri targetUri) {
        titleText.setText(resolveTitle(targetUri));
        if (isContentUri) {
            Cursor cursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, dataProjection, "video_id = " + videoId, null, null);
            // Stays empty when MediaStore has no thumbnail row for this video, and the history row
            // then stores the empty string.
            String thumbData = "";
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    thumbData = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                cursor.close();
            }
            Cursor visibilityCursor = historyDb.getHiddenVideo(videoId);
            if (visibilityCursor != null) {
                // History is written only when getHiddenVideo returns no rows and the id is known.
                // An insert is tried first, and a failed insert is treated as an existing row,
                // which is then updated with a fresh timestamp.
                if (visibilityCursor.getCount() == 0 && !idMissing) {
                    Calendar cal = Calendar.getInstance();
                    if (!historyDb.insertHistory(videoId, videoTitle, thumbData, String.valueOf(cal.getTimeInMillis()))) {
                        historyDb.updateHistory(videoId, videoTitle, thumbData, String.valueOf(cal.getTimeInMillis()));
                    }
                }
                visibilityCursor.close();
            }
        }
        // The controls are hidden 3 seconds after playback is requested. mediaPlayer is cleared so
        // that pause, resume and seek do nothing until it is assigned again.
        isVideoReady = true;
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000);
        mediaPlayer = null;
        videoView.setVideoURI(targetUri);
        videoView.requestFocus();
    }

    /**
     * Integer division and modulo split the milliseconds into fields. Example: 3725000 ms gives
     * 01:02:05. Hours wrap at 24, so 90000000 ms (25 hours) gives 01:00:00.
     */
    public String formatTime(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int hours = (milliseconds / (1000 * 60 * 60)) % 24;
        String s_hours = String.format("%02d", hours);
        String s_minutes = String.format("%02d", minutes);
        String s_seconds = String.format("%02d", seconds);
        return s_hours + ":" + s_minutes + ":" + s_seconds;
    }

    /**
     * The progress task is stopped before pausing so the bar does not keep moving. An
     * IllegalStateException from a player in an invalid state is swallowed, and the buttons and
     * the flag are updated anyway.
     */
    public void pausePlayback() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressTask);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
            }
            playButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            isResumable = false;
        }
    }

    /**
     * Removing the progress task before posting it with no delay keeps only one copy scheduled.
     * The controls are set to hide 3 seconds after the resume.
     */
    public void resumePlayback() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressTask);
            handler.postDelayed(progressTask, 0);
            playButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            if (mediaPlayer != null)
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            isResumable = true;
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 3000);
        }
    }

    /**
     * All three pending tasks are removed so none of them touches the views while the activity is
     * in the background.
     */
    @Override
    public void onPause() {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideControlsTask);
        handler.removeCallbacks(tapResetTask);
        super.onPause();
    }

    /**
     * While the screen is locked, back presses are swallowed so the player cannot be left by
     * accident.
     */
    @Override
    public void onBackPressed() {
        if (!isLocked)
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The width and height are refreshed so the brightness/volume split in onScroll follows the
     * new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Below API 23 permissions are granted at install, so playback starts directly. Otherwise read
     * and write storage are both checked, and request code 597 links this request to
     * onRequestPermissionsResult.
     */
    public void requestPermissionsAndPlay() {
        Log.d("execute", "calledd");
        if (Build.VERSION.SDK_INT < 23) {
            startPlayback(videoUri);
            Log.d("execute", "executedd2");
        } else {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || android.support.v4.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 597);
            } else {
                startPlayback(videoUri);
                Log.d("execute", "executedd1");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 597: {
                // grantResults[0] matches READ_EXTERNAL_STORAGE, the first permission requested.
                // If it is denied, only a toast is shown and no video is loaded.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPlayback(videoUri);
                    Log.d("execute", "executedd3");
                } else {
                    Toast.makeText(this, "Permission was not granted. :(", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_openplayer);
        // Portrait is forced from the start, matching the initial value of the portrait field.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        historyDb = new DatabaseHelper(this);
        prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);

        videoUri = getIntent().getData();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        videoView = (VideoView) findViewById(R.id.videoView);
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(this, this);
        loadingProgress = (ProgressBar) findViewById(R.id.progressBar_loadingVideo);
        playButton = (ImageButton) findViewById(R.id.btn_play);
        pauseButton = (ImageButton) findViewById(R.id.btn_pause);
        lockButton = (ImageButton) findViewById(R.id.btn_lock);
        unlockButton = (ImageButton) findViewById(R.id.btn_unlock);
        rotateButton = (ImageButton) findViewById(R.id.btn_rotate);
        controlsLayout = (RelativeLayout) findViewById(R.id.relativeLayout_controls);
        volBrightLayout = (RelativeLayout) findViewById(R.id.rellay_volbright);
        tipLayout = (RelativeLayout) findViewById(R.id.rellay_tip);
        Glide.with(this).load(R.drawable.img_tip).into(((ImageView) findViewById(R.id.imgViewTip)));
        playerSeekBar = (SeekBar) findViewById(R.id.seekBar_player);
        brightnessBar = (SeekBar) findViewById(R.id.seekBar_brightness);
        volumeBar = (SeekBar) findViewById(R.id.seekBar_volume);
        // The gesture tip stays visible until the firstTipDone preference has been stored.
        if (prefs.getBoolean("firstTipDone", false)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
        }
        gotItButton = (Button) findViewById(R.id.btn_gotit);
        gotItButton.setOnClickListener(new FirstTipDismissListener(this));
        indicatorImage = (ImageView) findViewById(R.id.imgView_controlIndicator);
        percentText = (TextView) findViewById(R.id.tv_volbrightper);
        titleText = (TextView) findViewById(R.id.tv_title);
        durationText = (TextView) findViewById(R.id.tv_duration);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        volBrightLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OpenPlayerVolumeLayoutListener(this));
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        // Called only after titleText, videoView, historyDb and the VideoView listeners are set
        // up, because startPlayback may run synchronously here.
        requestPermissionsAndPlay();

        loadingProgress.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.INVISIBLE);
        playButton.setOnClickListener(new OpenPlayerPlayClickListener(this));
        pauseButton.setOnClickListener(new OpenPlayerPauseClickListener(this));
        playerSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        // The volume bar works in stream volume units, so its progress maps directly onto
        // AudioManager indices.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        volumeBar.setOnSeekBarChangeListener(new OpenPlayerVolumeSeekListener(this));
        brightnessBar.setMax(100);
        brightnessBar.setOnSeekBarChangeListener(new OpenPlayerBrightnessSeekListener(this));
        try {
            screenBrightnessRaw = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // If the setting cannot be read, brightness starts at 0 percent.
            screenBrightnessRaw = 0;
        }
        // Float division, since screenBrightnessRaw is a float. Example: a raw value of 128 gives
        // 50.2, and the bar gets 50.
        brightnessStart = 100 * ((screenBrightnessRaw / 255));
        brightnessBar.setProgress((int) brightnessStart);
        lockButton.setOnClickListener(new OpenPlayerLockClickListener(this));
        unlockButton.setOnClickListener(new OpenPlayerUnlockClickListener(this));
        rotateButton.setOnClickListener(new OrientationClickListener(this));

    }

    /**
     * The return values of these callbacks have no effect, because onTouchEvent ignores the
     * detector's result and calls super on its own.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("flinggg", "flinged");
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }


    /**
     * e1 is the down event, so the distances are totals since the drag started, not per-call
     * steps; distanceX and distanceY go unused. Positive xDistance means a drag to the left, and
     * positive yDistance a drag upward.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isVideoReady) {
            scrolled = true;
            if (!isLocked) {
                int xDistance = (int) (e1.getX() - e2.getX());
                int yDistance = (int) (e1.getY() - e2.getY());
                // The dominant axis needs more than 100 pixels before the direction locks. Once
                // locked, the axis holds even if the finger later moves mostly along the other
                // one.
                if (Math.abs(yDistance) > Math.abs(xDistance)) {
                    if (Math.abs(yDistance) > 100) {
                        Log.d("directioon", "vertical " + e2.getY());
                        if (!directionLocked) {
                            directionLocked = true;
                            gestureDirection = 0;
                        }
                    }
                } else {
                    if (Math.abs(xDistance) > 100) {
                        if (!directionLocked) {
                            directionLocked = true;
                            gestureDirection = 1;
                        }
                    }
                }
                if (directionLocked) {
                    if (gestureDirection == 0) {
                        controlsLayout.setVisibility(View.INVISIBLE);
                        if (e2.getAction() == MotionEvent.ACTION_MOVE) {
// vertical gesture , left half is for brightness, right half for volume
                            int edgeWidth = screenWidth / 2;
                            if (e1.getX() <= edgeWidth) {
                                Log.d("directioon", "vertical BRIGHTNESS");
                                brightnessBar.setVisibility(View.VISIBLE);
                                volumeBar.setVisibility(View.INVISIBLE);
                                percentText.setVisibility(View.VISIBLE);
                                indicatorImage.setVisibility(View.VISIBLE);
                                indicatorImage.setImageResource(R.drawable.ic_brightness);
                                adjustBrightness(yDistance);
                            } else {
                                Log.d("directioon", "vertical VOLUME");
                                brightnessBar.setVisibility(View.INVISIBLE);
                                volumeBar.setVisibility(View.VISIBLE);
                                percentText.setVisibility(View.VISIBLE);
                                indicatorImage.setVisibility(View.VISIBLE);
                                indicatorImage.setImageResource(R.drawable.ic_volume);
                                adjustVolume(yDistance);
                            }
                        }
                    } else {
                        controlsLayout.setVisibility(View.GONE);
                        controlsLayout.setVisibility(View.VISIBLE);
                        // Playback pauses and the progress task stops while seeking. ACTION_UP
                        // resumes playback if isResumable is still set.
                        if (mediaPlayer != null) {
                            handler.removeCallbacks(progressTask);
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                        }
                        if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                            // The first move fixes the seek direction from its sign, and the
                            // 100-pixel dead zone is removed so the seek starts at zero. Example:
                            // a 150-pixel rightward drag gives xDistance -150, state 1, then -50,
                            // which seekByDrag turns into a forward seek of 50 pixels.
                            switch (horizontalSeekState) {
                                case 0:
                                    if (xDistance < 0) {
                                        horizontalSeekState = 1;
                                        xDistance += 100;
                                    } else {
                                        horizontalSeekState = 2;
                                        xDistance -= 100;
                                    }
                                    break;
                                case 1:
                                    xDistance += 100;
                                    break;
                                case 2:
                                    xDistance -= 100;
                                    break;
                                default:
                                    return true;
                            }
                            seekByDrag(xDistance);

                        }
                    }
                }
            }
        }
        return true;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }


    /**
     * Each tap toggles the controls, and if shown they hide again after 3 seconds. When a second
     * tap arrives while tapCount is still 1, playback flips between paused and playing.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (isVideoReady && !isLocked) {
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.setVisibility(View.INVISIBLE);
            } else {
                controlsLayout.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, 3000);
            }
            if (tapCount == 0) {
                handler.removeCallbacks(tapResetTask);
                handler.postDelayed(tapResetTask, 200);
            }
            tapCount++;
            if (tapCount == 2) {
                if (isResumable) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            }

        }
        return true;
    }


    /**
     * The detector runs first so that onScroll sees this event before the per-drag state is reset
     * here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isVideoReady) {
            gestureDetector.onTouchEvent(event);
            // Each new touch clears the seek direction and rereads the system volume as the
            // baseline for a volume drag.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !isLocked) {
                horizontalSeekState = 0;
                Log.d("gesturee", "gesturreeeDown");
                volumeStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeBar.setProgress((int) volumeStart);

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // While locked, each lift of the finger toggles the unlock button, and a shown
                // button is set to hide after 3 seconds.
                if (isLocked) {
                    if (unlockButton.getVisibility() == View.VISIBLE) {
                        handler.removeCallbacks(hideControlsTask);
                        unlockButton.setVisibility(View.INVISIBLE);
                    } else {
                        unlockButton.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideControlsTask);
                        handler.postDelayed(hideControlsTask, 3000);
                    }
                }
                if (scrolled) {
                    if (!isLocked) {
                        controlsLayout.setVisibility(View.GONE);
                        controlsLayout.setVisibility(View.VISIBLE);
                        brightnessBar.setVisibility(View.INVISIBLE);
                        volumeBar.setVisibility(View.INVISIBLE);
                        percentText.setVisibility(View.INVISIBLE);
                        indicatorImage.setVisibility(View.INVISIBLE);
                        horizontalSeekState = 0;
                        // The brightness baseline comes from the bar and the seek baseline from
                        // the player, so the next drag continues from where this one left off.
                        brightnessStart = brightnessBar.getProgress();
                        directionLocked = false;
                        if (mediaPlayer != null) {
                            try {
                                seekStartPosition = mediaPlayer.getCurrentPosition();
                                playerSeekBar.setProgress(seekStartPosition);
                            } catch (Exception e) {

                            }
                        }
                        if (isResumable) {
                            resumePlayback();
                        }
                    }

                    // The hide timer restarts after every drag, whether or not the screen is
                    // locked.
                    handler.removeCallbacks(hideControlsTask);
                    handler.postDelayed(hideControlsTask, 3000);
                    scrolled = false;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
