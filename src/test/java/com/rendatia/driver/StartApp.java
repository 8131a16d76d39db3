/*
 * Asserts nothing. It starts the app with the userId system property, which is null when unset,
 * and prints the class of the first activity launched.
 */
package com.rendatia.driver;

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
		System.out.println("Screen reached: " + nextStarted().getComponent().getClassName());
	}
}
