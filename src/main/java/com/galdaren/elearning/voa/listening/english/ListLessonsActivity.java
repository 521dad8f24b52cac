/*
 * Shows the lessons of the category named in the launching intent, loaded from LessonDatabase into
 * a SelectableGroupAdapter. It returns the list to a position saved under that category key in the
 * package-named preferences. onCreate looks up the list and ad views before setUpViews uses them.
 * Taps go to LessonItemClickListener. When a started activity returns a result, onActivityResult
 * redraws the rows, scrolls to the saved position again and refreshes the mini player. On back or
 * destroy, the shared PlayViewActivity.mediaPlayer is released only if it is not playing, so audio
 * that is playing keeps going after the list closes.
 */
package com.galdaren.elearning.voa.listening.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.galdaren.elearning.voa.listening.english.adapter.SelectableGroupAdapter;
import com.galdaren.elearning.voa.listening.english.db.LessonDatabase;
import com.galdaren.elearning.voa.listening.english.model.Lesson;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

import java.util.ArrayList;

public class ListLessonsActivity extends Activity {
	/**
	 * PlayViewActivity indexes this static list with its own currentIndex to find lesson ids; this
	 * class never assigns it.
	 */
	public static ArrayList<Lesson> lessons;
	ListView listView;
	String category = "";
	ArrayList<Lesson> currentLessons;
	private LessonDatabase lessonLoader;
	private SelectableGroupAdapter lessonAdapter;
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	com.facebook.ads.InterstitialAd facebookInterstitial;
	private AdView adView;
	private LinearLayout adContainer;
	int clickCount = 0;
	int adCounter = 0;
	/**
	 * Cleared whenever a started activity returns a result.
	 */
	boolean resultPending = false;

	/**
	 * Ham dieu khien action
	 */
	private void setUpViews() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.color.color_common));
		category = getIntent().getStringExtra("category");
        setTitle(getIntent().getStringExtra("title"));
        lessonLoader = new LessonDatabase(this);
        currentLessons = lessonLoader.getLessonsByGroup(category);
		lessonAdapter = new SelectableGroupAdapter(this,
                1, currentLessons, category);	
		listView.setAdapter(lessonAdapter);
		listView.setOnItemClickListener(new LessonItemClickListener(this));

		// The saved row is stored per category, and -1 means nothing was saved.
		int pos = getSharedPreferences(getPackageName(), MODE_PRIVATE)
				.getInt(category, -1);
		if (pos != -1) {
			// The scroll is handed to ScrollToPositionTask 500 ms after the adapter is set rather
			// than done at once. For example, a saved 12 moves the list to row 12.
			new Handler().postDelayed(new ScrollToPositionTask(this, pos), 500);
		}
		
		// Banner and interstitials are created only when the global ads flag is on.
		if (PlayerUtils.adsEnabled) {
			PlayerUtils.loadBannerAd(this, adView, adContainer);
			interstitialAd = PlayerUtils.createAdMobInterstitial(this);
			facebookInterstitial = PlayerUtils.createFacebookInterstitial(this);
		}
	}

	/**
	 * Ham dieu khien khi lang nghe he thong startactivityforresult tra code ve
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultPending = false ;
		// The adapter exists only once setUpViews has run, so a result that arrives earlier just
		// refreshes the mini player.
		if(lessonAdapter != null)
		{
			lessonAdapter.notifyDataSetChanged();
			int pos = getSharedPreferences(getPackageName(), MODE_PRIVATE)
					.getInt(category, -1);
			if (pos != -1) {
				listView.smoothScrollToPosition(pos);
			}
		}
		PlayerUtils.refreshMiniPlayer(this, findViewById(R.id.playView));
    }

	/**
	 * Nut back tren acctionbar
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PlayerUtils.stopSpinner();
		overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_right);
		// A player that is still playing is left alone so the lesson keeps sounding after the list
		// closes.
		if (PlayViewActivity.mediaPlayer != null
				&& !PlayViewActivity.mediaPlayer.isPlaying()) {
			PlayViewActivity.mediaPlayer.release();
			PlayViewActivity.mediaPlayer = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_lesson_layout);
		listView = (ListView) findViewById(R.id.listView);
		adView = (AdView)findViewById(R.id.adView);
		adContainer = (LinearLayout)findViewById(R.id.view_ad);
		// setUpViews needs listView, adView and adContainer to be assigned first, so it must stay
		// after these lookups.
		setUpViews();
		PlayerUtils.bindMiniPlayerControls(this, findViewById(R.id.playView),
				null);
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (PlayViewActivity.mediaPlayer != null
				&& !PlayViewActivity.mediaPlayer.isPlaying()) {
			PlayViewActivity.mediaPlayer.release();
			PlayViewActivity.mediaPlayer = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is routed through onBackPressed, so it gets the same slide animation and player
		// release.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
