/*
 * Contract for one share backend. init takes a Context, then shareText, shareURL and shareImage
 * send content and report the outcome through a ThirdShareCallback. shareURL takes its thumbnail
 * as a Uri or a Bitmap, and shareImage takes its image as a Bitmap or a Uri. The other methods
 * each receive an Activity together with an activity result or lifecycle event.
 */
package com.nd.commplatform.third.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public interface IThirdShare {

    void init(Context context);

    void shareText(Context context, String text, ThirdShareCallback shareCallback);

    void shareURL(Context context, String title, String content, Uri thumb, String url, ThirdShareCallback shareCallback);

    void shareURL(Context context, String title, String content, Bitmap thumb, String url, ThirdShareCallback shareCallback);

    void shareImage(Context context, Bitmap bitmap, ThirdShareCallback callback);

    void shareImage(Context context, Uri uri, ThirdShareCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);
}
