/*
 * Click handler for the install button that opens the app-lock app's store listing and then
 * records an analytics event on the activity's tracker.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class AppLockInstallListener implements View.OnClickListener {
	final CheckAppLockActivity activity;

	AppLockInstallListener(CheckAppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme68");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try{
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme68"));
            activity.startActivity(intent);
        }
        // Sent only after one of the two launches returns; an exception from the second launch
        // skips it.
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("显示下载界面").setAction("下载AppLock").build());
	}
}
