/*
 * Receives pushed messages whose apps field is a JSON array and turns each array entry into a
 * screen_GCMModel shown as an ongoing custom notification. When priority is "high", every entry is
 * posted at once under its own id from a static counter. Any other non-null priority appends the
 * entries to a static queue that is saved to preferences under GCMList, and only an entry that
 * enters an empty queue is posted, with id 0. Taps start NotificationService, which shares this
 * list and preference to advance the queue; messages without a priority are ignored.
 */
package com.cyrera.screenmirroring.SplashExit.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.global.Globals;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

public class MyGcmListenerService extends GcmListenerService {

    public MyGcmListenerService() {
    }

    /**
     * Shared with NotificationService, which reloads it from the GCMList preference, removes its
     * head and writes it back.
     */
    public static ArrayList<screen_GCMModel> listScreenGcmModels = new ArrayList<>();
    /**
     * Starts at 1 and serves as both notification id and request code for high-priority posts,
     * keeping them clear of id 0, which the queue uses.
     */
    public static int notificationCount = 1;

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String priority = data.getString("priority");

        if (priority != null) {
            if (priority.equals("high")) {

                if (data.getString("apps") != null && !data.getString("apps").equals("")) {
                    try {
                        JSONArray appArray = new JSONArray(data.getString("apps"));
                        if (appArray.length() > 0) {
                            for (int i = 0; i < appArray.length(); i++) {

                                screen_GCMModel screenGcmModel = new screen_GCMModel();

                                screenGcmModel.setMessage(appArray.getJSONObject(i).getString("message"));
                                screenGcmModel.setBanner("http://images.example/app/images/" + appArray.getJSONObject(i).getString("banner_url"));
                                screenGcmModel.setIcon(appArray.getJSONObject(i).getString("icon_url"));
                                screenGcmModel.setPlaylink(appArray.getJSONObject(i).getString("play_link"));
                                screenGcmModel.setAppname(appArray.getJSONObject(i).getString("app_name"));
                                // Post-increment: an entry gets the current count, e.g. 1, and the
                                // counter moves to 2 for the next entry, even across messages.
                                screenGcmModel.setPriority( notificationCount++);

                                sendNotificationLow(screenGcmModel);
                            }
                        }
                    } catch (Exception e) {
                        // A missing key or malformed JSON ends the loop here; entries already
                        // posted or queued stay.
                        e.printStackTrace();
                    }
                }
            } else {
                if (data.getString("apps") != null && !data.getString("apps").equals("")) {
                    try {
                        JSONArray appArray = new JSONArray(data.getString("apps"));
                        if (appArray.length() > 0) {
                            for (int i = 0; i < appArray.length(); i++) {

                                screen_GCMModel screenGcmModel = new screen_GCMModel();

                                screenGcmModel.setMessage(appArray.getJSONObject(i).getString("message"));
                                screenGcmModel.setBanner("http://images.example/app/images/" + appArray.getJSONObject(i).getString("banner_url"));
                                screenGcmModel.setIcon(appArray.getJSONObject(i).getString("icon_url"));
                                screenGcmModel.setPlaylink(appArray.getJSONObject(i).getString("play_link"));
                                screenGcmModel.setAppname(appArray.getJSONObject(i).getString("app_name"));
                                // militime comes from the message bundle, not the entry, so all
                                // entries of one message share it; NotificationService later
                                // parses it as a delay in milliseconds.
                                screenGcmModel.setMilitime(data.getString("militime"));
                                // Priority 0 marks queued entries: their notification id is 0 and
                                // a tap carries priority 0, which sends NotificationService down
                                // its queue branch.
                                screenGcmModel.setPriority(0);

                                listScreenGcmModels.add(screenGcmModel);

                                // The whole queue is written after each addition, so a failure on
                                // a later entry still leaves the earlier ones saved.
                                saveList();

                                // Only the first queued app is shown right away
                                if (listScreenGcmModels.size()==1){
                                    // With an empty queue and three entries, the sizes run 1, 2,
                                    // 3, so only the first is posted; if the queue already held
                                    // items, none is posted.
                                    sendNotificationLow(screenGcmModel);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Serializes the entire static queue with Gson into the GCMList preference, overwriting the
     * previous value.
     */
    private void saveList() {
        Gson gson = new Gson();
        String jsonmodel = gson.toJson(listScreenGcmModels);
        Globals.setPrefString(this, "GCMList", jsonmodel);
    }

    /**
     * Builds the notification from a custom layout whose icon is fetched synchronously over the
     * network, then posts it as ongoing and not auto-cancelled, so it stays until
     * NotificationService cancels it by id.
     */
    private void sendNotificationLow(screen_GCMModel screenGcmModel) {
        RemoteViews contentview = new RemoteViews(getPackageName(),
                R.layout.screen_notification);

        contentview.setImageViewBitmap(R.id.ivAppImage,
                getBitmapFromURL(screenGcmModel.getIcon()));
        contentview.setTextViewText(R.id.txtAppName, screenGcmModel.getAppname());
        contentview.setTextViewText(R.id.txtAppDescription, screenGcmModel.getMessage());


        Intent notificationIntent = new Intent(this, NotificationService.class);

        notificationIntent.putExtra("priority", screenGcmModel.getPriority());
        notificationIntent.putExtra("playlink", screenGcmModel.getPlaylink());

        // The request code is the entry's priority, so high-priority entries get distinct
        // PendingIntents with their own extras, while queued ones share request code 0.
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

        notificationManager.notify(screenGcmModel.getPriority(), notificationBuilder.build());
    }


    /**
     * Downloads and decodes an image, returning null on any IOException; the connection is
     * disconnected in finally whenever it was opened.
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
