/*
 * Holds a fixed placeholder caption for the gallery screen and exposes it as read-only LiveData,
 * so observers get it as soon as they subscribe.
 */
package com.cyrera.screenmirroring.SplashExit.activity.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class screen_GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public screen_GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
