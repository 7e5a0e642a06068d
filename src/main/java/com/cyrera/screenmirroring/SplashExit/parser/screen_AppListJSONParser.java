package com.cyrera.screenmirroring.SplashExit.parser;

import com.cyrera.screenmirroring.SplashExit.model.screen_AppList;

import java.util.ArrayList;

import org.json.JSONArray;

public class screen_AppListJSONParser {

	AppListListener objAppListListener;

	public interface AppListListener {
		public void OnAppListReceived(ArrayList<screen_AppList> arrAppLi, boolean status);
	}


	/**
	 * Any missing key or non-object element discards the whole list and returns null, never a
	 * partial list; an empty array yields an empty list.
	 */
	public ArrayList<screen_AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonApp) {
		ArrayList<screen_AppList> lstapplication = new ArrayList<screen_AppList>();
		try {

			for (int i = 0; i < jsonApp.length(); i++) {
				screen_AppList app = new screen_AppList();
				// Each element must hold string fields "application_name", "application_link" and
				// "icon_link".
				app.setAppName(jsonApp.getJSONObject(i).getString("application_name"));
				app.setAppUrl( jsonApp.getJSONObject(i).getString("application_link"));
				app.setAppImage(jsonApp.getJSONObject(i).getString("icon_link"));


				lstapplication.add(app);
			}
			return lstapplication;
		} catch (Exception e) {
			return null;
		}
	}

}
