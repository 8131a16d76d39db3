/*
 * Shared base for the Robolectric tests. Before each test it starts a new RideService on a free
 * local port, points RESTClient's static URLs at it and clears GlobalCache's static state; after
 * each test it stops the server. The helpers act as the user would: startApp seeds the stored
 * login and runs SplashScreen, nextStarted and next wait for the activity the app launches, and
 * waitFor polls while idling the main looper.
 */
package com.rendatia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import abstraction.GlobalCache;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rideservice.RideService;
import utils.RESTClient;

/** Runs each test against a fresh ride-service stand-in, with RESTClient pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected RideService service;
	protected Application app;

	@Before
	public void startService() throws Exception {
		service = new RideService();
		RESTClient.SERVICE_URL = service.url();
		// BASE_URL is built from SERVICE_URL. Each test gets a new port, so both must be reset
		// together, or requests would go to the previous server.
		RESTClient.BASE_URL = RESTClient.SERVICE_URL + "/%s/%s";
		app = RuntimeEnvironment.getApplication();
		// GlobalCache is static and outlives a single test. A user, request, error or duty flag
		// left over from one test would steer the next.
		GlobalCache.setUser(null);
		GlobalCache.setRequest(null);
		GlobalCache.setError(null);
		GlobalCache.onDuty = false;
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Idles the main looper until the condition holds, as replies arrive on other threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// 500 tries at 20 ms each gives about ten seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			// Idling runs the work queued on the main thread, such as the reply callbacks posted
			// back from the HTTP threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Books a ride on the stand-in as a customer would and returns its {@code <request>} XML. */
	protected String book() {
		return service.book(Map.of("from", "Airport", "to", "Station", "distance", "12",
				"name", "Asha", "phone", "5550101", "balance", "40"));
	}

	/** Stores a login as Login does, then starts the app from its launcher activity. */
	protected Activity startApp(String userId) {
		if (userId != null) {
			// commit() writes synchronously, so SplashScreen sees the id as soon as it starts.
			app.getSharedPreferences(SplashScreen.PREFS_NAME, 0).edit().putString("userId", userId).commit();
		}
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Advancing the main looper's clock by two seconds lets work that the splash posts with a
		// delay of up to that long run.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		return splash;
	}

	/** Waits for the next screen the app opens. */
	protected Intent nextStarted() {
		Intent[] started = new Intent[1];
		// A one-element array holds the result because a lambda can't assign a local.
		// getNextStartedActivity consumes the intent, so successive calls see successive screens.
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Waits for the next screen the app opens, checks which it is and starts it. */
	protected <T extends Activity> T next(Class<T> screen) {
		Intent started = nextStarted();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The activity is built with the intent that launched it, so its extras reach the screen.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Opens Daily trips from Home's menu and waits for the list of trips. */
	protected ListView openDailyTrips(Home home) {
		shadowOf(home).clickMenuItem(R.id.menu_dailytrips);
		ListView list = (ListView) next(DailyTrips.class).findViewById(R.id.daily_trips);
		// The adapter is only set once the trips reply has arrived.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	protected static String rowText(ListView list, int position, int id) {
		// A null convertView makes the adapter inflate a fresh row for that position.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
