/*
 * Checks for Google Play services, then registers the device for cloud messaging in the background
 * and caches the registration id. The id is stored with the app version code it was obtained
 * under. The task, the preference helpers and the id lookup share the activity, gcm and regid
 * fields. The activity must be a Login, since the task's result is handed to its login method and
 * its progressDialog.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.rendatia.driver.Login;

import java.io.IOException;

public class GCMUtil {

	private GoogleCloudMessaging gcm;
	private String regid;
	private Activity activity;

	public GCMUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false whenever services are unavailable; for user-recoverable errors it also shows
	 * the system dialog using Login's request code.
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
						Login.PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * An inner class, so it reuses the outer gcm instance and activity.
	 */
	public class RegisterInBackground extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Runs on a worker thread; on an IOException the result is null.
			String msg = null;
			if (gcm == null) {
				gcm = GoogleCloudMessaging.getInstance(activity);
			}
			try {
				regid = gcm.register("YOUR_GCM_SENDER_ID");
				msg = regid;
			} catch (IOException ex) {
				msg = null;
				System.out.println(ex.getMessage());
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				storeRegistrationId(activity, result);
				((Login) activity).login(result);
			} else
				((Login) activity).progressDialog.cancel();
		}
	}

	/**
	 * Returns an empty string when no id is stored or the stored version differs from the
	 * installed one, which forces a new registration.
	 */
	public String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString("GCMID", "");
		if (registrationId.isEmpty()) {
			return "";
		}

		// The default MIN_VALUE can never equal a real version code, so a missing version always
		// counts as stale.
		int registeredVersion = prefs.getInt("APPVERSION", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}

		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		return context.getSharedPreferences("WheelsDriverSharedPref",
				Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// A NameNotFoundException becomes a RuntimeException.
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("GCMID", regId);
		editor.putInt("APPVERSION", appVersion);
		// commit writes synchronously; its boolean result is not checked.
		editor.commit();
	}

}
