/*
 * Displays the pickup address, drop address and distance of the request held in GlobalCache and
 * counts down 15 seconds on the Accept button. The shared timerFinished flag gates onBackPressed:
 * it becomes true when no request is cached, when the countdown ends, or when Accept is tapped,
 * and until then back presses only show a toast. Accepting posts the driver and request ids; a
 * reply of TRIP_ACCEPTED opens TripStarted, and any other non-null reply leaves through the back
 * path.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;
import abstraction.RESTAsyncResponseHandler;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import entity.Request;
import entity.User;

import utils.ParamsBuilder;
import utils.RESTClient;

/**
 * Shows an incoming trip request and gives the driver 15 seconds to accept it. Leaving the screen
 * is blocked until the timer ends or Accept is tapped; with no request cached it closes at once.
 */
public class RequestDetails extends Activity
{
    public static final String PREFS_NAME = "WheelsDriverSharedPref";
    public CountDownTimer countDownTimer;
    private Request request;
    public ProgressDialog progressDialog;
    /**
     * Read by onBackPressed; it starts false so the driver cannot leave while the request is still
     * open.
     */
    public boolean timerFinished = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the new-trip notification, since its request is now on screen.
        notificationManager.cancel(GlobalCache.NEW_TRIP_NOTIFICATION_ID);
        setupOnClickListners();
        if (GlobalCache.getRequest() != null)
        {
            populateRequestDetails();
        }
        else
        {
            // With no request to show, the screen closes at once and no timer starts.
            timerFinished = true;
            onBackPressed();
            return;
        }
        // Reached only when a request was populated, so the timer never runs on the empty path.
        startTimer();
    }

    public void startTimer()
    {
        // Runs 15000 ms in total with a tick every 1000 ms, and each tick rewrites the Accept
        // label.
        countDownTimer = new CountDownTimer(15000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                Button button = (Button) findViewById(R.id.accept_btn);
                // Integer division truncates the remaining time, so 9400 ms left shows Accept (9).
                button.setText("Accept (" + (int) millisUntilFinished / 1000 + ")");
            }

            public void onFinish()
            {
                Toast.makeText(RequestDetails.this, "Sorry the request has timed out", Toast.LENGTH_LONG).show();
                // Set before onBackPressed so the override passes the call to the default handler
                // and the screen closes.
                timerFinished = true;
                onBackPressed();
            }
        };

        countDownTimer.start();

    }

    public void populateRequestDetails()
    {
        // Kept in a field for display only; the Accept handler reads the request from GlobalCache
        // again.
        request = GlobalCache.getRequest();
        TextView textView = (TextView) findViewById(R.id.from_address);
        textView.setText(request.fromAddress);
        textView = (TextView) findViewById(R.id.to_address);
        textView.setText(request.toAddress);
        textView = (TextView) findViewById(R.id.distance);
        textView.setText(request.distance + " kms");
    }

    public void setupOnClickListners()
    {
        Button accept_btn = (Button) this.findViewById(R.id.accept_btn);
        accept_btn.setOnClickListener(new View.OnClickListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v)
            {
                // When the cache has no user, one is rebuilt from the userId stored in the shared
                // preference file, the same key SplashScreen reads.
                if (GlobalCache.getUser() == null)
                {
                    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    String profileId = settings.getString("userId", null);
                    System.out.println(profileId);
                    User user = new User();
                    user.id = Long.parseLong(profileId);
                    GlobalCache.setUser(user);
                }
                // Cancelling stops the timeout toast and the automatic close, and the flag lets
                // the driver back out while or after the accept call runs.
                countDownTimer.cancel();
                timerFinished = true;
                ParamsBuilder params = new ParamsBuilder().add("driverId", Long.valueOf(GlobalCache.getUser().id).toString())
                                .add("requestId", Long.valueOf(GlobalCache.getRequest().requestId).toString());
                progressDialog =
                                ProgressDialog.show(RequestDetails.this, "",
                                                "Accepting Trip");
                progressDialog.show();

                new RESTClient().forAcceptTrip().post(params.getParams(), new RESTAsyncResponseHandler(RequestDetails.this)
                {
                    @Override
                    public void onFailure(Throwable error, String content)
                    {
                        // On failure the screen stays open with the timer already stopped, so the
                        // driver may tap Accept again or press back.
                        progressDialog.cancel();
                        Toast.makeText(RequestDetails.this, "Something went wrong, please restart the app.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String result)
                    {
                        progressDialog.cancel();
                        // A null result only closes the progress dialog, and the screen stays
                        // where it is.
                        if (result != null)
                        {
                            System.out.println(result);
                            // Only the exact string TRIP_ACCEPTED counts as success; any other
                            // reply is treated as the trip going to another driver.
                            if (result.equals("TRIP_ACCEPTED"))
                            {
                                Toast.makeText(RequestDetails.this, "Trip Accepted", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(RequestDetails.this, TripStarted.class);
                                // If TripStarted is already running in the task, the activities
                                // above it are closed instead of stacking another copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                            else
                            {
                                Toast.makeText(RequestDetails.this, "Someone else got the trip.", Toast.LENGTH_LONG).show();
                                onBackPressed();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The default back handler, which finishes the screen, runs only once timerFinished is
        // true.
        if (timerFinished)
        {
            super.onBackPressed();
        }
        else
        {
            Toast.makeText(this, "Please accept the trip or wait for the timer to end", Toast.LENGTH_LONG).show();
        }
    }
}
