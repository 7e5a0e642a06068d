package com.cyrera.screenmirroring.SplashExit.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.cyrera.screenmirroring.SplashExit.global.Globals;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Only reads the stored "token" flag; nothing is requested or saved here.
        requestToken();


    }



    private void requestToken(){
        Globals.getPrefBoolean(this, "token");
    }
}
