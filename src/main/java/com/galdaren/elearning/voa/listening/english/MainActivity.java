/*
 * Builds the navigation drawer: three fragment sections in the app colour, a feedback mail intent,
 * a recommended-app entry and a bottom link built by PlayerUtils.createMoreAppsIntent. Back on the
 * first section depends on a "rate" flag in the "Drugs" preferences. While the flag is unset, back
 * shows the quit dialog. Once it is set, exiting takes two presses, and the first shows a toast.
 * openRateApp sets that flag, and onDestroy releases the shared media player even if it is
 * playing.
 */
package com.galdaren.elearning.voa.listening.english;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.galdaren.elearning.voa.listening.english.fragment.DownloadedLessonsFragment;
import com.galdaren.elearning.voa.listening.english.fragment.FavoriteLessonsFragment;
import com.galdaren.elearning.voa.listening.english.fragment.VocabularyFragment;
import com.galdaren.elearning.voa.listening.english.playback.PlayerUtils;
import com.tdapps.voalisteningenglish.R;

public class MainActivity extends it.neokree.materialnavigationdrawer.MaterialNavigationDrawer  {
	
	/**
	 * Set by the first back press on the first section and cleared when back leaves any other
	 * section, so the second press there calls finish.
	 */
	private boolean exitPending = false;
	
	final void openRateApp() {
		startActivity(new Intent(PlayerUtils.createRateAppIntent(this)));
		// The flag is saved only when a network is available, so an offline attempt to rate leaves
		// the quit dialog in place.
		if(PlayerUtils.isNetworkAvailable(getBaseContext()))
		{
			SharedPreferences pref = getSharedPreferences("Drugs", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("rate", true);
			// commit writes synchronously, so onBackPressed sees the flag at once.
			editor.commit();
		}

	}
	
	@Override
	public void init(Bundle savedInstanceState) {
		Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
		feedbackIntent.setData(Uri.parse("mailto:feedback@mail.example"));
		feedbackIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Feedback about " + getResources().getString(R.string.app_name));
		
		this.setDrawerHeaderCustom(getLayoutInflater().inflate(R.layout.header,
				null));
		int color = getResources().getColor(R.color.color_common);
		this.addSection(this.newSection("Home", R.drawable.ic_home, new VocabularyFragment()).setSectionColor(color));
		this.addSection(this.newSection("Favorite Lessons", R.drawable.ic_favorite,
				new FavoriteLessonsFragment()).setSectionColor(color));
		this.addSection(this.newSection("Downloaded Lessons", R.drawable.ic_download,
				new DownloadedLessonsFragment()).setSectionColor(color));
		this.addSubheader("Others");
		this.addSection(this.newSection("Feedback", R.drawable.ic_feedback, feedbackIntent));
		this.addSection(this.newSection("Recommended App", R.drawable.ic_thumb_up, new DrawerItemClickListener(this)));
		this.addBottomSection(this.newSection("© Sample Studio", PlayerUtils.createMoreAppsIntent()));
		this.setBackPattern(1);
	}
	
	public void showQuitDialog() {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = getLayoutInflater();
		final View promptView = inflater.inflate(R.layout.popup_quit_layout,
				null);
		Button okButton = (Button) promptView.findViewById(R.id.ok);
		Button cancelButton = (Button) promptView.findViewById(R.id.cancel);
		// OK goes to MainButtonClickListener and cancel to FinishClickListener.
		okButton.setOnClickListener(new MainButtonClickListener(this));

		cancelButton.setOnClickListener(new FinishClickListener(this));

		d.setContentView(promptView);
		d.show();
		
	}



	@Override
	public void onBackPressed() {
		// Compares by identity with the first section added in init, which is Home.
		if (getCurrentSection() == getSectionList().get(0)) {
			SharedPreferences pref = getSharedPreferences("Drugs",
					MODE_PRIVATE);
			// A missing key counts as not rated, so a fresh install gets the quit dialog.
			if (!pref.getBoolean("rate", false)) {
				showQuitDialog();
			} else {
				if(!exitPending)
				{
					Toast.makeText(getApplicationContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
					exitPending = true;
				}
				else finish();
			}
		} else {
			super.onBackPressed();
			exitPending = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unlike the other activities, this one releases the player whether or not it is playing,
		// because leaving the app ends playback.
		if (PlayViewActivity.mediaPlayer != null) {
			PlayViewActivity.mediaPlayer.release();
			PlayViewActivity.mediaPlayer = null;
		}
	}
}
