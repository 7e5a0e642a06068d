/*
 * Provides the slideshow screen's fixed caption; getText returns the mutable holder typed as plain
 * LiveData, so callers see only the observable interface.
 */
package com.cyrera.screenmirroring.SplashExit.activity.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class screen_SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public screen_SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
