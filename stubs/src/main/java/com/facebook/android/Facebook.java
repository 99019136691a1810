/*
 * Stand-in for the old social network SDK (the sign-in service and its network can't be reached
 * here): sign-in ends in a dialog error and every request fails the way the SDK reports a network
 * failure, with an IOException.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class Facebook {
	private static final String GRAPH_HOST = "graph.facebook.com";

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		listener.onError(new DialogError("Unable to reach the sign-in service", -2, "https://" + GRAPH_HOST + "/oauth"));
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws FileNotFoundException, MalformedURLException, IOException {
		throw new UnknownHostException(GRAPH_HOST);
	}
}
