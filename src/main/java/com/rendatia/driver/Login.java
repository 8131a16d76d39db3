/*
 * Login screen. The button first checks Play Services and a stored messaging registration id, and
 * login posts phone, password and that id to the server. A parsed user is stored in GlobalCache,
 * its id is saved in shared preferences, and Home replaces this screen; otherwise a toast explains
 * the failure. When no id is stored yet, a background registration is started and the dialog is
 * opened here instead of in login.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;
import abstraction.RESTAsyncResponseHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.RequestParams;

import entity.User;

import java.net.URLEncoder;

import utils.EntityDeserializer;
import utils.GCMUtil;
import utils.ParamsBuilder;
import utils.RESTClient;

public class Login extends Activity {

	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String PREFS_NAME = "WheelsDriverSharedPref";
	
	private GCMUtil gcmUtil;

	private GoogleCloudMessaging gcm;
	private String regid;
	/**
	 * A dialog opened on the button press is the same one login() checks and cancels.
	 */
	public ProgressDialog progressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		gcmUtil =new GCMUtil(this);
		setupOnClickListners();
	}

	
	
	public void setupOnClickListners() {
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Check device for Play Services APK.
				if (gcmUtil.checkPlayServices()) {
					
					gcm = GoogleCloudMessaging.getInstance(Login.this);
					regid = gcmUtil.getRegistrationId(Login.this);
					// getRegistrationId must return a non-null string. An empty one means no id is
					// stored, so registration is started instead of logging in now.
					if (regid.isEmpty()) {
						gcmUtil.new RegisterInBackground().execute();
						progressDialog = ProgressDialog.show(Login.this, "", "Loging in! Please wait...");
						progressDialog.show();
					} else {
						login(regid);
					}
				} else {
					System.out.println("No valid Google Play Services APK found.");
				}
			
			}
		});
	}
	
	public void login(String gcmId) {
		Toast.makeText(Login.this,"Loging in now",Toast.LENGTH_LONG).show();
		// The device id is URL-encoded with the platform default charset, since the one-argument
		// URLEncoder.encode is used; phone and password go as typed.
		RequestParams params = new ParamsBuilder()
				.add("phone",
						(((EditText) findViewById(R.id.phone_number)).getText())
								.toString())
				.add("password",
						(((EditText) findViewById(R.id.password)).getText())
								.toString()).add("deviceId", URLEncoder.encode(gcmId)).getParams();
		// A dialog already showing from the button press is reused, so only one is on screen.
		if(progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, "", "Loging in! Please wait...");
			progressDialog.show();
		}
		new RESTClient().forDriverLogin().post(params,
				new RESTAsyncResponseHandler(this) {

					@Override
					public void onSuccess(String response) {
						System.out.println(response);
						progressDialog.cancel();
						if (response != null) {
							GlobalCache.setUser(EntityDeserializer.getObjectFor(
									response, User.class));
							if (GlobalCache.getUser() != null) {
								// The id is stored as a string under userId, and commit writes it
								// before Home is started.
								SharedPreferences settings = Login.this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
							    SharedPreferences.Editor edit = settings.edit();
							    edit.putString("userId", (((Long) GlobalCache.getUser().id)).toString());
							    edit.commit();
							    System.out.println(settings.getString("userId", "null"));
								Intent mainActivity = new Intent(Login.this,
										Home.class);
								// CLEAR_TOP together with finish() removes this screen, so back
								// from Home does not return to the login form.
								mainActivity
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Login.this.startActivity(mainActivity);
								Login.this.finish();
							} else {
								// When no user parses, an Error held in GlobalCache is shown once
								// and then cleared, so an old message is not repeated on a later
								// failure; without one, a generic hint is shown.
								if (GlobalCache.getError() != null) {
									Toast.makeText(Login.this, GlobalCache.getError().message,
											Toast.LENGTH_LONG).show();
									GlobalCache.setError(null);
								} else {
									Toast.makeText(
											Login.this,
											"Please check userid and password and try again",
											Toast.LENGTH_LONG)
											.show();
								}
							}
						} else {
							Toast.makeText(
									Login.this,
									"Unable to Login please restart the app and try again",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						progressDialog.cancel();
						Toast.makeText(
								Login.this,
								"Something went wrong, please restart the app.",
								Toast.LENGTH_LONG).show();

					}

				});
	}
}
