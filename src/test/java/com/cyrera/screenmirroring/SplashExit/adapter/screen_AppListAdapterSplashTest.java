/*
 * Tests screen_AppListAdapterSplash on its own, inside a RecyclerView on a plain Activity. Rows
 * show the app names in list order, and tapping a row's card starts ACTION_VIEW on that app's
 * link. When no installed activity can take the link, a toast says Google Play is missing.
 */
package com.cyrera.screenmirroring.SplashExit.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrera.screenmirroring.Host;
import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.model.screen_AppList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class screen_AppListAdapterSplashTest {

    /**
     * A plain Activity is enough to host the adapter; its shadow records the activities that the
     * adapter starts.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Two entries with a name and a link only; appImage stays null.
     */
    private static ArrayList<screen_AppList> apps() {
        ArrayList<screen_AppList> apps = new ArrayList<>();
        for (String name : new String[]{"A", "B"}) {
            screen_AppList app = new screen_AppList();
            app.setAppName(name);
            app.setAppUrl("market://details?id=" + name);
            apps.add(app);
        }
        return apps;
    }

    private RecyclerView splashList() {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new screen_AppListAdapterSplash(activity, apps()));
        return recyclerView;
    }

    @Test
    public void splashCardsShowNamesAndTapOpensTheirLink() {
        RecyclerView recyclerView = splashList();
        // names() also lays out the list, which creates the row views clicked below.
        assertEquals(Arrays.asList("A", "B"), Host.names(recyclerView));

        // The click listener sits on card_view inside the row, so the click goes there.
        recyclerView.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=B", opened.getDataString());
    }

    @Test
    public void splashTapWithNoAppToTakeItShowsTheToast() {
        RecyclerView recyclerView = splashList();
        // Called only to lay out the rows; its result is not used.
        Host.names(recyclerView);
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, and the adapter answers that case with the toast.
        shadowOf(activity.getApplication()).checkActivities(true);

        recyclerView.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
