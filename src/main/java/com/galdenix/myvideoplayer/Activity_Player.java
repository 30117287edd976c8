/*
 * Plays one video from a list of MediaStore IDs passed in the intent, and lets the user step
 * through the list, seek, and change volume and brightness by touch. Each time the activity
 * resumes or the user moves to another video, a VideoInfoLoader looks up the title and file path
 * for videoId off the main thread. It then hands the path to the VideoView and records the video
 * in the history database unless that video is marked hidden. Touches pass through onTouchEvent
 * into the gesture detector: vertical drags change brightness on the left half or volume on the
 * right half, horizontal drags seek, single taps toggle the controls and double taps skip ten
 * seconds. The ready flag blocks all gestures until a path has loaded, locked blocks most of them,
 * and one shared Handler runs the progress, hide-controls, tap and skip-overlay runnables, which
 * onPause removes.
 */
package com.galdenix.myvideoplayer;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class Activity_Player extends android.support.v7.app.AppCompatActivity implements GestureDetector.OnGestureListener{
    VideoView videoView;
    MediaPlayer mediaPlayer;
    public ArrayList<Integer> videoIds;
    ImageButton playButton, pauseButton, backButton, nextButton, lockButton, unlockButton, rotateButton;
    SeekBar progressSeekBar,brightnessSeekBar,volumeSeekBar;
    RelativeLayout controlsLayout, volumeBrightPanel, backSkipLayout, nextSkipLayout, tipLayout;
    TextView percentText, durationText, titleText;
    Handler handler = new Handler();
    /**
     * The user's last choice: true after resumePlayback and false after pausePlayback. Lifting the
     * finger after a swipe resumes only when it is true, so a video the user paused stays paused
     * after a seek drag.
     */
    boolean playRequested = true;
    /**
     * False from the moment a VideoInfoLoader starts until one finds a non-null path;
     * onTouchEvent, onScroll and onSingleTapUp do nothing while it is false.
     */
    boolean ready = false;
    boolean paused;
    /**
     * When true, back presses, swipes and taps are ignored, and lifting a finger only shows or
     * hides the unlock button.
     */
    boolean locked=false;
    /**
     * Base position in milliseconds for gesture seeks and ten-second skips; it is read back from
     * the player when a swipe ends.
     */
    int playbackPosition;
    int resumePosition;
    /**
     * MediaStore _ID of the entry at currentIndex in videoIds; both loader queries filter on it.
     */
    long videoId;
    int currentIndex;
    String videoPath;
    Uri videoUri;
    ProgressBar loadingBar;
    AudioManager audioManager;
    ImageView indicatorIcon;
    /**
     * initialBrightness is the raw system value read in onCreate; brightnessLevel is the 0 to 100
     * seek-bar value a vertical drag starts from, and it is updated when the drag ends.
     */
    float initialBrightness, brightnessLevel, brightnessSensitivity;
    View darkCoverView;

    /**
     * Columns the loader reads for a single video: its ID, its title and its file path.
     */
    String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA};
    public static String[] thumbnailColumns = { MediaStore.Video.Thumbnails.DATA };
    String videoTitle;
    DatabaseHelper historyHelper;
    VideoInfoLoader loadTask;

    @Override
    public void onBackPressed() {
        // While locked, back is swallowed entirely; otherwise a PlayerEmptyRunnable is posted two
        // seconds later on a new Handler before the normal back handling runs.
        if(!locked) {
            Handler h = new Handler();
            h.postDelayed(new PlayerEmptyRunnable(this), 2000);
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys then change the music stream, which is the same stream the volume
        // seek bar and gestures use.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_player);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getActionBar().hide();
        historyHelper = new DatabaseHelper(this);
        prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);

        // The launching intent must carry the list position as "video" and the list of IDs as
        // "array"; this line reads the extras without a null check.
        currentIndex = getIntent().getExtras().getInt("video");
        videoIds = getIntent().getIntegerArrayListExtra("array");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        videoView = (VideoView) findViewById(R.id.videoView);
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(this, this);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar_loadingVideo);

        playButton = (ImageButton) findViewById(R.id.btn_play);
        pauseButton = (ImageButton) findViewById(R.id.btn_pause);
        nextButton = (ImageButton) findViewById(R.id.btn_next);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        lockButton = (ImageButton) findViewById(R.id.btn_lock);
        unlockButton = (ImageButton) findViewById(R.id.btn_unlock);
        rotateButton = (ImageButton) findViewById(R.id.btn_rotate);
        backSkipLayout = (RelativeLayout) findViewById(R.id.rellay_backskip);
        nextSkipLayout = (RelativeLayout) findViewById(R.id.rellay_nextskip);
        darkCoverView = findViewById(R.id.view_darkCover);
        backSkipLayout.setVisibility(View.INVISIBLE);
        nextSkipLayout.setVisibility(View.INVISIBLE);
        darkCoverView.setVisibility(View.INVISIBLE);
        controlsLayout = (RelativeLayout) findViewById(R.id.relativeLayout_controls);
        volumeBrightPanel = (RelativeLayout) findViewById(R.id.rellay_volbright);
        tipLayout = (RelativeLayout) findViewById(R.id.rellay_tip);
        Glide.with(this).load(R.drawable.img_tip).into((ImageView) findViewById(R.id.imgViewTip));
        // The tip overlay stays visible until the "firstTipDone" preference becomes true.
        boolean isFirstTipDone = prefs.getBoolean("firstTipDone", false);
        if(isFirstTipDone) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        }

        progressSeekBar = (SeekBar) findViewById(R.id.seekBar_player);
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekBar_brightness);
        volumeSeekBar = (SeekBar) findViewById(R.id.seekBar_volume);
        indicatorIcon = (ImageView) findViewById(R.id.imgView_controlIndicator);
        percentText = (TextView) findViewById(R.id.tv_volbrightper);


        gotItButton = (Button) findViewById(R.id.btn_gotit);
        gotItButton.setOnClickListener(new PlayerFirstTipDismissListener(this));

        durationText = (TextView) findViewById(R.id.tv_duration);
        titleText = (TextView) findViewById(R.id.tv_title);

        // The pixel size is kept so that onScroll and onSingleTapUp can split the screen into left
        // and right halves.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        ViewTreeObserver vto = volumeBrightPanel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new PlayerVolumeLayoutListener(this));



        // An index past the end of the list shows a toast and closes the activity, returning
        // before any player or button listener is registered.
        if (videoIds.size()>currentIndex) {
            videoId = videoIds.get(currentIndex);
        } else {
            Toast.makeText(this, "Sorry, something went wrong.\nIf you think it's a bug, please email me what happened.", Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }

        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);

        playButton.setOnClickListener(new PlayerPlayClickListener(this));
        pauseButton.setOnClickListener(new PlayerPauseClickListener(this));
        nextButton.setOnClickListener(new PlayerNextClickListener(this));
        backButton.setOnClickListener(new PlayerPreviousClickListener(this));

        progressSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

        // The bar counts raw volume steps of the music stream rather than percent, so with a
        // maximum of 15 a full bar equals 15 and percentText shows that step number.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        IntentFilter volIntentFilter= new IntentFilter();
        volIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        volumeSeekBar.setOnSeekBarChangeListener(new PlayerVolumeSeekListener(this));

        brightnessSeekBar.setMax(100);
        brightnessSeekBar.setOnSeekBarChangeListener(new PlayerBrightnessSeekListener(this));
        // The system brightness runs from 0 to 255 and defaults to 0 here if it cannot be read;
        // 128 becomes 128 / 255 * 100 = 50.2, which puts the bar at 50.
        initialBrightness = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessLevel = initialBrightness / 255.0F * 100.0F;
        brightnessSeekBar.setProgress((int) brightnessLevel);

        lockButton.setOnClickListener(new PlayerLockClickListener(this));
        unlockButton.setOnClickListener(new PlayerUnlockClickListener(this));
        rotateButton.setOnClickListener(new PlayerOrientationToggleListener(this));

        // nextInt(2) returns 0 or 1, so an interstitial ad is shown on about half of the launches.
        Random r = new Random();
        int n = r.nextInt(2);
        if(n == 1) InterstitialAdHelper.showInterstitialAd(this);
        Log.d("AdRand", "" + n);

    }

    int screenWidth, screenHeight;
    /**
     * startVolume is the stream volume captured at finger-down; the three sensitivities turn drag
     * distance in pixels into volume steps, brightness points and milliseconds.
     */
    float startVolume,volumeSensitivity, seekSensitivity;
    android.support.v4.view.GestureDetectorCompat gestureDetector;
    /**
     * Set to true by playNext and playPrevious, even when playPrevious is already at the first
     * entry and loads nothing.
     */
    boolean skipping=false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the display size so that the left/right half split follows the new orientation.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    /**
     * These field initializers pass this before onCreate runs, so the listeners must not touch
     * views while they are being built.
     */
    MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);

    MediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);

    /**
     * Steps back one entry. At index 0 only the skipping flag changes; there is no wrap to the end
     * of the list.
     */
    public void playPrevious(){
        skipping = true;
        if (currentIndex>0) {
            // Stops the progress tracker so it does not keep reading the old player while the next
            // video loads.
            handler.removeCallbacks(progressRunnable);
            currentIndex--;
            videoId = videoIds.get(currentIndex);
            // Cancelling the running load keeps a slower, older lookup from reaching onPostExecute
            // and replacing the new video.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new VideoInfoLoader();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * Steps forward one entry and wraps at the end: with five IDs at index 4, the index goes back
     * to 0 and the first video loads.
     */
    public void playNext(){
        skipping = true;
        if (currentIndex<(videoIds.size()-1)){
            handler.removeCallbacks(progressRunnable);
            currentIndex++;
            videoId = videoIds.get(currentIndex);
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new VideoInfoLoader();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            handler.removeCallbacks(progressRunnable);
            currentIndex = 0;
            videoId = videoIds.get(currentIndex);

            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new VideoInfoLoader();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS, so 3,725,000 becomes 1 h, 2 min, 5 s and prints as
     * "01:02:05".
     */
    public String formatTime(int milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        String hoursString = "";

        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        // Hours are taken modulo 24, so 25 hours prints as "01".
        int hours = (milliseconds / (1000*60*60)) % 24;

        secondsString += String.format("%02d", seconds);
        minutesString += String.format("%02d",minutes);
        hoursString += String.format("%02d",hours);

        finalTimerString = hoursString + ":" + minutesString + ":" + secondsString;

        return finalTimerString;
    }

    /**
     * delta is start x minus current x, so a drag to the right is negative and moves forward. With
     * seekSensitivity 50 and delta -200, the target is playbackPosition + 10,000 ms.
     */
    public void seekByGesture(float delta){
        int newPosition=(int) (playbackPosition + seekSensitivity * -delta);
        if(mediaPlayer!=null){
            try{
                mediaPlayer.seekTo(newPosition);
                // The seek bar is clamped to 0 through the duration, even though seekTo receives
                // the value before clamping.
                if(newPosition<=0){
                    updateProgress(0);
                } else if(newPosition>=mediaPlayer.getDuration()){
                    updateProgress(mediaPlayer.getDuration());
                } else {
                    updateProgress(newPosition);
                }
            }catch (IllegalStateException e){
                Toast.makeText(this, "Video has not been initialized.", Toast.LENGTH_SHORT).show();
            }
        } else {
            updateProgress(0);
        }
    }

    /**
     * delta is start y minus current y, so an upward drag raises the volume from startVolume;
     * setProgress keeps the result between 0 and the bar's maximum.
     */
    public void adjustVolume(float delta){
        float volumeOffset = volumeSensitivity * delta;

        volumeSeekBar.setProgress((int) (startVolume + volumeOffset) );
        percentText.setText(""+volumeSeekBar.getProgress());
        Log.d("gesturee","gesturreeeMoveVolume " + volumeOffset + " " +  volumeSensitivity + " " +  screenHeight);
    }

    /**
     * Adds the scaled drag to brightnessLevel, which stays fixed during the drag, so each move
     * measures from where the drag began and not from the last move.
     */
    public void adjustBrightness(float delta){
        float brightnessOffset = brightnessSensitivity * delta;

        brightnessSeekBar.setProgress((int) (brightnessLevel + brightnessOffset) );
        percentText.setText(""+brightnessSeekBar.getProgress());
        Log.d("gesturee","gesturreeeMoveBrightness " + brightnessOffset + " " +  brightnessLevel + " " +  screenHeight);
    }

    public void pausePlayback(){
        if(mediaPlayer!=null) {
            // Removing progressRunnable stops the position tracker while paused.
            handler.removeCallbacks(progressRunnable);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {

            }
            playButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            playRequested = false;
        }
    }
    /**
     * Does nothing until a player exists; mediaPlayer is null between a new load and preparation.
     */
    public void resumePlayback(){
        if(mediaPlayer!=null) {
            // Removing before posting leaves one tracker chain; posting twice would run two in
            // parallel.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 0);
            playButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            if (mediaPlayer != null ) {
                try {
                    if (!mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                    }
                } catch (IllegalStateException e) {
                    Toast.makeText(this, "Video has not been initialized.", Toast.LENGTH_SHORT).show();
                }
            }
            playRequested = true;
            // The controls hide themselves three seconds after playback resumes unless something
            // posts this runnable again.
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 3000);
        }
    }

    /**
     * 0 until a horizontal drag picks a side, 1 when it began to the right (x < 0), 2 when it
     * began to the left; reset at each finger-down.
     */
    int gestureMode = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(ready) {

            // The detector runs first, so onScroll and onSingleTapUp have already set swipeActive,
            // scrolling and tapCount before the down and up handling below reads them.
            gestureDetector.onTouchEvent(event);

            if(event.getAction() == MotionEvent.ACTION_DOWN){
                if(!locked){
                    gestureMode=0;
                    Log.d("gesturee","gesturreeeDown");
                    // Every drag starts from the current stream volume, which also covers changes
                    // made with the hardware keys since the last drag.
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeSeekBar.setProgress((int) startVolume);

                }
            }

            if(event.getAction() == MotionEvent.ACTION_UP ){
                // When locked, a lift toggles the unlock button; once shown, the hide timer
                // removes it after three seconds.
                if(locked){
                    if(unlockButton.getVisibility() == View.VISIBLE){
                        handler.removeCallbacks(hideControlsRunnable);
                        unlockButton.setVisibility(View.INVISIBLE);
                    } else {
                        unlockButton.setVisibility(View.GONE);
                        unlockButton.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideControlsRunnable);
                        handler.postDelayed(hideControlsRunnable, 3000);
                    }
                }
                // swipeActive is set only in onScroll, so this end-of-swipe cleanup runs after
                // drags and not after taps.
                if(swipeActive){
                    if(!locked){
                        controlsLayout.setVisibility(View.GONE);
                        controlsLayout.setVisibility(View.VISIBLE);
                        this.getWindow().getDecorView().findViewById(android.R.id.content).invalidate();
                        brightnessSeekBar.setVisibility(View.INVISIBLE);
                        volumeSeekBar.setVisibility(View.INVISIBLE);
                        percentText.setVisibility(View.INVISIBLE);
                        indicatorIcon.setVisibility(View.INVISIBLE);
                        gestureMode=0;
                        // Keeps the brightness the drag ended on, so the next brightness drag
                        // continues from that value.
                        brightnessLevel = brightnessSeekBar.getProgress();

                        // Clearing scrolling lets the next gesture choose its direction again in
                        // onScroll.
                        scrolling=false;
                        if(mediaPlayer != null ) {
                            try{
                                // Seeks set playbackPosition to the player's actual position, so
                                // later drags and skips measure from where the video really is.
                                playbackPosition = mediaPlayer.getCurrentPosition();
                                progressSeekBar.setProgress(playbackPosition);
                            }catch (Exception e){

                            }


                        }
                        // A horizontal drag pauses the player, and here playback resumes only if
                        // the user had not paused it before.
                        if(playRequested) {
                            resumePlayback();
                        }
                    }

                    handler.removeCallbacks(hideControlsRunnable);
                    handler.postDelayed(hideControlsRunnable, 3000);
                    swipeActive=false;
                }
            }

        }

        return super.onTouchEvent(event);
    }

    /**
     * 0 for a vertical drag (brightness or volume) and 1 for a horizontal drag (seek); it stays
     * fixed until the finger lifts.
     */
    int scrollDirection;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        Log.d("flinggg","flinged");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * e1 is the finger-down event and e2 the current one; the distance reports v and v2 are
     * ignored. Always returns true, so every scroll counts as handled.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float v, float v2) {
        if(e1!=null && e2!=null){
            if(ready) {
                if(!locked){
                    // Both offsets are measured from the start of the drag, positive for left and
                    // up; this is why the helpers add each offset to a base captured earlier.
                    int x=(int) (e1.getX() - e2.getX());
                    int y=(int) (e1.getY() - e2.getY());
                    // The direction is chosen once, when the larger axis first passes 100 px.
                    // Dragging from (200, 500) to (230, 350) gives x = -30 and y = 150, which is
                    // vertical.
                    if(Math.abs(y)>Math.abs(x)) {
                        if(Math.abs(y)>100){
                            Log.d("directioon","vertical " + e2.getY());
                            if(!scrolling){
                                scrolling=true;
                                scrollDirection=0;
                            }
                        }
                    } else {
                        if(Math.abs(x)>100) {
                            if(!scrolling){
                                scrolling=true;
                                scrollDirection=1;
                            }
                        }
                    }

                    if(scrolling){
                        swipeActive=true;
                        if(scrollDirection==0){
                            if(controlsLayout.getVisibility() == View.VISIBLE) {
                                controlsLayout.setVisibility(View.INVISIBLE);
                            }

                            // A drag that starts at or left of the midpoint changes brightness; on
                            // a 1080 px wide screen that means e1.x up to 540.
                            int half = screenWidth / 2;

                            if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                                if (e1.getX() <= half) {
                                    Log.d("directioon", "vertical BRIGHTNESS");
                                    brightnessSeekBar.setVisibility(View.GONE);
                                    brightnessSeekBar.setVisibility(View.VISIBLE);
                                    volumeSeekBar.setVisibility(View.INVISIBLE);
                                    percentText.setVisibility(View.GONE);
                                    percentText.setVisibility(View.VISIBLE);
                                    indicatorIcon.setVisibility(View.GONE);
                                    indicatorIcon.setVisibility(View.VISIBLE);
                                    indicatorIcon.setImageResource(R.drawable.ic_brightness);
                                    adjustBrightness(y);
                                } else {
                                    Log.d("directioon", "vertical VOLUME");
                                    brightnessSeekBar.setVisibility(View.INVISIBLE);
                                    volumeSeekBar.setVisibility(View.GONE);
                                    volumeSeekBar.setVisibility(View.VISIBLE);
                                    percentText.setVisibility(View.GONE);
                                    percentText.setVisibility(View.VISIBLE);
                                    indicatorIcon.setVisibility(View.VISIBLE);
                                    indicatorIcon.setImageResource(R.drawable.ic_volume);
                                    adjustVolume(y);
                                }
                            }
                        } else {
                            // Horizontal drags show the controls and pause the player so that
                            // seeking happens on a still frame; lifting the finger resumes it.
                            if(controlsLayout.getVisibility() == View.INVISIBLE){
                                controlsLayout.setVisibility(View.GONE);
                                controlsLayout.setVisibility(View.VISIBLE);
                            }
                            if(mediaPlayer!=null){
                                handler.removeCallbacks(progressRunnable);
                                try {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                    }
                                }catch(Exception e){

                                }
                            }
                            if(e2.getAction()==MotionEvent.ACTION_MOVE) {
                                int threshold = 100;

                                // The first horizontal direction fixes how the 100px start threshold is removed from the drag
                                if(x<0){
                                    switch(gestureMode){
                                        case 0: gestureMode=1; x += threshold; break;
                                        case 1: x += threshold; break;
                                        case 2: x -= threshold; break;
                                        default: return true;
                                    }
                                } else{
                                    switch(gestureMode){
                                        case 0: gestureMode=2; x -= threshold; break;
                                        case 2: x -= threshold; break;
                                        case 1: x += threshold; break;
                                        default: return true;
                                    }
                                }
                                // In mode 1 a drag to x = -250 becomes -150, so seeking starts
                                // from zero at the threshold. If the drag reverses to x = 40 it
                                // becomes 140 and seeks backward.
                                seekByGesture(x);
                            }
                        }
                    }
                }
            }

        }

        return true;
    }

    /**
     * Counts taps toward a double tap; the second counted tap triggers a skip.
     */
    int tapCount=0;

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if(ready) {
            if(!locked){
                if(controlsLayout.getVisibility() == View.VISIBLE) {
                    controlsLayout.setVisibility(View.INVISIBLE);

                } else {
                    controlsLayout.setVisibility(View.GONE);
                    controlsLayout.setVisibility(View.VISIBLE);
                    this.getWindow().getDecorView().findViewById(android.R.id.content).invalidate();
                    handler.removeCallbacks(hideControlsRunnable);
                    handler.postDelayed(hideControlsRunnable, 3000);
                }
                // The first tap posts tapRunnable 200 ms later, and a skip happens only when
                // tapCount reaches exactly 2.
                if(tapCount==0) {
                    handler.removeCallbacks(tapRunnable);
                    handler.postDelayed(tapRunnable, 200);
                }
                tapCount++;
                if(tapCount==2 ) {
                    // A double tap on the left half skips back ten seconds, and one on the right
                    // half skips forward.
                    if(motionEvent.getX()<=screenWidth/2){
                        skipSeconds(0);
                    } else {
                        skipSeconds(1);
                    }
                }
            }
        }

        return true;
    }

    /**
     * direction 0 seeks back 10,000 ms from playbackPosition and any other value seeks forward;
     * the video is playing afterwards even if it was paused, because resumePlayback sets
     * playRequested.
     */
    public void skipSeconds(int direction){

        if(controlsLayout.getVisibility()==View.VISIBLE){
            controlsLayout.setVisibility(View.INVISIBLE);
        }
        pausePlayback();
        int seekTo;

        if(direction==0){
            // From playbackPosition 5,000 a skip back gives -5,000; that value goes to seekTo and
            // the bar shows 0.
            seekTo =playbackPosition-10000;
            backSkipLayout.setVisibility(View.VISIBLE);
            nextSkipLayout.setVisibility(View.INVISIBLE);
        } else {
            seekTo =playbackPosition+10000;
            nextSkipLayout.setVisibility(View.VISIBLE);
            backSkipLayout.setVisibility(View.INVISIBLE);
        }

        // The dimmed cover and arrow overlay are cleared by skipHideRunnable 350 ms later;
        // removing it first restarts the timer on quick repeated skips.
        darkCoverView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(skipHideRunnable);
        handler.postDelayed(skipHideRunnable, 350);

        if(mediaPlayer!=null){
            mediaPlayer.seekTo(seekTo);
            if(seekTo<=0){
                updateProgress(0);
            } else if(seekTo>=mediaPlayer.getDuration()){
                updateProgress(mediaPlayer.getDuration());
            } else {
                updateProgress(seekTo);
            }
        }else{
            updateProgress(0);
        }

        resumePlayback();
    }

    /**
     * Posts a PlayerProgressUpdateRunnable to the seek bar with the given position, so the bar
     * changes on the UI thread after the current event finishes.
     */
    public void updateProgress(int seekTo) {
        class RunProgress implements Runnable {

            public RunProgress(int progress) {
                this.progress = progress;
            }

            int progress;

            @Override
            public void run() {
                progressSeekBar.setProgress(progress);
            }
        }
        progressSeekBar.post(new PlayerProgressUpdateRunnable(this, seekTo));
        Log.d("flinggg","progressss " + seekTo );
    }

    /**
     * Starts a fresh lookup on every resume, including the first one after onCreate, so returning
     * to the activity reloads the current video.
     */
    public void onResume() {
        super.onResume();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new VideoInfoLoader();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public void onPause() {
        // Every pending runnable is removed so that none fires while the activity is in the
        // background.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        handler.removeCallbacks(tapRunnable);
        handler.removeCallbacks(skipHideRunnable);
        paused=true;
        super.onPause();
    }

    /**
     * Cancels a running load so that its result is not delivered after the activity is destroyed.
     */
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Loads one video for the current videoId: the start and end steps run on the UI thread, and
     * the MediaStore lookup runs in doInBackground on the thread pool.
     */
    private class VideoInfoLoader extends AsyncTask<String, Void, String> {
        // Read in the background and handed to the activity in onPostExecute, which a cancelled
        // load never reaches.
        String title, path;

        @Override
        public void onPreExecute() {
            // The spinner shows and gestures are turned off until onPostExecute finds a path.
            loadingBar.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            ready=false;
            handler.removeCallbacks(hideControlsRunnable);
            controlsLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            // The ID is a numeric long, so joining it into the selection string yields a plain
            // equality filter on _ID.
            String selection = MediaStore.Video.Media._ID + " = " + videoId;
            Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
            // Check the cursor
            if (query != null && query.getCount() != 0) {
                query.moveToFirst();
                title = query.getString(query.getColumnIndex(MediaStore.Video.Media.TITLE));
                path = query.getString(query.getColumnIndex(MediaStore.Video.Media.DATA));
                Log.d("resultttt","hello doing");
                query.close();
                return "Executed";
            } else {
                if (query != null) {
                    query.close();
                }
                // No match or no cursor returns "Failed", which leaves ready false and the spinner
                // visible.
                return "Failed";
            }
        }

        @Override
        public void onProgressUpdate(Void... voids) {
        }

        @Override
        public void onPostExecute(String result) {
            Log.d("resultttt","hello done");
            // Only the "Executed" value from doInBackground goes on to start playback.
            if(result.equals("Executed")) {
                videoTitle = title;
                videoPath = path;
                // A match with a null path is handled like a failure and leaves the player not
                // ready.
                if (videoPath != null) {
                    ready=true;
                    loadingBar.setVisibility(View.GONE);
                    if(!locked){
                        controlsLayout.setVisibility(View.GONE);
                        controlsLayout.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideControlsRunnable);
                        handler.postDelayed(hideControlsRunnable, 3000);
                    }
                    // Set a new path
                    videoUri = Uri.parse(videoPath);
                    // Clearing mediaPlayer makes the null checks in pausePlayback, resumePlayback,
                    // seekByGesture and skipSeconds treat the new video as not yet prepared.
                    mediaPlayer = null;
                    videoView.setVideoURI(videoUri);
                    videoView.requestFocus();

                    // Takes the first thumbnail row for this video, or leaves the path empty when
                    // there is none; this query runs on the UI thread.
                    String thumbnailPath = "";
                    Cursor thumbnailQuery=getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailColumns,
                            MediaStore.Video.Thumbnails.VIDEO_ID + " = " + videoId,
                            null,
                            null);
                    if (thumbnailQuery != null) {
                        if (thumbnailQuery.moveToFirst()) {
                            thumbnailPath = thumbnailQuery.getString(thumbnailQuery.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                        thumbnailQuery.close();
                    }

                    Cursor hiddenQuery = historyHelper.getHiddenVideo(videoId);
                    // Videos with a hidden record are played but never written to the history.
                    if(hiddenQuery.getCount() == 0){
                        Calendar calendar = Calendar.getInstance();

                        // The current time in milliseconds is stored as a string; when
                        // insertHistory returns false, the same values go through updateHistory
                        // instead.
                        if(!historyHelper.insertHistory(videoId, videoTitle, thumbnailPath, String.valueOf(calendar.getTimeInMillis()))){
                            historyHelper.updateHistory(videoId, videoTitle, thumbnailPath, String.valueOf(calendar.getTimeInMillis()));
                        }
                    }
                    hiddenQuery.close();
                }
            }
        }
    }

    /**
     * The four runnables share the one handler; onPause removes all of them.
     */
    Runnable progressRunnable = new PlayerProgressTracker(this);
    Runnable hideControlsRunnable= new PlayerHideControlsRunnable(this);
    Runnable tapRunnable= new PlayerResetFlagRunnable(this);
    Runnable skipHideRunnable=new PlayerResetControlsRunnable(this);

    SharedPreferences prefs;
    Button gotItButton;
    int unusedValue, videoDuration, ticksSinceSave=0;
    boolean portrait = true;
    boolean seekBarTracking = false;

    /**
     * scrolling marks that a drag direction has been chosen and swipeActive marks that a swipe
     * took place; both are cleared when the finger lifts.
     */
    boolean scrolling=false;
    boolean swipeActive=false;

}
