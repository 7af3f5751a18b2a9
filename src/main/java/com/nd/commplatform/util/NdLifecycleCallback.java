/*
 * Activity lifecycle listener whose only action is to call DialogManager.clearByContext when an
 * activity is destroyed; every other callback is empty. A static instance guards registration, so
 * a process registers the listener with at most one Application.
 */
package com.nd.commplatform.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.commplatform.mvp.view.DialogManager;

/**
 * Closes the SDK's dialogs of an activity when that activity is destroyed (DialogManager.clearByContext),
 * so that none outlives its window.
 */
public class NdLifecycleCallback implements Application.ActivityLifecycleCallbacks {

	/**
	 * Becomes non-null at the first registration and is only read or set under the class lock.
	 */
	private static NdLifecycleCallback instance;

	/**
	 * Registers once per process.
	 */
	public static synchronized void registerLifeCycleCallback(Application application) {
		// Once the instance exists, any later call is ignored, even one passing another
		// Application.
		if (instance == null) {
			instance = new NdLifecycleCallback();
			application.registerActivityLifecycleCallbacks(instance);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		DialogManager.clearByContext(activity);
	}
}
