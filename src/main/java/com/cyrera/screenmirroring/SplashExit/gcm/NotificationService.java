/*
 * Runs, on a worker thread, the actions behind the app notifications: it opens an app's link on a
 * tap and posts the next queued app when asked. The queue is the static list in
 * MyGcmListenerService, reloaded from the GCMList preference before use and written back after its
 * head is removed. A tap on a queued notification opens the head's link, drops that entry and, if
 * more remain, arms an alarm; screen_MyBroadcastReceiver, on a broadcast, restarts this service
 * with isSend true, which posts the new head. A tap on a high-priority notification only cancels
 * it and opens its own link.
 */
package com.cyrera.screenmirroring.SplashExit.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.global.Globals;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class NotificationService extends IntentService {


    public NotificationService() {
        super("NotificationService");
    }

    private AlarmManager manager;
    private screen_MyBroadcastReceiver screenMyBroadcastReceiver;


    /**
     * Arms a one-time wall-clock alarm that goes off time milliseconds from now and broadcasts a
     * fixed action; e.g. time 60000 fires a minute later and wakes the device. Request code 0 with
     * no flags makes each call reuse the same PendingIntent, so a new alarm replaces a pending
     * one.
     */
    public void SetAlarm(long time) {
        screenMyBroadcastReceiver = new screen_MyBroadcastReceiver(this);
        Intent intent = new Intent("photography.video.tool.screenmirroring.alarm.ACTION");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        manager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
                .getTimeInMillis()
                + time, pi);

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent!=null) {

            boolean isSend = intent.getBooleanExtra("isSend", false);

            if(isSend){

                // Reloading first makes the posted head match what was last saved.
                getGCMList();

                if (MyGcmListenerService.listScreenGcmModels!=null && MyGcmListenerService.listScreenGcmModels.size() > 0) {
                    sendNotification(MyGcmListenerService.listScreenGcmModels.get(0));
                }

            }else {

                // Taps on sendNotification's notifications carry no extras, so priority defaults
                // to 0 and the queue branch runs; high-priority taps carry their nonzero id.
                int priority = intent.getIntExtra("priority", 0);

                if (priority == 0) {

                    getGCMList();

                    if (MyGcmListenerService.listScreenGcmModels.size() > 0) {
                        // The head's playlink must parse as a URI; FLAG_ACTIVITY_NEW_TASK is
                        // needed to start an activity from a service context.
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyGcmListenerService.listScreenGcmModels.get(0).getPlaylink()));
                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(viewIntent);

                        // Removing and saving before scheduling makes the next head the entry the
                        // alarm will post.
                        MyGcmListenerService.listScreenGcmModels.remove(0);

                        saveList();

                        cancelNotification(priority);

                        // Schedule the next queued app, if any
                        if (MyGcmListenerService.listScreenGcmModels.size() > 0) {
                            // militime must be a decimal number of milliseconds, used as a delay
                            // from now; parseLong throws on null or other text.
                            SetAlarm(Long.parseLong(MyGcmListenerService.listScreenGcmModels.get(0).getMilitime()));
                        } else {
                            cancelNotification(0);
                        }
                    } else {
                        cancelNotification(0);

                    }

                } else {

                    cancelNotification(priority);

                    // The link comes from the intent extra, not the queue, so high-priority taps
                    // leave the saved list untouched.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("playlink")));
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(viewIntent);


                }

            }

        }

    }

    /**
     * Replaces the shared list only when the preference exists. Arrays.asList is fixed-size, so its
     * items go into a new ArrayList to allow remove(0).
     */
    private void getGCMList() {
        Gson gson = new Gson();
        String json = Globals.getPrefString(this, "GCMList");

        if (json != null) {
            MyGcmListenerService.listScreenGcmModels = new ArrayList<>();
            screen_GCMModel[] retrievedModelList = gson.fromJson(json, screen_GCMModel[].class);

            MyGcmListenerService.listScreenGcmModels.addAll(Arrays.asList(retrievedModelList));

        }


    }

    /**
     * Writes the whole static queue back under GCMList, the same key MyGcmListenerService writes.
     */
    private void saveList() {
        Gson gson = new Gson();
        String jsonmodel = gson.toJson(MyGcmListenerService.listScreenGcmModels);
        Globals.setPrefString(this, "GCMList", jsonmodel);
    }

    /**
     * Posts the given entry under id 0, replacing any earlier queued notification; its content
     * intent carries no extras, so a tap is handled as a queue tap.
     */
    private void sendNotification(screen_GCMModel screenGcmModel) {
        RemoteViews contentview = new RemoteViews(getPackageName(),
                R.layout.screen_notification);

        // The icon is downloaded on this worker thread; a failed download passes null.
        contentview.setImageViewBitmap(R.id.ivAppImage,
                getBitmapFromURL(screenGcmModel.getIcon()));
        contentview.setTextViewText(R.id.txtAppName, screenGcmModel.getAppname());
        contentview.setTextViewText(R.id.txtAppDescription, screenGcmModel.getMessage());


        Intent notificationIntent = new Intent(this, NotificationService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this,
                screenGcmModel.getPriority(), notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_bell_1)
                .setTicker(getString(R.string.app_name))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContent(contentview);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());


    }

    public void cancelNotification(int priority) {
        // The priority is the id the notification was posted with
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(priority);
    }


    /**
     * Same download helper as in MyGcmListenerService: it returns null on IOException and
     * disconnects in finally once the connection was opened.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();

            return myBitmap;

        } catch (IOException e) {

            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
