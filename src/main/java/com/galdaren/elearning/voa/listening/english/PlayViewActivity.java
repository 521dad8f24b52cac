/*
 * Plays one lesson's audio and shows its content, moving through ListLessonsActivity.lessons with
 * the static currentIndex. onCreate sets up the action bar with a favourite button, then
 * bindViews. bindViews reads the intent extras and the repeat preference, starts a LessonLoadTask
 * for the lesson at currentIndex, and starts a 100 ms PositionPollTask timer. The play button
 * loads audio through AudioLoadTask when needsReload is set and otherwise toggles the static
 * mediaPlayer. That player is shared with the other activities. onDestroy cancels both tasks and
 * the timer but leaves the player. Back releases the player only in two cases: its load never
 * finished, or it belongs to a lesson just removed from favourites.
 */
package com.galdaren.elearning.voa.listening.english;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PlayViewActivity extends Activity {
	/**
	 * Stays -1 until bindViews reads the "index" extra, which defaults to 0. Previous and next
	 * move it by one.
	 */
	static public int currentIndex = -1;
	Lesson currentLesson;
	DiscreteSeekBar seekBar;
	ProgressBar progressBar;
	View previousButton;
	View playButton;
	View nextButton;
	View downloadButton;
	TextView currentTimeView;
	TextView totalTimeView;
	TextView contentView;
	private ImageView repeatButton;
	/**
	 * Loaded from the "repeat" preference, default true. This is separate from
	 * PlayerUtils.adsEnabled, which gates the ads.
	 */
	static public boolean repeatEnabled = true;
	ImageView favoriteButton;
	ScrollView scrollView;
	private DownloadManager downloadManager;
	int lastPosition = -1;
	LessonDatabase lessonLoader;
	/**
	 * When true, the play button starts a fresh audio load instead of toggling the existing
	 * player.
	 */
	boolean needsReload = false;
	/**
	 * One player for the whole app. This class, ListLessonsActivity and MainActivity all release
	 * it and null it.
	 */
	public static MediaPlayer mediaPlayer;
	private LessonLoadTask lessonLoadTask;
	private AudioLoadTask audioTask;
	String category;
	private Timer progressTimer;
	ProgressDialog progressDialog;
	/**
	 * Counts previous and next presses together to space out interstitials.
	 */
	private int clickCount = 0;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdView adView;
	private LinearLayout adContainer;
	Activity hostActivity;
	/**
	 * Read from the "key_load_audio" extra, which defaults to true.
	 */
	boolean lessonShown;
	SharedPreferences prefs;

	/**
	 * Bat hoac tat cac nut dieu khien phat
	 * 
	 * @param enabled
	 */
	final void setControlsEnabled(boolean enabled) {
		// Only previous, play and next change; the download and repeat buttons stay as they are.
		previousButton.setEnabled(enabled);
		playButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
	}

	/**
	 * Dieu khien cac nut hanh dong bao gom khoi tao icon tren acctionbar
	 */
	private void setUpActionBar() {
		ActionBar ab = getActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowCustomEnabled(true);
		setTitle(getIntent().getStringExtra("title"));
		View v = getLayoutInflater().inflate(R.layout.custom_bar_layout, null);
		// Below Lollipop the action bar background is made transparent.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ab.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		v.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		if (ab != null) {
			ab.setCustomView(v);
		}
		favoriteButton = (ImageView) v.findViewById(R.id.imgFavorite);
		((View) favoriteButton.getParent())
				.setOnClickListener(new FavoriteClickListener(this));

		// API 21 and above: remove the toolbar's content insets around the custom view
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Toolbar parent = (Toolbar) v.getParent();
			if (parent != null) {
				parent.setContentInsetsAbsolute(0, 0);
			}
		}
	}

	/**
	 * Load cac view
	 */
	private void bindViews() {
		contentView = (TextView) findViewById(R.id.content);
		seekBar = (DiscreteSeekBar) findViewById(R.id.seekBar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		previousButton = findViewById(R.id.btnPrevious);
		playButton = findViewById(R.id.btnPlay);
		nextButton = findViewById(R.id.btnNext);
		currentTimeView = (TextView) findViewById(R.id.currTime);
		totalTimeView = (TextView) findViewById(R.id.totalTime);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		repeatButton = (ImageView) findViewById(R.id.btnRepeat);
		downloadButton = findViewById(R.id.imgDownload);
		adView = (AdView) findViewById(R.id.adView);
		adContainer = (LinearLayout) findViewById(R.id.view_ad);
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		hostActivity = this;
		lessonLoader = new LessonDatabase(this);
		// Repeat is static, so this read from preferences overwrites whatever value another
		// instance left behind.
		repeatEnabled = prefs.getBoolean("repeat", true);
		currentIndex = getIntent().getIntExtra("index", 0);
		category = getIntent().getStringExtra("category");
		lessonShown = getIntent().getBooleanExtra("key_load_audio", true);
		// Multiplying by light grey dims the download button's background.
		downloadButton.getBackground().setColorFilter(0xffe0e0e0,
				PorterDuff.Mode.MULTIPLY);

		if (repeatEnabled) {
			repeatButton.setImageResource(R.drawable.ic_repeat);
		} else {
			repeatButton.setImageResource(R.drawable.ic_repeat_one);
		}
		lessonLoadTask = new LessonLoadTask(this);
		// Needs ListLessonsActivity.lessons to be filled and currentIndex to be within it; the
		// lesson's id is passed to the task.
		lessonLoadTask.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 
				ListLessonsActivity.lessons.get(currentIndex).getId());
		seekBar.setOnProgressChangeListener(new SeekBarListener(this));


		progressTimer = new Timer();
		// Starts at once and runs every 100 ms on the Timer's own thread until onDestroy cancels
		// it.
		progressTimer.scheduleAtFixedRate(new PositionPollTask(this), 0, 100);
		// If a player already exists, such as one still playing from an earlier screen, the seek
		// bar is synced before the first poll.
		if (mediaPlayer != null) {
			seekBar.setMax(mediaPlayer.getDuration());
			seekBar.setProgress(mediaPlayer.getCurrentPosition());

		}
		if (PlayerUtils.adsEnabled) {
			PlayerUtils.loadBannerAd(this, adView, adContainer);
			interstitialAd = PlayerUtils.createAdMobInterstitial(this);
		}
	}

	/**
	 * Ham load audiofile
	 */
	final void loadAudio() {

		audioTask = new AudioLoadTask(this);

		// Each call builds its own pool: 200 core threads, up to 500, extra threads end after 10 s
		// idle, and the queue holds 200 tasks. It is shut down once this load is handed to it.
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(200);
		ThreadPoolExecutor executor = new ThreadPoolExecutor(200, 500, 10,
				TimeUnit.SECONDS, queue);

		audioTask.executeOnExecutor(executor, new Object());
		// shutdown lets the load already submitted finish and only refuses new work, so the pool's
		// threads end once the load completes.
		executor.shutdown();
	}
	
	/**
	 * Dieu khien khi nghe audio file
	 */
	private void togglePlayback() {
		// Does nothing without a player. The button then shows the action the next press will
		// take: play after pausing, pause after starting.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setBackgroundResource(R.drawable.btn_play);
			} else {
				mediaPlayer.start();
				playButton.setBackgroundResource(R.drawable.btn_pause);
			}
		}
	}

	/**
	 * Cap nhat thanh seekBar
	 */
	public void updateSeekBar() {
		if (seekBar != null && mediaPlayer != null) {
			// Posted through runOnUiThread so it can be called off the UI thread. Nothing is
			// posted until both the seek bar and the player exist.
			runOnUiThread(new PreparedUiRunnable(this));
		}
	}

	
	/**
	 * ham dieu khien nut back
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
		// First case: an AudioLoadTask exists but has not prepared. Second case: on the favourites
		// screen, the lesson has just been unfavourited. Any other player keeps playing after this
		// screen closes.
		if ((audioTask != null && !audioTask.prepared && mediaPlayer != null)
				|| (mediaPlayer != null
				&& category.equals("favorites") && currentLesson.getFavorite() == 0)) {
			mediaPlayer.release();
			mediaPlayer = null;

		}
	}

	
	/**
	 * Dieu khien hanh dong ung voi nhan cac nut
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDownload:
			try {
				v.setEnabled(false);
				// The lesson's stored file and its numbered copies are deleted before the new
				// download.
				for (File f : getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
						.listFiles()) {
					if (PlayerUtils.isLessonFile(f.getName(), currentLesson.getFileName()))
						f.delete();
				}
				DownloadManager.Request downloadRequest = new DownloadManager.Request(
						Uri.parse("http://www.lessons.example/voadata/" + currentLesson.getFileName()));
				downloadRequest.setAllowedNetworkTypes(
						DownloadManager.Request.NETWORK_MOBILE
								| DownloadManager.Request.NETWORK_WIFI)
						.setNotificationVisibility(
								DownloadManager.Request.VISIBILITY_VISIBLE)
						.setDestinationInExternalFilesDir(hostActivity,
								Environment.DIRECTORY_DOWNLOADS,
								currentLesson.getFileName())
						.setTitle(currentLesson.getTitle())
						.setDescription(getString(R.string.app_name));

				downloadManager.enqueue(downloadRequest);
				// The lesson is marked listened and saved as soon as the download is queued, not
				// when it finishes.
				currentLesson.setListened(1);
				lessonLoader.setListened(currentLesson);
				v.setEnabled(true);

			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure while deleting or queueing is printed, and the button is turned back
				// on.
				v.setEnabled(true);
			}
			break;

		case R.id.btnPrevious:
			currentIndex--;
			new LessonLoadTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, ListLessonsActivity.lessons.get(currentIndex).getId());
			// The first press never shows an ad, because clickCount is 0. For example, the sixth
			// press finds clickCount at 5 and shows a loaded interstitial, then the eleventh press
			// finds 10.
			if (clickCount % 5 == 0 && PlayerUtils.adsEnabled) {
				if (clickCount > 0) {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			}
			clickCount++;
			break;
			
		case R.id.btnPlay:
			if (needsReload) {
				loadAudio();
			} else {
				togglePlayback();
			}
			break;

		case R.id.btnNext:
			currentIndex++;
			new LessonLoadTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					ListLessonsActivity.lessons.get(currentIndex)
							.getId());
			if (clickCount % 5 == 0 && PlayerUtils.adsEnabled) {
				if (clickCount > 0) {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
			}
			clickCount++;
			break;

		case R.id.btnRepeat:
			// The button is off while the flag flips and commit writes it, then turned back on.
			v.setEnabled(false);
			if (repeatEnabled) {
				repeatEnabled = false;
				repeatButton.setImageResource(R.drawable.ic_repeat_one);
			} else {
				repeatEnabled = true;
				repeatButton
						.setImageResource(R.drawable.ic_repeat);
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("repeat", repeatEnabled);
			editor.commit();
			v.setEnabled(true);
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_view_activity_layout);
		// setContentView must come first, since both setup methods look up views in this layout.
		setUpActionBar();
		bindViews();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (lessonLoadTask != null) {
			// cancel(true) may interrupt the tasks; the shared player is not released here.
			lessonLoadTask.cancel(true);
		}
		if (audioTask != null) {
			audioTask.cancel(true);
		}
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes through onBackPressed, so it uses the same slide-down animation and release
		// rules.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
