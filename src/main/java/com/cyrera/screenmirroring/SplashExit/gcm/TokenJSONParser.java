package com.cyrera.screenmirroring.SplashExit.gcm;

import android.content.Context;

import com.cyrera.screenmirroring.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

public class TokenJSONParser {

	TokenListener objTokenListener;

	public interface TokenListener {
		public void OnTokenReceived(boolean isSent);
	}

	/**
	 * Posts the token to the app's server on the calling thread and tells the context, a
	 * TokenListener, whether the server stored it.
	 */
	public void InsertOrderMaster(Context context, String token) {
		objTokenListener = (TokenListener) context;
		boolean isSent = false;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.server_url) + "token").openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes("UTF-8"));
			isSent = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getBoolean("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		objTokenListener.OnTokenReceived(isSent);
	}

}
