/*
 * Lists the driver's trips. onCreate shows the layout and calls getTrips, which posts the driver
 * id while a progress dialog is shown. On success the reply is parsed into GlobalCache, and
 * populateTrips then binds its trip list to the ListView through DriverListAdapter. GlobalCache
 * must hold a logged-in user before this screen opens.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;
import abstraction.RESTAsyncResponseHandler;

import adapters.DriverListAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import entity.Trips;

import utils.EntityDeserializer;
import utils.ParamsBuilder;
import utils.RESTClient;

public class DailyTrips extends Activity {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.daily_trips);
		getTrips();
	}

	public void getTrips() {
		RequestParams params = new ParamsBuilder().add("driverId",
				String.valueOf(GlobalCache.getUser().id)).getParams();
		progressDialog = ProgressDialog.show(this, "",
				"Fetching Trips please wait");
		new RESTClient().forDriverTrips().post(params,
				new RESTAsyncResponseHandler(this) {

					@Override
					public void onSuccess(String response) {
						// The dialog is closed first on both outcomes, so a null reply, a parse
						// failure or a network error never leaves it open.
						progressDialog.cancel();
						if (response != null) {
							System.out.println(response);
							GlobalCache.setTrips(EntityDeserializer
									.getObjectFor(response, Trips.class));
							if (GlobalCache.getTrips() != null) {
								populateTrips();
							} else {
								Toast.makeText(DailyTrips.this,
										"No Trips found", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							Toast.makeText(DailyTrips.this, "No Trips found",
									Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						progressDialog.cancel();
						Toast.makeText(
								DailyTrips.this,
								"Something went wrong, please restart the app.",
								Toast.LENGTH_LONG).show();

					}

				});
	}
	
	public void populateTrips() {
		ListView dailyTripsList = (ListView) findViewById(R.id.daily_trips);
		// Reads the trips back from GlobalCache, so this must run only after a successful parse.
		DriverListAdapter driverListAdapter = new DriverListAdapter(this, GlobalCache.getTrips().trip);
		dailyTripsList.setAdapter(driverListAdapter);
	}

}
