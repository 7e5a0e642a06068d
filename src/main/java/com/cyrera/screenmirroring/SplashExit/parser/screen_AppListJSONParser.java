/*
 * Fetches a JSON array of app entries from a URL on a background thread, maps each element into a
 * screen_AppList, and hands the list to the calling context on the main thread. GetAppList needs
 * the context to implement AppListListener.
 */
package com.cyrera.screenmirroring.SplashExit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrera.screenmirroring.SplashExit.model.screen_AppList;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;

public class screen_AppListJSONParser {

	AppListListener objAppListListener;

	public interface AppListListener {
		public void OnAppListReceived(ArrayList<screen_AppList> arrAppLi, boolean status);
	}

	/**
	 * Reads the list's JSON array from url off the main thread and hands the items, or null with
	 * status false, to the context, an AppListListener, on the main thread.
	 */
	public void GetAppList(Context context, final String url) {
		// The cast happens before the thread starts, so a context that is not an AppListListener
		// throws here before any network work begins.
		objAppListListener = (AppListListener) context;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<screen_AppList> list = null;
				try {
					// The "\\A" delimiter makes next() return the whole stream as one token; any
					// failure leaves list null.
					list = SetAppListPropertiesFromJSONArray(new JSONArray(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ArrayList<screen_AppList> arrAppLi = list;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Status is true whenever a list was built, so an empty array gives true
						// with an empty list.
						objAppListListener.OnAppListReceived(arrAppLi, arrAppLi != null);
					}
				});
			}
		}).start();
	}

	public ArrayList<screen_AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonApp) {
		ArrayList<screen_AppList> lstapplication = new ArrayList<screen_AppList>();
		try {

			for (int i = 0; i < jsonApp.length(); i++) {
				screen_AppList app = new screen_AppList();
				app.setAppName(jsonApp.getJSONObject(i).getString("application_name"));
				app.setAppUrl( jsonApp.getJSONObject(i).getString("application_link"));
				app.setAppImage(jsonApp.getJSONObject(i).getString("icon_link"));


				lstapplication.add(app);
			}
			return lstapplication;
		} catch (Exception e) {
			// One missing key or non-object element discards the whole list, so GetAppList reports
			// false instead of partial results.
			return null;
		}
	}

}
