/*
 * Checks that the home, gallery and slideshow view models each start with a fixed text in
 * getText().
 */
package com.cyrera.screenmirroring.SplashExit.activity;

import static org.junit.Assert.assertEquals;

import com.cyrera.screenmirroring.SplashExit.activity.ui.gallery.screen_GalleryViewModel;
import com.cyrera.screenmirroring.SplashExit.activity.ui.home.screen_HomeViewModel;
import com.cyrera.screenmirroring.SplashExit.activity.ui.slideshow.screen_SlideshowViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    @Test
    public void eachScreenHoldsItsText() {
        // getValue() reads the LiveData directly, so the text set when the model is built can be
        // seen without an observer or a lifecycle.
        assertEquals("This is home fragment", new screen_HomeViewModel().getText().getValue());
        assertEquals("This is gallery fragment", new screen_GalleryViewModel().getText().getValue());
        assertEquals("This is slideshow fragment", new screen_SlideshowViewModel().getText().getValue());
    }
}
