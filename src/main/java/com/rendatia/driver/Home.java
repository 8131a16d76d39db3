/*
 * Driver home screen that toggles duty and streams the driver's position to the server. Going on
 * duty needs a network or GPS provider enabled; it then registers this activity for updates from
 * every provider. onLocationChanged filters the fixes and passes the chosen ones to sendLocation.
 * Going off duty unregisters, clears the last sent fix and tells the server. The local onDuty flag
 * drives the button and back key, while GlobalCache.onDuty lets a new instance resume duty in
 * onCreate.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;
import abstraction.RESTAsyncResponseHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import utils.ParamsBuilder;
import utils.RESTClient;

public class Home extends Activity implements LocationListener {

	public LocationManager locationManager;
	private Location lastLocation;
	private boolean onDuty = false;
	private ProgressDialog progressDialog;
	private boolean gotGPS = false;
	private ProgressDialog onDutyProgressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		setOnclickListners();

		// True when a previous Home was on duty or TripRestore set it, so the screen goes back on
		// duty without a tap.
		if (GlobalCache.onDuty) {
			startDuty();
		}
	}

	public void setOnclickListners() {
		findViewById(R.id.duty_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button flips between the two states using the local flag, which only
						// startDuty (with a provider on) and stopDuty change.
						if (!onDuty) {
							startDuty();
						} else {
							stopDuty();
						}

					}

				});
		findViewById(R.id.menu_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Home.this.openOptionsMenu();
					}

				});
	}

	public void startDuty() {
		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		if (!checkLocationProviders()) {
			Toast.makeText(Home.this, "Please ensure if Location is ON",
					Toast.LENGTH_LONG).show();
		} else {
			// The dialog stays up until the first fix reaches onLocationChanged.
			onDutyProgressDialog = ProgressDialog.show(this, "", "Going on Duty please wait");
			onDutyProgressDialog.show();
			onDuty = true;
			GlobalCache.onDuty = true;
			((TextView) findViewById(R.id.status_message))
					.setText("Waiting for Requests");
			((Button) findViewById(R.id.duty_btn)).setText("Go Off Duty");
			for (String locationProvider : locationManager.getAllProviders()) {
				// Each provider reports at most every 30000 ms and only after 300 m of movement.
				locationManager.requestLocationUpdates(locationProvider, 30000,
						300, this);
			}
		}
	}

	private boolean checkLocationProviders() {
		return locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				|| locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);

	}

	public void stopDuty() {
		onDuty = false;
		GlobalCache.onDuty = false;
		((TextView) findViewById(R.id.status_message)).setText("Off Duty");
		((Button) findViewById(R.id.duty_btn)).setText("Go On Duty");
		// locationManager is set here because stopDuty is reached only from the button while on
		// duty, after startDuty has run.
		locationManager.removeUpdates(this);
		// Cleared so that the first fix after going back on duty is sent at once.
		lastLocation = null;

		RequestParams params = new ParamsBuilder().add("driverId",
				String.valueOf(GlobalCache.getUser().id)).getParams();
		progressDialog = ProgressDialog.show(this, "", "Going Off Duty, Please Wait");
		progressDialog.show();
		new RESTClient().forDriverOffDuty().post(params,
				new RESTAsyncResponseHandler(this) {


					@Override
					public void onSuccess(String response) {
						progressDialog.cancel();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						progressDialog.cancel();
						Toast.makeText(
								Home.this,
								"Something went wrong, please restart the app.",
								Toast.LENGTH_LONG).show();
					}
				});

	}

	/**
	 * Posts latitude, longitude and driver id. Every non-null reply shows the same toast, and
	 * failures are ignored.
	 */
	public void sendLocation(Location currentLocation) {
		if ((((Long) GlobalCache.getUser().id)).toString() != null) {
			RequestParams params = new ParamsBuilder()
					.add("latitude", ((Double) currentLocation.getLatitude())
							.toString())
					.add("longitude", ((Double) currentLocation.getLongitude())
							.toString())
					.add("driverId",
							String.valueOf(GlobalCache.getUser().id))
					.getParams();

			new RESTClient().forLocationUpdate().post(params,
					new RESTAsyncResponseHandler(this) {


						@Override
						public void onSuccess(String response) {
							if (response != null) {
								System.out.println(response);
								Toast.makeText(Home.this,
										"First Coordinates Sent",
										Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
						}

					});
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if(onDutyProgressDialog!=null && onDutyProgressDialog.isShowing()) {
			onDutyProgressDialog.dismiss();
		}
		
		System.out.println("location changed");
		// The first fix of a duty period is always sent and becomes the baseline for the checks
		// below.
		if (lastLocation == null) {
			lastLocation = location;
			sendLocation(location);
		} else {
		
			// After one GPS fix arrives, gotGPS stays true for the life of this activity. From
			// then on only GPS fixes more than 100 m from lastLocation are sent, each becoming the
			// new baseline.
			if(location.getProvider().equals(LocationManager.GPS_PROVIDER))
				gotGPS = true;
			if (gotGPS && location.getProvider().equals(LocationManager.GPS_PROVIDER) && lastLocation.distanceTo(location) > 100) {
				sendLocation(location);
				lastLocation = location;
			}
			// Until a GPS fix arrives, any provider's fix is sent when its accuracy radius is
			// larger than the baseline's or when it lies more than 100 m away. With a baseline
			// accuracy of 20 m, a fix reporting 35 m is sent even if it has not moved.
			if (!gotGPS && (lastLocation.getAccuracy() < location.getAccuracy() ||  lastLocation.distanceTo(location) > 100)) {
				sendLocation(location);
				lastLocation = location;
			} 
		}

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed on duty stops its updates; the new one registers its own in onCreate.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onBackPressed() {
		// While on duty the back key does nothing, so back cannot close the screen until the
		// driver goes off duty.
		if (!onDuty) {
			super.onBackPressed();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the daily trips entry is handled here, and other items go to the default handling.
		switch (item.getItemId()) {
		case R.id.menu_dailytrips:
			Intent dailyTrips = new Intent(this, DailyTrips.class);
			startActivity(dailyTrips);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
