/*
 * Plays a video from the link passed in the launching intent's "videoURL" extra. The link is
 * resolved to a direct stream address on a background thread, by reading an XML feed, and then
 * handed to the VideoView. The touch gestures run through a GestureDetectorCompat. A vertical drag
 * on the left half of the screen moves the brightness bar and on the right half the volume bar. A
 * horizontal drag pauses and seeks, a single tap toggles the controls, and two taps within 200 ms
 * toggle play and pause. One Handler schedules the progress updater, the 3-second auto-hide of the
 * controls and the tap-count reset. The locked flag makes gestures and the back key do nothing.
 */
package com.galdenix.myvideoplayer;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.galdenix.myvideoplayer.Helper.DatabaseHelper;
import com.helpdesk.videoplayerhd.R;

public class Activity_LinkPlayer extends AppCompatActivity implements
		GestureDetector.OnGestureListener {
	/**
	 * The distance is the vertical pixel delta from onScroll, measured as start Y minus current Y,
	 * so dragging up gives a positive value. The result is relative to startBrightness, which
	 * onTouchEvent updates on ACTION_UP. SeekBar clamps the progress to 0..100.
	 */
	public void adjustBrightness(float distance) {
		brightnessSeekBar.setProgress((int) (startBrightness + distance * brightnessScale));
		volumeBrightnessText.setText("" + brightnessSeekBar.getProgress());
		Log.d("gesturee", "gesturreeeMoveBrightness "
				+ (distance * brightnessScale)
				+ " " + startBrightness + " " + screenHeight);
	}

	/**
	 * The value is relative to startVolume, the system music-stream index captured on ACTION_DOWN,
	 * and SeekBar clamps it to 0..stream max.
	 */
	public void adjustVolume(float distance) {
		volumeSeekBar.setProgress((int) (startVolume + distance * volumeScale));
		volumeBrightnessText.setText("" + volumeSeekBar.getProgress());
		Log.d("gesturee", "gesturreeeMoveVolume " + (distance * volumeScale) + " "
				+ volumeScale + " " + screenHeight);
	}

	/**
	 * The distance is onScroll's adjusted deltaX, start X minus current X, so negating it makes a
	 * rightward drag move forward. Example: with seekStartPosition 10000 and a deltaX of -50, the
	 * target is 10000 + seekScale * 50. The raw target goes to seekTo, and only the displayed
	 * value is clamped to 0..duration.
	 */
	public void seekByGesture(float distance) {
		int seekTime = (int) (seekStartPosition + seekScale * (-distance));
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.seekTo(seekTime);
		if (seekTime <= 0) {
			seekTime = 0;
		} else if (seekTime >= mediaPlayer.getDuration()) {
			seekTime = mediaPlayer.getDuration();
		}
		postProgress(seekTime);
	}

	/**
	 * Example: 3723000 ms gives 3723 s, which prints as "01:02:03". Hours wrap at 24, so 25 hours
	 * shows as "01:00:00".
	 */
	public String formatTime(int ms) {
		int sec = ms / 1000;
		int seconds = sec % 60;
		int minutes = (sec / 60) % 60;
		int hours = (sec / 3600) % 24;
		return String.format("%02d", hours) + ":"
				+ String.format("%02d", minutes) + ":"
				+ String.format("%02d", seconds);
	}

	/**
	 * The system brightness on the 0..255 scale, read once in onCreate.
	 */
	float originalBrightness;

	/**
	 * The work is posted to the seek bar's UI queue so this can be called off the UI thread.
	 * Example: progress 30000 of a 120000 ms duration gives 25%. A zero duration shows 0% instead
	 * of dividing by zero.
	 */
	public void postProgress(final int progressTime) {
		playerSeekBar.post(new Runnable() {
			@Override
			public void run() {
				playerSeekBar.setProgress(progressTime);
				String stime = formatTime(progressTime);
				String dtime = formatTime(mediaPlayer.getDuration());
				int seekPercent;
				if (mediaPlayer.getDuration() > 0) {
					seekPercent = (progressTime * 100 / mediaPlayer.getDuration());
				} else {
					seekPercent = 0;
				}
				durationText.setText(stime + " / " + dtime + " (" + seekPercent
						+ "%)");
				volumeBrightnessText.setText(seekPercent + "%");
			}
		});
		Log.d("flinggg", "progressss " + progressTime);
	}

	ProgressBar loadingProgress;
	/**
	 * Captured once in onCreate. The width splits the screen into the brightness and volume
	 * halves.
	 */
	int screenWidth, screenHeight;

	ImageButton playButton;
	ImageButton pauseButton;
	VideoView videoView;
	DatabaseHelper databaseHelper;
	SharedPreferences prefs;

	/**
	 * With a query string, the value of the last "v" parameter is returned, so "watch?a=1&v=abc"
	 * gives "abc". Without a query, a URL containing "embed" yields the text after its last slash,
	 * so ".../embed/xyz" gives "xyz". Any other URL gives null. A malformed URL, or a bare "v"
	 * with no "=", throws, and the exception is caught and logged, leaving whatever id was already
	 * found.
	 */
	protected static String extractVideoId(String videoUrl) {
		String id = null;
		try {
			String query = new URL(videoUrl).getQuery();

			// Filter out the query string for the video id
			if (query != null) {
				String[] param = query.split("&");
				for (String row : param) {
					String[] param1 = row.split("=");
					if (param1[0].equals("v")) {
						id = param1[1];
					}
				}
			} else {
				if (videoUrl.contains("embed")) {
					int offset = videoUrl.lastIndexOf("/");
					id = videoUrl.substring(offset + 1);
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		return id;
	}

	/**
	 * Fetches the feed for the extracted id and scans its media:content elements. Each element
	 * that has a yt:format attribute replaces the candidate with its url attribute, and format "1"
	 * is returned at once. Otherwise the last candidate is returned, or the input link when none
	 * matched. Any failure returns the input link unchanged.
	 */
	public static String getDirectVideoUrl(String url) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			String videoID = extractVideoId(url);
			URL videoEntryUrl = new URL(
					"http://gdata.youtube.com/feeds/api/videos/" + videoID);
			HttpURLConnection con = (HttpURLConnection) videoEntryUrl
					.openConnection();
			Document doc;
			// Try-with-resources closes the stream, and the finally block disconnects even when
			// parsing throws.
			try (InputStream is = con.getInputStream()) {
				doc = builder.parse(is);
			} finally {
				con.disconnect();
			}
			// The default DocumentBuilderFactory is not namespace-aware, so the literal prefixed
			// names "media:content" and "yt:format" match as written.
			NodeList nl = doc.getDocumentElement().getElementsByTagName(
					"media:content");

			String videoLinkUrl = url;
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				if (node != null) {
					NamedNodeMap nnm = node.getAttributes();
					HashMap hm = new HashMap();

					for (int j = 0; j < nnm.getLength(); j++) {
						Attr attr = (Attr) nnm.item(j);
						hm.put(attr.getName(), attr.getValue());
					}
					if (hm.containsKey("yt:format")) {
						String value = (String) hm.get("yt:format");
						if (hm.containsKey("url"))
							videoLinkUrl = (String) hm.get("url");
						if (value.equals("1")) {
							return videoLinkUrl;
						}
					}
				}
			}
			return videoLinkUrl;
		} catch (Exception e) {
			Log.e("Get Url ViTSPExcn>", e.toString());
		}
		return url;
	}

	ImageButton lockButton, unlockButton, rotateButton;
	Button gotItButton;

	MediaPlayer mediaPlayer;

	RelativeLayout controlsLayout, volumeBrightnessLayout, tipLayout;
	GestureDetectorCompat gestureDetector;
	TextView volumeBrightnessText, durationText, titleText;
	SeekBar playerSeekBar, volumeSeekBar, brightnessSeekBar;
	ImageView controlIndicator;
	/**
	 * The playback and gesture state shared by the listeners. isPlaying records whether playback
	 * should continue after a pause caused by a gesture. seekStartPosition starts at 0 and is
	 * refreshed after each scroll. gestureMode is 0 for a vertical drag and 1 for a horizontal
	 * one.
	 */
	int videoDuration;
	Handler handler = new Handler();
	boolean isPlaying = true;
	boolean videoLoaded = false, locked = false;
	String videoUrl;
	int seekStartPosition, gestureMode, tapCount = 0;
	float startVolume, volumeScale, brightnessScale, seekScale, startBrightness;

	/**
	 * Stores firstTipDone so that onCreate hides the tip on later launches.
	 */
	public class HideTipClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			tipLayout.setVisibility(View.GONE);
			prefs.edit().putBoolean("firstTipDone", true).apply();
		}
	}
	boolean portrait = true;

	/**
	 * Keeps the prepared player and starts it. The seek bar maximum is set to the duration in
	 * milliseconds, so progress and positions share units. The progress updater is then started
	 * immediately.
	 */
	public class PlaybackPreparedListener implements
			MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			mediaPlayer = mp;
			videoView.start();

			playerSeekBar.setMax(mediaPlayer.getDuration());
			handler.postDelayed(progressUpdater, 0);
		}
	}

	public class PlaybackCompletionListener implements
			MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Rewinds to the start without restarting playback.
			mediaPlayer.seekTo(0);
		}

	}

	MediaPlayer.OnCompletionListener completionListener = new LinkPlayerCompletionListener(this);
	MediaPlayer.OnPreparedListener preparedListener = new LinkPlayerPreparedListener(this);

	/**
	 * Only drags by the user seek the player. The setProgress calls from postProgress arrive with
	 * fromUser false, so they do not seek again.
	 */
	private class SeekBarListener implements
			SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser && mediaPlayer != null) {
				mediaPlayer.seekTo(progress);
				String stime = formatTime(progress);
				String dtime = formatTime(mediaPlayer.getDuration());
				int seekPercent;
				if (mediaPlayer.getDuration() > 0)
					seekPercent = (progress * 100 / mediaPlayer.getDuration());
				else
					seekPercent = 0;
				durationText.setText(stime + " / " + dtime + " (" + seekPercent
						+ "%)");
				volumeBrightnessText.setText(seekPercent + "%");
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	private class BrightnessSeekListener implements
			SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		/**
		 * The bar's 0..100 progress is applied to this window only, as a 0.0..1.0 brightness. For
		 * example, 40 becomes 0.4.
		 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (seekBar.getProgress() >= 0) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = seekBar.getProgress() / 100.0f;
				getWindow().setAttributes(lp);
			}
		}
	}

	/**
	 * While locked, onScroll and onSingleTapUp ignore gestures and back presses are swallowed. An
	 * ACTION_UP only toggles the unlock button.
	 */
	private class LockClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			controlsLayout.setVisibility(View.VISIBLE);
			lockButton.setVisibility(View.GONE);
			unlockButton.setVisibility(View.VISIBLE);
			locked = true;
			// Removing the callback before posting keeps a single pending hide, so repeated taps
			// restart the 3-second timer instead of stacking hides.
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 3000);
		}
	}

	private class UnlockClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			locked = false;
			controlsLayout.setVisibility(View.VISIBLE);
			lockButton.setVisibility(View.VISIBLE);
			unlockButton.setVisibility(View.GONE);
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 3000);
		}
	}

	private class PlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 3000);
			resumePlayback();
		}
	}

	private class PauseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 3000);
			pausePlayback();
		}
	}

	/**
	 * Any requested orientation other than portrait switches to portrait.
	 */
	private class OrientationClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * The player gain is progress over max, so 10 of 15 gives about 0.667. The same index is also
	 * written to the music stream, and flags 0 shows no system volume UI.
	 */
	private class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				if (mediaPlayer != null) {
					float gain = (float) progress / seekBar.getMax();
					mediaPlayer.setVolume(gain, gain);
				}
				if (audioManager != null) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							seekBar.getProgress(), 0);
				}

			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	AudioManager audioManager;

	private class VolumeLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {
		}
	}

	int scrollDirection;
	Runnable progressUpdater = new ProgressTickRunnable(this);
	/**
	 * Hides the controls and the unlock button. Every control interaction reschedules this task 3
	 * seconds ahead.
	 */
	Runnable hideControlsTask = new Runnable() {
		@Override
		public void run() {
			controlsLayout.setVisibility(View.GONE);
			unlockButton.setVisibility(View.GONE);
		}
	};

	/**
	 * Runs 200 ms after the first tap. That delay is the window in which a second tap counts as a
	 * double tap.
	 */
	Runnable tapResetTask = new Runnable() {
		@Override
		public void run() {
			tapCount = 0;
		}
	};

	/**
	 * Stops the progress loop before pausing so the seek bar freezes. Nothing happens, isPlaying
	 * included, while mediaPlayer is null.
	 */
	public void pausePlayback() {
		if (mediaPlayer != null) {
			handler.removeCallbacks(progressUpdater);
			mediaPlayer.pause();
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
			isPlaying = false;
		}
	}

	public void resumePlayback() {
		if (mediaPlayer != null) {
			handler.removeCallbacks(progressUpdater);
			// Removing and then posting with no delay guarantees only one updater loop runs.
			handler.postDelayed(progressUpdater, 0);
			playButton.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			if (mediaPlayer != null)
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}
			isPlaying = true;
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 3000);
		}
	}

	/**
	 * While locked, the back press is swallowed and the activity stays open.
	 */
	public void onBackPressed() {
		if (!locked) {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_openplayer);
		// Every launch starts in portrait, and the rotate button toggles from there.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		databaseHelper = new DatabaseHelper(this);
		prefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		videoView = (VideoView) findViewById(R.id.videoView);
		gestureDetector = new GestureDetectorCompat(this, this);
		loadingProgress = (ProgressBar) findViewById(R.id.progressBar_loadingVideo);
		playButton = (ImageButton) findViewById(R.id.btn_play);
		pauseButton = (ImageButton) findViewById(R.id.btn_pause);
		lockButton = (ImageButton) findViewById(R.id.btn_lock);
		unlockButton = (ImageButton) findViewById(R.id.btn_unlock);
		rotateButton = (ImageButton) findViewById(R.id.btn_rotate);
		controlsLayout = (RelativeLayout) findViewById(R.id.relativeLayout_controls);
		volumeBrightnessLayout = (RelativeLayout) findViewById(R.id.rellay_volbright);
		tipLayout = (RelativeLayout) findViewById(R.id.rellay_tip);
		playerSeekBar = (SeekBar) findViewById(R.id.seekBar_player);
		brightnessSeekBar = (SeekBar) findViewById(R.id.seekBar_brightness);
		volumeSeekBar = (SeekBar) findViewById(R.id.seekBar_volume);

		if (prefs.getBoolean("firstTipDone", false)) {
			tipLayout.setVisibility(View.GONE);
		} else {
			tipLayout.setVisibility(View.VISIBLE);
		}
		gotItButton = (Button) findViewById(R.id.btn_gotit);
		gotItButton.setOnClickListener(new HideTipClickListener());

		controlIndicator = (ImageView) findViewById(R.id.imgView_controlIndicator);
		volumeBrightnessText = (TextView) findViewById(R.id.tv_volbrightper);
		titleText = (TextView) findViewById(R.id.tv_title);
		durationText = (TextView) findViewById(R.id.tv_duration);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		volumeBrightnessLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LinkPlayerVolumeLayoutListener(this));
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnCompletionListener(completionListener);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry this string extra.
		videoUrl = extras.getString("videoURL");

		// Gestures are enabled before the stream is ready. Playback calls are guarded by
		// mediaPlayer being null, which is set just below.
		videoLoaded = true;
		handler.removeCallbacks(hideControlsTask);
		loadingProgress.setVisibility(View.GONE);
		controlsLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(hideControlsTask, 3000);
		mediaPlayer = null;
		// The feed is fetched off the UI thread, which may not open network connections.
		new AsyncTask<String, Void, String>() {
			@Override
			public String doInBackground(String... urls) {
				return getDirectVideoUrl(urls[0]);
			}

			@Override
			public void onPostExecute(String directUrl) {
				// onPostExecute runs on the UI thread. If resolution failed, the original link is
				// tried directly.
				videoView.setVideoURI(Uri.parse(directUrl));
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoUrl);
		videoView.requestFocus();

		playButton.setOnClickListener(new PlayClickListener());
		pauseButton.setOnClickListener(new PauseClickListener());

		playerSeekBar.setOnSeekBarChangeListener(new LinkPlayerSeekBarListener(this));

		// The bar's range equals the stream's index range, so progress maps one-to-one to
		// setStreamVolume.
		volumeSeekBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar
				.setProgress(audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC));

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");

		volumeSeekBar.setOnSeekBarChangeListener(new LinkPlayerVolumeSeekListener(this));
		brightnessSeekBar.setMax(100);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new LinkPlayerBrightnessSeekListener(this));

		originalBrightness = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0);
		// Converts the 0..255 system scale to the bar's 0..100 scale, so 128 becomes 50.2 and is
		// truncated to 50. A brightness that cannot be read defaults to 0.
		startBrightness = (originalBrightness / 255.0f) * 100;
		brightnessSeekBar.setProgress((int) startBrightness);

		lockButton.setOnClickListener(new LinkPlayerLockClickListener(this));
		unlockButton.setOnClickListener(new LinkPlayerUnlockClickListener(this));

		rotateButton.setOnClickListener(new OrientationToggleListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static String[] dataProjection = { MediaStore.Video.Media.DATA };
	String[] videoProjection = { "_id", "title", "_data" };

	@Override
	public boolean onDown(MotionEvent event) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e0, MotionEvent e1, float velocityX,
			float velocityY) {
		Log.d("flinggg", "flinged");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	/**
	 * Cancels all three handler tasks so no runnable touches views while paused. Playback itself
	 * is not paused here.
	 */
	@Override
	public void onPause() {
		handler.removeCallbacks(progressUpdater);
		handler.removeCallbacks(hideControlsTask);
		handler.removeCallbacks(tapResetTask);

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	boolean scrolled;
	boolean scrollAxisLocked = false;

	/**
	 * e0 is the down event and e1 the current one, so the deltas are totals from where the finger
	 * started. The axis is fixed once the dominant delta passes 100 px, and it stays fixed until
	 * ACTION_UP clears scrollAxisLocked. Example: a drag of 30 px right and 150 px up gives
	 * vertical mode. The method returns true even when it ignores the scroll.
	 */
	@Override
	public boolean onScroll(MotionEvent e0, MotionEvent e1, float distanceX,
			float distanceY) {
		if (videoLoaded) {
			scrolled = true;
			if (!locked) {

				int deltaX = (int) (e0.getX() - e1.getX());
				int deltaY = (int) (e0.getY() - e1.getY());
				if (Math.abs(deltaY) > Math.abs(deltaX)) {
					if (Math.abs(deltaY) > 100) {
						Log.d("directioon", "vertical " + e1.getY());
						if (!scrollAxisLocked) {
							scrollAxisLocked = true;
							gestureMode = 0;
						}
					}
				} else {

					if (Math.abs(deltaX) > 100) {
						if (!scrollAxisLocked) {
							scrollAxisLocked = true;
							gestureMode = 1;
						}
					}
				}
				if (scrollAxisLocked) {
					if (gestureMode == 0) {
						controlsLayout.setVisibility(View.INVISIBLE);
						int screenHalf = screenWidth / 2;
						if (e1.getAction() == MotionEvent.ACTION_MOVE) {
							// The half is chosen by the start X, so a drag keeps its target even
							// if it crosses the middle.
							if (e0.getX() <= screenHalf) {
								Log.d("directioon", "vertical BRIGHTNESS");
								brightnessSeekBar.setVisibility(View.VISIBLE);
								volumeSeekBar.setVisibility(View.INVISIBLE);
								volumeBrightnessText
										.setVisibility(View.VISIBLE);
								controlIndicator.setVisibility(View.VISIBLE);
								controlIndicator
										.setImageResource(R.drawable.ic_brightness);
								adjustBrightness(deltaY);
							} else {

								Log.d("directioon", "vertical VOLUME");
								brightnessSeekBar.setVisibility(View.INVISIBLE);
								volumeSeekBar.setVisibility(View.VISIBLE);
								volumeBrightnessText
										.setVisibility(View.VISIBLE);
								controlIndicator.setVisibility(View.VISIBLE);
								controlIndicator
										.setImageResource(R.drawable.ic_volume);
								adjustVolume(deltaY);
							}
						}
					} else {
						controlsLayout.setVisibility(View.GONE);
						controlsLayout.setVisibility(View.VISIBLE);
						// Pauses without changing isPlaying, so ACTION_UP can resume a video that
						// was playing before the drag.
						if (mediaPlayer != null) {
							handler.removeCallbacks(progressUpdater);
							if (mediaPlayer.isPlaying()) {
								mediaPlayer.pause();
							}
						}

						// The 100 px threshold that fixed the axis is removed so seeking starts
						// from zero. The first move sets the direction: 1 when moving right, where
						// deltaX is negative, and 2 when moving left. After that, direction 1 adds
						// 100 and direction 2 subtracts 100 whatever the sign. Example: moving
						// right with a deltaX of -150 gives -50.
						if (e1.getAction() == MotionEvent.ACTION_MOVE) {
							if (deltaX < 0) {
								switch (scrollDirection) {
								case 0:
									deltaX = deltaX + 100;
									scrollDirection = 1;
									break;
								case 2:
									deltaX = deltaX - 100;
									break;
								case 1:
									deltaX = deltaX + 100;
									break;
								default:
									return true;
								}
							} else {
								switch (scrollDirection) {
								case 0:
									deltaX = deltaX - 100;
									scrollDirection = 2;
									break;
								case 2:
									deltaX = deltaX - 100;
									break;
								case 1:
									deltaX = deltaX + 100;
									break;
								default:
									return true;
								}
							}

							seekByGesture(deltaX);
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	/**
	 * Each tap toggles the controls. The first tap also starts the 200 ms reset, and a second tap
	 * inside that window toggles playback. A third tap in the same window does nothing more.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		if (videoLoaded && !locked) {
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
				if (isPlaying)
					pausePlayback();
				else
					resumePlayback();
			}
		}
		return true;
	}

	/**
	 * The detector runs first, so onScroll and onSingleTapUp act before the bookkeeping here.
	 * ACTION_DOWN resets the seek direction and captures the current stream volume as the base for
	 * vertical drags.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (videoLoaded) {
			gestureDetector.onTouchEvent(event);
			if ((event.getAction() == MotionEvent.ACTION_DOWN) && (!locked)) {
				scrollDirection = 0;
				Log.d("gesturee", "gesturreeeDown");
				startVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				volumeSeekBar.setProgress((int) startVolume);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (locked) {
					if (unlockButton.getVisibility() == View.VISIBLE) {
						handler.removeCallbacks(hideControlsTask);
						unlockButton.setVisibility(View.INVISIBLE);
					} else {
						unlockButton.setVisibility(View.VISIBLE);
						handler.removeCallbacks(hideControlsTask);
						handler.postDelayed(hideControlsTask, 3000);

					}
				}
				// After a drag, this hides the overlays and makes the brightness reached the new
				// base. It also frees the axis and records the current position as the starting
				// point for the next horizontal seek. Playback resumes if it was playing before.
				if (scrolled) {
					if (!locked) {
						controlsLayout.setVisibility(View.GONE);
						controlsLayout.setVisibility(View.VISIBLE);
						brightnessSeekBar.setVisibility(View.INVISIBLE);
						volumeSeekBar.setVisibility(View.INVISIBLE);
						volumeBrightnessText.setVisibility(View.INVISIBLE);
						controlIndicator.setVisibility(View.INVISIBLE);
						scrollDirection = 0;
						startBrightness = brightnessSeekBar
								.getProgress();
						scrollAxisLocked = false;

						if (mediaPlayer != null) {
							seekStartPosition = mediaPlayer
									.getCurrentPosition();
							playerSeekBar.setProgress(mediaPlayer
									.getCurrentPosition());
						}
						if (isPlaying)
							resumePlayback();
					}

					handler.removeCallbacks(hideControlsTask);
					handler.postDelayed(hideControlsTask, 3000);
					scrolled = false;
				}
			}
			return super.onTouchEvent(event);
		}else return super.onTouchEvent(event);
	}

}
