/*
 * Asks the server for the logged-in driver's status and sends the app to the screen that matches
 * it. restoreTrip posts the driver id, parses the reply into a Restore kept in GlobalCache, and
 * then starts Home, TripStarted or Login, replacing the current task each time. GlobalCache must
 * already hold a user, because its id is read before any request is made.
 */
package abstraction;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.rendatia.driver.Home;
import com.rendatia.driver.Login;
import com.rendatia.driver.TripStarted;

import entity.Restore;

import utils.EntityDeserializer;
import utils.ParamsBuilder;
import utils.RESTClient;

public class TripRestore {

	public static void restoreTrip(final Context context) {

		RequestParams params = new ParamsBuilder()
				.add("driverId", String.valueOf(GlobalCache.getUser().id))
				.getParams();

		new RESTClient().forDriverStatus().post(params, new RESTAsyncResponseHandler(context) {

			@Override
			public void onSuccess(String response) {
				if (response != null) {
					System.out.println(response);
					GlobalCache.setRestore(EntityDeserializer.getObjectFor(
							response, Restore.class));
					if (GlobalCache.getRestore() != null) {
						if (GlobalCache.getRestore().status.equals("I")
								|| GlobalCache.getRestore().status.equals("A")) {
							Intent intent = new Intent(context, Home.class);
							// NEW_TASK lets the start work from a non-activity context, and
							// CLEAR_TASK drops earlier screens so back cannot return to them.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intent);
						} else if (GlobalCache.getRestore().status.equals("B")) {
							// For status B with tripStatus R, the driver is marked on duty, the
							// restored request becomes the current one and TripStarted gets the
							// extra tripStatus R. A status B with any other tripStatus starts
							// nothing.
							if (GlobalCache.getRestore().tripStatus
									.equals("A")) {
								GlobalCache.onDuty = true;
								GlobalCache.setRequest(GlobalCache.getRestore().request);
								Intent tripIntent = new Intent(context,
										TripStarted.class);
								tripIntent
										.putExtra("tripStatus", "A");
								tripIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								context.startActivity(tripIntent);
							}
							if (GlobalCache.getRestore().tripStatus
									.equals("R")) {
								GlobalCache.onDuty = true;
								GlobalCache.setRequest(GlobalCache.getRestore().request);
								Intent tripIntent = new Intent(context,
										TripStarted.class);
								tripIntent
										.putExtra("tripStatus", "R");
								tripIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								context.startActivity(tripIntent);
							}
							if (GlobalCache.getRestore().tripStatus
									.equals("S")) {
								GlobalCache.onDuty = true;
								GlobalCache.setRequest(GlobalCache.getRestore().request);
								Intent tripIntent = new Intent(context,
										TripStarted.class);
								tripIntent
										.putExtra("tripStatus", "S");
								tripIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								context.startActivity(tripIntent);
							}
						} else {
							Intent intent = new Intent(context, Login.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intent);
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}

		});

	}

	public static void restoreGCM(Context context) {
		RequestParams params = new ParamsBuilder()
				.add("driverId",String.valueOf(GlobalCache.getUser().id)).getParams();
		
		new RESTClient().forDriverStatus().post(params, new RESTAsyncResponseHandler(context) {

			@Override
			public void onSuccess(String response) {
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}

		});
	}
}
