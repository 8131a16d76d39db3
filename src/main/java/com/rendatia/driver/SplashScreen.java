/*
 * Waits two seconds on the splash layout, then branches on whether a userId is stored in the
 * shared preference file. With one, it puts a User with that id into GlobalCache and hands off to
 * TripRestore; otherwise it opens Login and finishes itself.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;
import abstraction.TripRestore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import entity.User;

import utils.ParamsBuilder;

public class SplashScreen extends Activity
{

    /**
     * Delay in milliseconds before the stored-login check runs, so 2000 is two seconds.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;
    public static final String PREFS_NAME = "WheelsDriverSharedPref";


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // This is the same preference file the other screens read userId from.
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

                String profileId = settings.getString("userId", null);
                // A missing key returns the null default, which is what sends the driver to Login.
                if (profileId != null)
                {
                    System.out.println("its not null");
                    User user = new User();
                    user.id = Long.parseLong(profileId);
                    GlobalCache.setUser(user);
                    // This branch neither starts an activity nor calls finish here; it only passes
                    // the application context to TripRestore.
                    TripRestore.restoreTrip(getApplicationContext());
                }
                else
                {
                    System.out.println("Its null");
                    Intent intent = new Intent(SplashScreen.this, Login.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    public static void updateGCM()
    {
        new ParamsBuilder().add("driverId", Long.valueOf(GlobalCache.getUser().id).toString()).add(
                        "deviceId", Long.valueOf(GlobalCache.getUser().id).toString()).getParams();
    }

}
