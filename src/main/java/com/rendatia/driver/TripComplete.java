/*
 * Collects the fare for the current trip and reports it to the server. onCreate shows the cached
 * request's previous balance, the Close Trip button checks the typed fare, and completeTrip posts
 * the request id, fare and driver id. On a non-null reply the trip-in-progress flag is cleared and
 * Home is opened. Back presses never leave this screen, so a successful reply is the only way this
 * code leaves it.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;
import abstraction.RESTAsyncResponseHandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import utils.ParamsBuilder;
import utils.RESTClient;

public class TripComplete extends Activity
{
    private ProgressDialog progressDialog;
    private String tripFare;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_complete);
        // Needs a cached request; a missing balance is shown as 0.
        if (GlobalCache.getRequest().balance != null)
        {
            TextView textView = (TextView) findViewById(R.id.previous_balance);
            textView.setText(GlobalCache.getRequest().balance);
        }
        else
        {
            TextView textView = (TextView) findViewById(R.id.previous_balance);
            textView.setText("0");
        }
        setOnClickListner();
    }

    public void setOnClickListner()
    {
        (this.findViewById(R.id.close_trip)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EditText tripfare_field = (EditText) findViewById(R.id.trip_fare);
                // The fare must be one or more ASCII digits, so 250 passes while 12.5, -3 or an
                // empty field show the error instead.
                if (!tripfare_field.getText().toString().equals("") && tripfare_field.getText().toString() != null
                                && tripfare_field.getText().toString().matches("[0-9]+"))
                {
                    tripFare = tripfare_field.getText().toString();
                    completeTrip();
                }
                else
                {
                    tripfare_field.setError("Please enter a valid trip fare");
                }
            }
        });
    }

    public void completeTrip()
    {
        // Both ids come from the cached request and user, so both must be set; the fare is sent as
        // the digit string that was typed.
        RequestParams params = new ParamsBuilder().add("requestId", Long.valueOf(GlobalCache.getRequest().requestId).toString())
                        .add("fare", tripFare).add("driverId", Long.valueOf(GlobalCache.getUser().id).toString())
                        .getParams();
        progressDialog = ProgressDialog.show(TripComplete.this, "",
                        "Completing Trip");
        progressDialog.show();
        new RESTClient().forTripComplete().post(params, new RESTAsyncResponseHandler(TripComplete.this)
        {

            @Override
            public void onFailure(Throwable error, String content)
            {
                // After a failure the screen stays open with the typed fare, so the driver can tap
                // Close Trip again.
                progressDialog.cancel();
                Toast.makeText(TripComplete.this, "Something went wrong, please restart the app.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String result)
            {
                progressDialog.cancel();
                if (result != null)
                {
                    System.out.println(result);
                    // Cleared before leaving so other code that checks GlobalCache sees no trip
                    // running.
                    GlobalCache.tripInProgress = false;
                    Toast.makeText(TripComplete.this, "Trip Completed", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(TripComplete.this, Home.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

        });
    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default handler entirely, so the back key never closes this screen.
        Toast.makeText(TripComplete.this, "Enter fare first", Toast.LENGTH_LONG).show();
    }

}
