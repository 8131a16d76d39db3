/*
 * Drives Home against RideService. Going on duty needs an enabled provider and survives
 * recreation. Location updates reach updatepos only under rules of accuracy, distance and
 * provider. Off duty is reported to the server. Daily trips lists a driver's closed rides, or a
 * toast when there are none.
 */
package com.rendatia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Job 3, duty and location, and job 4, the day's trips, both from Home. */
public class HomeTest extends AppTest {

	/**
	 * Only latitude varies between readings, and longitude stays 77.59. 0.0001 degrees of latitude
	 * is about 11 m, so 12.9700 to 12.9704 is about 44 m.
	 */
	private static Location fix(String provider, double latitude, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(77.59);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private void waitForPositions(String... expected) throws InterruptedException {
		List<String> positions = service.drivers.get("1").positions;
		waitFor(() -> positions.size() >= expected.length);
		// The extra wait gives any reading that should have been kept back time to reach the
		// server, so a surplus post fails the equality check.
		Thread.sleep(200);
		// Posts may reach the server in any order, so both sides are compared sorted. The expected
		// values must therefore be listed in sorted order.
		assertEquals(List.of(expected), positions.stream().sorted().toList());
	}

	@Test
	public void dutyNeedsLocationSendsFixesAndEndsOffDuty() throws Exception {
		startApp("1");
		ActivityController<Home> screen = Robolectric.buildActivity(Home.class, nextStarted()).setup();
		Home home = screen.get();
		ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
		// With both providers off, the click must only toast and leave the driver off duty.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		home.findViewById(R.id.duty_btn).performClick();
		assertEquals("Please ensure if Location is ON", ShadowToast.getTextOfLatestToast());
		assertEquals("Go On Duty", text(home, R.id.duty_btn));

		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		home.findViewById(R.id.duty_btn).performClick();
		assertEquals("Waiting for Requests", text(home, R.id.status_message));
		assertEquals("Go Off Duty", text(home, R.id.duty_btn));
		// Recreating the activity is how a rotation is simulated. The button must still read Go
		// Off Duty, and a single update must arrive.
		home = screen.recreate().get(); // turned while on duty: one listener, in the new screen
		assertEquals("Go Off Duty", text(home, R.id.duty_btn));
		locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 12.97, 10));
		waitForPositions("12.97,77.59");
		assertEquals("A", service.drivers.get("1").status);
		// Back while on duty must not close Home.
		home.onBackPressed();
		assertFalse(home.isFinishing());

		home.findViewById(R.id.duty_btn).performClick();
		assertEquals("Off Duty", text(home, R.id.status_message));
		// The off-duty post is asynchronous, so the status is polled until the server sets I.
		waitFor(() -> service.drivers.get("1").status.equals("I"));
	}

	@Test
	public void fixesAreSentByAccuracyThenByGpsDistance() throws Exception {
		startApp("1");
		Home home = next(Home.class);
		String network = LocationManager.NETWORK_PROVIDER, gps = LocationManager.GPS_PROVIDER;
		home.onLocationChanged(fix(network, 12.9700, 50)); // first fix: sent
		home.onLocationChanged(fix(network, 12.9704, 30)); // 44 m and more accurate: kept back
		home.onLocationChanged(fix(network, 12.9705, 80)); // less accurate: sent, new baseline
		home.onLocationChanged(fix(network, 12.9725, 10)); // 222 m away: sent, new baseline
		home.onLocationChanged(fix(gps, 12.9730, 5)); // GPS within 100 m: kept back
		home.onLocationChanged(fix(network, 12.9900, 90)); // after GPS, network fixes are ignored
		home.onLocationChanged(fix(gps, 12.9740, 5)); // GPS 167 m away: sent
		waitForPositions("12.97,77.59", "12.9705,77.59", "12.9725,77.59", "12.974,77.59");
	}

	@Test
	public void dailyTripsListsClosedTripsOrSaysNone() {
		// book() numbers rides as size+1, which is why the id is predicted before booking. Fare
		// 150 goes to ride 1 and fare 90 to ride 2.
		for (String fare : new String[] { "150", "90" }) {
			String requestId = String.valueOf(service.rides.size() + 1);
			book();
			service.answer("acceptrequest", Map.of("driverId", "1", "requestId", requestId));
			service.answer("closetrip", Map.of("driverId", "1", "requestId", requestId, "fare", fare));
		}
		startApp("1");
		ListView list = openDailyTrips(next(Home.class));
		assertEquals(2, list.getAdapter().getCount());
		// Rows keep the server's booking order, so row 1 is the second ride, with fare 90.
		assertEquals("Airport", rowText(list, 1, R.id.from_location));
		assertEquals("Station", rowText(list, 1, R.id.to_location));
		assertEquals("12 Kms", rowText(list, 1, R.id.distance));
		assertEquals("90 Rs", rowText(list, 1, R.id.fare));

		// Driver 2 has no closed rides, so getdrivertrips answers with an error whose message the
		// app shows as a toast.
		startApp("2");
		shadowOf(next(Home.class)).clickMenuItem(R.id.menu_dailytrips);
		next(DailyTrips.class);
		waitFor(() -> "No Trips found".equals(ShadowToast.getTextOfLatestToast()));
	}
}
