package com.rendatia.driver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

/**
 * The start: plays the host's part. It runs the ride-service stand-in, points RESTClient at it,
 * launches SplashScreen under Robolectric and prints the screen the app reaches. A new driver
 * reaches Login; -DuserId=1 starts as driver 1 having logged in before.
 * Run: mvn -q test -Dtest=StartApp [-DuserId=1]
 */
public class StartApp extends AppTest {

	@Test
	public void start() {
		startApp(System.getProperty("userId"));
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		System.out.println("Screen reached: " + started[0].getComponent().getClassName());
	}
}
