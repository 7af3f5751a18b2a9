package com.nd.commplatform.third.manager;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the third-party logins and shares: the activity events the managers pass on, doing nothing
 * unless a platform needs them.
 */
public abstract class ThirdBaseCycle {

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void destroy() {
	}
}
