/*
 * Turns the queue alarm's broadcast into a start of NotificationService with isSend true, which
 * reloads the saved queue and posts its head.
 */
package com.cyrera.screenmirroring.SplashExit.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class screen_MyBroadcastReceiver extends BroadcastReceiver {

    Context context;


    public screen_MyBroadcastReceiver(Context context) {
        this.context = context;

    }

    /**
     * A no-argument constructor lets the system create the receiver itself.
     */
    public screen_MyBroadcastReceiver() {
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        Intent serviceIntent = new Intent(context.getApplicationContext(), NotificationService.class);
        serviceIntent.putExtra("isSend", true);
        context.startService(serviceIntent);

    }
}
