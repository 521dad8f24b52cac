package com.galdaren.elearning.voa.listening.english;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SplashStartRunnable runs 600 ms after creation.
		handler.postDelayed(new SplashStartRunnable(this), 600);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The splash finishes as soon as it is paused, so back never returns to it, and a start
		// still waiting is dropped.
		handler.removeCallbacksAndMessages(null);
		finish();
	}
}
