package com.cyrera.screenmirroring.SplashExit.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyrera.screenmirroring.R;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService implements TokenJSONParser.TokenListener {

    private static final String TAG = "RegIntentService";
    /**
     * Each entry becomes "/topics/" plus its name, e.g. "/topics/global".
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        // Gets the token, sends it to the server and subscribes it to the topics. If any of that
        // throws, sentTokenToServer is stored as false.
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            sendRegistrationToServer(token);
            subscribeTopics(token);
        } catch (Exception e) {

            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();


        }
    }

    /**
     * Sends the registration token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        TokenJSONParser tokenJSONParser = new TokenJSONParser();
        tokenJSONParser.InsertOrderMaster(this, token);

    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    /**
     * Nothing to do whether or not the token was sent: the IntentService stops itself once no
     * intent is left.
     */
    @Override
    public void OnTokenReceived(boolean isSent) {
    }

}
