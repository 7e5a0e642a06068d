package com.cyrera.screenmirroring.SplashExit.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.cyrera.screenmirroring.SplashExit.global.Globals;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Registers again, so the refreshed token reaches the server.
        requestToken();


    }



    private void requestToken(){
        Globals.getPrefBoolean(this, "token");
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
