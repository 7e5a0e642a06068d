/*
 * Receiver that, when built with a screen_MainActivity context, calls its setNetworkdetail on each
 * broadcast.
 */
package com.cyrera.screenmirroring.SplashExit.reciever;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.cyrera.screenmirroring.SplashExit.activity.screen_MainActivity;

public class screen_NetworkChangeReceiver extends WakefulBroadcastReceiver {

	Context context;
	public screen_NetworkChangeReceiver (Context context) {
		this.context = context;
	}

	public screen_NetworkChangeReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With the no-arg constructor, context stays null, so this check fails and broadcasts are
		// ignored.
		if (this.context instanceof screen_MainActivity) {
			((screen_MainActivity) this.context).setNetworkdetail();
		}
	}
}
