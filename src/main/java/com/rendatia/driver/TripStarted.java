/*
 * Drives the driver's screen for one accepted request through the states Accepted, Arrived and
 * Started using a single button, and ends by handing off to TripComplete. Each step posts to the
 * server through RESTClient, and only the success handler moves the tripStatus field, label and
 * status text forward. The current request and user come from GlobalCache.
 * GlobalCache.tripInProgress is raised on creation and cleared only when a cancel succeeds. A
 * static timer started on arrival reveals the no-show button after the wait, and it is cancelled
 * when the trip starts or is cancelled.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;
import abstraction.RESTAsyncResponseHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import utils.ParamsBuilder;
import utils.RESTClient;

public class TripStarted extends Activity {

	public TextView statusMessage;
	private String customerPhoneNumber;
	/**
	 * Holds "Accepted", "Arrived" or "Started" and picks what the trip button does next; because
	 * it changes only on server success, a failed request leaves the next action unchanged.
	 */
	public String tripStatus = "Accepted";
	/**
	 * Static, so it is shared by every instance and outlives this activity; each handler checks it
	 * for null before cancelling.
	 */
	public static CountDownTimer countDownTimer;
	/**
	 * Reused by every request; each handler cancels whichever dialog was assigned last.
	 */
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_started);
		// Set before any request is sent; it is cleared only in the cancel success handlers.
		GlobalCache.tripInProgress = true;
		statusMessage = (TextView) findViewById(R.id.status_message);
		tripBtn = (Button) findViewById(R.id.trip_btn);
		
		statusMessage.setText("Trip Accepted");
		populateCustomerDetails();
		setOnClickListner();
		// This local variable reads the launch extra and leaves the field untouched; "R" replays
		// arrival, "S" replays the start, and any other value or no extra leaves the screen at
		// Accepted.
		String tripStatus = getIntent().getStringExtra("tripStatus");
		if(tripStatus != null){
			if(tripStatus.equals("R")){
				driverArrived();
			}
			
			if(tripStatus.equals("S")){
				startTrip();
			}
		}
	}

	public void populateCustomerDetails() {
		((TextView) findViewById(R.id.customer_name)).setText(GlobalCache
				.getRequest().customerName);
		// Kept for the call button, which builds its dial URI from it.
		customerPhoneNumber = GlobalCache.getRequest().customerPhone;

		((TextView) findViewById(R.id.customer_address))
				.setText(GlobalCache.getRequest().fromAddress);
	}

	public void setOnClickListner() {
		findViewById(R.id.customer_no_show).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Posts to the same cancel endpoint as cancelRequest, but adds
						// noshow=true.
						RequestParams params = new ParamsBuilder()
								.add("requestId",
										new Long(GlobalCache.getRequest().requestId)
												.toString())
								.add("driverId",
										new Long(GlobalCache.getUser().id)
												.toString()).add("noshow", "true").getParams();
						progressDialog = ProgressDialog.show(TripStarted.this,
								"", "Customer no Show");
						new RESTClient().forDriverCancel().post(params,
								new RESTAsyncResponseHandler(TripStarted.this) {

									@Override
									public void onFailure(
											Throwable error, String content) {
										if (progressDialog.isShowing())
											progressDialog.cancel();

										Toast.makeText(TripStarted.this,
												"Something went wrong, please restart the app.",
												Toast.LENGTH_LONG).show();
									}

									@Override
									public void onSuccess(String response) {
										if (progressDialog.isShowing())
											progressDialog.cancel();

										// A null response keeps the driver on this screen with a
										// toast, so the cancel can be retried.
										if (response != null) {
											if (countDownTimer != null)
												countDownTimer.cancel();
											
											GlobalCache.tripInProgress = false;
											System.out.println(response);
											Intent intent = new Intent(
													TripStarted.this,
													Home.class);
											// CLEAR_TOP combined with finish drops the trip
											// screens and returns to an existing Home instead of
											// stacking a new one.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											finish();
										} else
											Toast.makeText(
													TripStarted.this,
													"Unable to cancel trip please try again",
													Toast.LENGTH_LONG).show();
									}
								});
					}
				});

		findViewById(R.id.trip_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button's label and this field are updated together, so the text
						// shown always matches the action that runs here; any other value does
						// nothing.
						if (tripStatus.equals("Accepted"))
							driverArrived();
						else if (tripStatus.equals("Arrived"))
							startTrip();
						else if (tripStatus.equals("Started"))
							completeTrip();
					}
				});

		findViewById(R.id.call_customer_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_DIAL only opens the dialer with the number filled in, so the
						// driver still confirms the call.
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						callIntent.setData(Uri.parse("tel:"
								+ customerPhoneNumber));
						startActivity(callIntent);
					}
				});
	}

	public Button tripBtn;

	public void driverArrived() {
		// Sends driverId and requestId to the driverreached endpoint.
		RequestParams params = new ParamsBuilder()
				.add("driverId", new Long(GlobalCache.getUser().id).toString())
				.add("requestId",
						new Long(GlobalCache.getRequest().requestId).toString())
				.getParams();

		progressDialog = ProgressDialog.show(this, "", "Intimating customer");
		progressDialog.show();
		new RESTClient().forDriverArrived().post(params,
				new RESTAsyncResponseHandler(this) {

					@Override
					public void onFailure(Throwable error, String content) {
						progressDialog.cancel();

						Toast.makeText(TripStarted.this,
								"Something went wrong, please restart the app.",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(String response) {
						progressDialog.cancel();

						if (response != null)
							System.out.println(response);

						// The state moves forward even when the response is null; only onFailure
						// keeps the driver at Accepted.
						tripBtn.setText("Start Trip");
						tripStatus = "Arrived";
						statusMessage.setText("Driver Arrived");

						// after 15 minutes of waiting, offer the no-show option
						countDownTimer = new CountDownTimer(900000, 1000) {
							public void onTick(long millisUntilFinished) {
							}

							public void onFinish() {
								// Reveals the no-show button, whose click listener was already
								// attached in setOnClickListner.
								findViewById(R.id.customer_no_show)
										.setVisibility(View.VISIBLE);
							}
						};
						countDownTimer.start();
					}
				});
	}

	public void startTrip() {
		// Stops the wait so the no-show button is not revealed after the trip has started.
		if (countDownTimer != null)
			countDownTimer.cancel();

		// Only requestId is sent here, with no driverId.
		RequestParams params = new ParamsBuilder()
				.add("requestId",
						new Long(GlobalCache.getRequest().requestId).toString())
				.getParams();

		progressDialog = ProgressDialog.show(this, "", "Starting Trip");
		progressDialog.show();
		new RESTClient().forDriverStartTrip().post(params,
				new RESTAsyncResponseHandler(this) {

					@Override
					public void onFailure(Throwable error, String content) {
						progressDialog.cancel();

						Toast.makeText(TripStarted.this,
								"Something went wrong, please restart the app.",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(String response) {
						progressDialog.cancel();

						if (response != null)
							System.out.println(response);

						// After this label change the next tap on the button runs completeTrip.
						tripBtn.setText("Completed");
						tripStatus = "Started";
						statusMessage.setText("Trip Started");
					}
				});
	}

	public void completeTrip() {
		// Makes no server call; TripComplete takes over, and CLEAR_TOP with finish removes this
		// screen.
		Intent intent = new Intent(this, TripComplete.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void cancelRequest() {
		// Same flow as the no-show cancel but without the noshow parameter.
		RequestParams params = new ParamsBuilder()
				.add("requestId",
						new Long(GlobalCache.getRequest().requestId).toString())
				.add("driverId", new Long(GlobalCache.getUser().id).toString())
				.getParams();
		progressDialog = ProgressDialog.show(TripStarted.this, "",
				"Canceling Trip");
		new RESTClient().forDriverCancel().post(params,
				new RESTAsyncResponseHandler(TripStarted.this) {

					@Override
					public void onFailure(Throwable error, String content) {
						if (progressDialog.isShowing())
							progressDialog.cancel();

						Toast.makeText(TripStarted.this,
								"Something went wrong, please restart the app.",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(String response) {
						if (progressDialog.isShowing())
							progressDialog.cancel();

						if (response != null) {
							if (countDownTimer != null)
								countDownTimer.cancel();

							GlobalCache.tripInProgress = false;
							System.out.println(response);
							Intent intent = new Intent(TripStarted.this,
									Home.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						} else
							Toast.makeText(
									TripStarted.this,
									"Unable to cancel trip please try again",
									Toast.LENGTH_LONG).show();
					}
				});
	}
	
	/**
	 * Replaces the default back action, so leaving this screen by back always goes through a
	 * cancel request. The activity stays open until that request succeeds.
	 */
	@Override
	public void onBackPressed() {
		// set title
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Cancel trip?");

		// set dialog message
		alertDialogBuilder
			.setMessage("Going Back will cancel the trip, do you want to cancel the trip and go back?")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					cancelRequest();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
 
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
 
		// show it
		alertDialog.show();
	}

}
