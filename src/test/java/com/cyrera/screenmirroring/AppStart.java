package com.cyrera.screenmirroring;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrera.screenmirroring.SplashExit.activity.screen_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test (the plain test run leaves it out): starts the server stand-in,
 * launches screen_MainActivity as its host does, waits for the list and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.server();
        final RecyclerView list = Robolectric.setupActivity(screen_MainActivity.class).findViewById(R.id.rvAppList);
        Host.waitFor(() -> list.getAdapter() != null);
        System.out.println("Promoted apps on the screen:");
        for (String name : Host.names(list)) {
            System.out.println("  " + name);
        }
    }
}
