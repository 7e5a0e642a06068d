/*
 * Shows a list of promoted apps fetched from the app's server, and offers them again when the user
 * presses back. onCreate sets up a RecyclerView and a no-internet text, registers a connectivity
 * receiver, starts RegistrationIntentService, then calls setNetworkdetail. Online, that call asks
 * screen_AppListJSONParser for applist.json, and the parser answers through OnAppListReceived,
 * which keeps the list and fills the RecyclerView. onBackPressed reads that kept list to choose
 * between finishing at once and showing a grid dialog. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.cyrera.screenmirroring.SplashExit.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrera.screenmirroring.R;
import com.cyrera.screenmirroring.SplashExit.adapter.screen_AppListAdapterBack;
import com.cyrera.screenmirroring.SplashExit.adapter.screen_AppListAdapterSplash;
import com.cyrera.screenmirroring.SplashExit.gcm.RegistrationIntentService;
import com.cyrera.screenmirroring.SplashExit.model.screen_AppList;
import com.cyrera.screenmirroring.SplashExit.parser.screen_AppListJSONParser;
import com.cyrera.screenmirroring.SplashExit.reciever.screen_NetworkChangeReceiver;

import java.util.ArrayList;

public class screen_MainActivity extends Activity implements screen_AppListJSONParser.AppListListener {

    /**
     * Created with this activity and registered in onCreate; onDestroy unregisters this same
     * instance, so the field must keep it between the two calls.
     */
    screen_NetworkChangeReceiver screenNetworkChangeReceiver;
    RecyclerView rvAppList;
    TextView txtNoInternet;
    /**
     * Stays null until a successful OnAppListReceived; onBackPressed reads null as nothing loaded
     * and lets back finish the activity.
     */
    ArrayList<screen_AppList> screenAppLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_activity_main);
        rvAppList = findViewById(R.id.rvAppList);
        txtNoInternet = findViewById(R.id.txtNoInternet);
        rvAppList.setLayoutManager(new LinearLayoutManager(this));

        screenNetworkChangeReceiver = new screen_NetworkChangeReceiver(this);
        registerReceiver(screenNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs on every creation, whether or not a network is up.
        startService(new Intent(this, RegistrationIntentService.class));
        setNetworkdetail();
    }

    /**
     * Online: asks the app's server for the promoted-app list. Offline: shows the no-connection
     * text instead of the list.
     */
    public void setNetworkdetail() {
        // getActiveNetworkInfo gives null when no network is active, and the null check sends that
        // case to the offline branch.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // Only the text is hidden here; after an offline start the list stays GONE until
            // OnAppListReceived makes it visible.
            txtNoInternet.setVisibility(View.GONE);
            // The server_url string is joined directly to applist.json, so it must end with a
            // slash; the result comes back to OnAppListReceived because this activity is the
            // AppListListener.
            new screen_AppListJSONParser().GetAppList(this, getString(R.string.server_url) + "applist.json");
        } else {
            rvAppList.setVisibility(View.GONE);
            txtNoInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<screen_AppList> arrAppLi, boolean status) {
        // When status is false nothing changes: both views keep their visibility and
        // screenAppLists keeps any earlier list.
        if (status) {
            screenAppLists = arrAppLi;
            rvAppList.setAdapter(new screen_AppListAdapterSplash(this, screenAppLists));
            rvAppList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a list loaded, shows the apps again in a grid with an Exit button.
     */
    @Override
    public void onBackPressed() {
        if (screenAppLists == null) {
            super.onBackPressed();
            return;
        }
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new screen_AppListAdapterBack(this, screenAppLists));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes screenAppLists directly, so the grid adapter must show the apps
                // in the same order as the list.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(screenAppLists.get(position).getAppUrl())));
            }
        });
        // Only the Exit button finishes; dismissing the dialog any other way leaves the activity
        // running.
        new AlertDialog.Builder(this).setView(gridView).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // call must stay paired with registerReceiver in onCreate.
        unregisterReceiver(screenNetworkChangeReceiver);
        super.onDestroy();
    }
}
