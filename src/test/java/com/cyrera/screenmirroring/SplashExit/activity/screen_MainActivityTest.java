/*
 * Runs screen_MainActivity under Robolectric against the local AppServer. The tests cover the
 * online start, an offline start followed by a network coming back, and both branches of the back
 * button. Each test starts the server first, and online tests wait until the list adapter is set.
 * The expected names Red Remote and Green Cast come from the applist.json that the server reads
 * from stubs/data.
 */
package com.cyrera.screenmirroring.SplashExit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrera.screenmirroring.Host;
import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.gcm.RegistrationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class screen_MainActivityTest {

    /**
     * This is the app's ConnectivityManager; through its shadow a test removes or sets the active
     * network before the activity reads it.
     */
    private final ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    @Before
    public void startServer() throws Exception {
        // AppServer.start keeps one server per process, so after the first test this call returns
        // the server that is already running.
        Host.server();
    }

    private screen_MainActivity startWithList() throws Exception {
        final screen_MainActivity activity = Robolectric.setupActivity(screen_MainActivity.class);
        // The adapter is set only in OnAppListReceived, so a non-null adapter means the list has
        // arrived.
        Host.waitFor(() -> activity.rvAppList.getAdapter() != null);
        return activity;
    }

    @Test
    public void startShowsTheServersAppsAndRegisters() throws Exception {
        screen_MainActivity activity = startWithList();

        assertEquals(Arrays.asList("Red Remote", "Green Cast"), Host.names(activity.rvAppList));
        assertEquals(View.GONE, activity.txtNoInternet.getVisibility());
        // Robolectric records started services without running them, so this checks only that
        // onCreate asked for RegistrationIntentService.
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoConnectionUntilTheNetworkComesBack() throws Exception {
        // With no active network, setNetworkdetail takes its offline branch.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        final screen_MainActivity activity = Robolectric.setupActivity(screen_MainActivity.class);

        assertEquals(View.VISIBLE, activity.txtNoInternet.getVisibility());
        assertEquals(View.GONE, activity.rvAppList.getVisibility());
        // A null adapter shows that no list was fetched while offline.
        assertNull(activity.rvAppList.getAdapter());

        // A connected Wi-Fi network; the broadcast below reaches the activity's registered
        // receiver, and the wait shows that the list then loads.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> activity.rvAppList.getAdapter() != null);

        assertEquals(View.GONE, activity.txtNoInternet.getVisibility());
        assertEquals(Arrays.asList("Red Remote", "Green Cast"), Host.names(activity.rvAppList));
    }

    @Test
    public void backWithAListShowsTheGridAndExitFinishes() throws Exception {
        screen_MainActivity activity = startWithList();
        activity.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        GridView gridView = (GridView) shadowOf(dialog).getView();
        // Index 1 is the second app, Green Cast.
        View cell = gridView.getAdapter().getView(1, null, gridView);
        assertEquals("Green Cast", ((TextView) cell.findViewById(R.id.txtName)).getText().toString());
        // Each cell is a third of the screen width, which fits the three columns that
        // onBackPressed sets.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 3, cell.getLayoutParams().width);

        gridView.performItemClick(cell, 1, 1);
        // Robolectric records the ACTION_VIEW intent without launching anything, so its data is
        // the app's link.
        assertEquals("market://details?id=example.green.cast", shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Checked through waitFor, which also drains the main looper after the click.
        Host.waitFor(activity::isFinishing);
    }

    @Test
    public void backWithNoListFinishesAtOnce() {
        // With no network no list loads, so screenAppLists stays null.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        screen_MainActivity activity = Robolectric.setupActivity(screen_MainActivity.class);
        activity.onBackPressed();

        // No dialog was built; back went straight to the default finish.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
