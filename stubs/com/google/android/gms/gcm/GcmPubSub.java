// Stand-in for Google Play services' GcmPubSub, which no registry here serves: subscribe records
// each token's topics in this process.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GcmPubSub {

    private static final GcmPubSub instance = new GcmPubSub();

    public final List<String> topics = new ArrayList<>();

    public static GcmPubSub getInstance(Context context) {
        return instance;
    }

    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) {
        topics.add(registrationToken + " " + topic);
    }
}
