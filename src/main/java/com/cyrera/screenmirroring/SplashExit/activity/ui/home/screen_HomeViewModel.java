/*
 * Supplies a constant caption for the home screen through LiveData; the value is set in the
 * constructor, so any observer sees it at once.
 */
package com.cyrera.screenmirroring.SplashExit.activity.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class screen_HomeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public screen_HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
