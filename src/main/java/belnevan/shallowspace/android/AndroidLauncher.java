/*
 * Android entry activity for the libGDX game. It wraps Firebase Analytics in an EventLogger, hands
 * that logger to ShallowSpaceGame and starts the game with a default configuration. On every
 * resume it hides the navigation bar in sticky immersive mode and keeps the screen awake.
 */
package belnevan.shallowspace.android;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.screens.EventLogger;
import app.screens.ShallowSpaceGame;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// [google firebase]
		final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Adapter that keeps the game independent of Firebase; each call sends one event carrying
		// exactly one string parameter.
		final EventLogger eventLogger = new EventLogger() {
			@Override
			public void logEvent(String eventID, String eventParamKey, String eventParamValue) {
				Bundle bundle = new Bundle();
				bundle.putString(eventParamKey, eventParamValue);
				mFirebaseAnalytics.logEvent(eventID, bundle);
			}
		};
		// [/google firebase]

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Runs after super.onCreate, and the game receives the logger before it starts.
		initialize(new ShallowSpaceGame(eventLogger), config);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// [View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION]
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		// With sticky immersive mode, a swipe shows the bars briefly and they hide again on their
		// own.
		View decorView = getWindow().getDecorView();
		// Set in onResume so the flags are applied again whenever the activity returns.
		decorView.setSystemUiVisibility(uiOptions);
		// [/View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION]

		// [WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON]
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// [/WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON]
	}

	/**
	 * These overrides only delegate to the base class and add no behavior.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
