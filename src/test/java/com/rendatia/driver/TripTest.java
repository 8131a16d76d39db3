/*
 * Runs the trip flow end to end. The push helper sends the request broadcast, reads the intent out
 * of the posted notification and opens RequestDetails with it. The server's ride and driver
 * statuses are then checked after each step. These steps are accepting (and losing to an earlier
 * driver), arriving, starting, completing, cancelling, a no-show after fifteen minutes, and
 * closing with a whole-number fare.
 */
package com.rendatia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abstraction.GlobalCache;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rideservice.RideService;

/** Job 5, the trip request, job 6, running the trip, and job 7, closing it. */
public class TripTest extends AppTest {

	/** Plays the push service: delivers the booked request and opens its notification. */
	private RequestDetails deliverPush(String requestXml) {
		// The request XML travels in Login.EXTRA_MESSAGE, the extra GcmBroadcastReceiver reads.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory("com.rendatia.driver").putExtra(Login.EXTRA_MESSAGE, requestXml));
		// The broadcast is delivered on the main looper, so idling it runs the receiver before the
		// notification is looked up.
		ShadowLooper.idleMainLooper();
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(GlobalCache.NEW_TRIP_NOTIFICATION_ID);
		// This is the intent a tap on the notification would start.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(RequestDetails.class, open).setup().get();
	}

	/** Driver 1 goes on duty, gets a booked request by push and accepts it. */
	private TripStarted acceptTrip() {
		startApp("1");
		next(Home.class).findViewById(R.id.duty_btn).performClick();
		deliverPush(book()).findViewById(R.id.accept_btn).performClick();
		return next(TripStarted.class);
	}

	@Test
	public void pushedRequestGoesToTheFirstDriverWhoAccepts() {
		startApp("1");
		next(Home.class).findViewById(R.id.duty_btn).performClick();
		String request = book();
		RequestDetails details = deliverPush(request);
		assertEquals("Airport", text(details, R.id.from_address));
		assertEquals("Station", text(details, R.id.to_address));
		assertEquals("12 kms", text(details, R.id.distance));
		// One second into the countdown, the label reads 14 or 13, depending on when the first
		// tick lands.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(text(details, R.id.accept_btn).matches("Accept \\(1[34]\\)"));
		details.findViewById(R.id.accept_btn).performClick();
		next(TripStarted.class);
		// Accepting sets the server's driver status to B.
		assertEquals("B", service.drivers.get("1").status);

		// Driver 2's phone gets the same push after a restart of the app.
		GlobalCache.setUser(null);
		app.getSharedPreferences(SplashScreen.PREFS_NAME, 0).edit().putString("userId", "2").commit();
		RequestDetails late = deliverPush(request);
		late.findViewById(R.id.accept_btn).performClick();
		// The ride is no longer W, so the server answers TRIP_TAKEN and the screen closes with
		// this toast.
		waitFor(() -> "Someone else got the trip.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(late.isFinishing());
	}

	@Test
	public void requestScreenClosesOnTimeoutOrWithNoRequest() {
		RequestDetails details = deliverPush(book());
		// Back is ignored while the request is open.
		details.onBackPressed();
		assertFalse(details.isFinishing());
		// Fifteen seconds with no answer must time the request out.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		assertEquals("Sorry the request has timed out", ShadowToast.getTextOfLatestToast());
		assertTrue(details.isFinishing());

		GlobalCache.setRequest(null); // the notification is opened after the app was restarted
		// With no cached request, RequestDetails finishes at once.
		assertTrue(Robolectric.buildActivity(RequestDetails.class).setup().get().isFinishing());
	}

	@Test
	public void tripWalksArrivedStartedCompleted() {
		TripStarted trip = acceptTrip();
		// Ride 1 is the only booking made in this test.
		RideService.Ride ride = service.rides.get(1L);
		assertEquals("Asha", text(trip, R.id.customer_name));
		assertEquals("Airport", text(trip, R.id.customer_address));
		trip.findViewById(R.id.call_customer_btn).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550101", dial.getDataString());

		// Each press advances the ride. driverreached sets R and the label becomes Start Trip,
		// then starttrip sets S and the label becomes Completed. The third press opens
		// TripComplete.
		trip.findViewById(R.id.trip_btn).performClick();
		waitFor(() -> text(trip, R.id.trip_btn).equals("Start Trip"));
		assertEquals("R", ride.status);
		trip.findViewById(R.id.trip_btn).performClick();
		waitFor(() -> text(trip, R.id.trip_btn).equals("Completed"));
		assertEquals("S", ride.status);
		trip.findViewById(R.id.trip_btn).performClick();
		next(TripComplete.class);
	}

	@Test
	public void backAndYesCancelsTheTrip() {
		TripStarted trip = acceptTrip();
		trip.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming sends canceltripdriver without noshow, so the ride becomes X and the driver
		// returns to A.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(Home.class);
		assertEquals("X", service.rides.get(1L).status);
		assertEquals("A", service.drivers.get("1").status);
	}

	@Test
	public void noShowButtonAppearsAfterFifteenMinutesAndEndsTheTrip() {
		TripStarted trip = acceptTrip();
		View noShow = trip.findViewById(R.id.customer_no_show);
		trip.findViewById(R.id.trip_btn).performClick();
		waitFor(() -> text(trip, R.id.trip_btn).equals("Start Trip"));
		// The no-show button must still be hidden at 14 minutes after reaching the customer and
		// shown at 15.
		ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
		assertEquals(View.GONE, noShow.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
		assertEquals(View.VISIBLE, noShow.getVisibility());
		// This cancels with noshow=true, which the server records as N.
		noShow.performClick();
		next(Home.class);
		assertEquals("N", service.rides.get(1L).status);
	}

	@Test
	public void tripClosesWithADigitsFare() {
		book();
		service.answer("acceptrequest", Map.of("driverId", "1", "requestId", "1"));
		// The ride is put at S before the app starts, so TripStarted resumes with the Completed
		// label.
		service.answer("starttrip", Map.of("requestId", "1"));
		startApp("1");
		TripStarted trip = next(TripStarted.class);
		waitFor(() -> text(trip, R.id.trip_btn).equals("Completed"));
		trip.findViewById(R.id.trip_btn).performClick();
		TripComplete complete = next(TripComplete.class);
		// The previous balance is the booking's balance of 40.
		assertEquals("40", text(complete, R.id.previous_balance));
		EditText fare = (EditText) complete.findViewById(R.id.trip_fare);
		// Both an empty fare and a decimal fare must be refused with the field error.
		for (String refused : new String[] { "", "12.5" }) {
			fare.setText(refused);
			complete.findViewById(R.id.close_trip).performClick();
			assertEquals("Please enter a valid trip fare", fare.getError());
		}
		fare.setText("250");
		complete.findViewById(R.id.close_trip).performClick();
		Home home = next(Home.class);
		assertEquals("Trip Completed", ShadowToast.getTextOfLatestToast());
		// The closed ride is the only one, so row 0 shows the entered fare.
		assertEquals("250 Rs", rowText(openDailyTrips(home), 0, R.id.fare));
	}
}
