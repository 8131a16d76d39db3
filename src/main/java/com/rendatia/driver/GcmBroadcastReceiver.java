/*
 * Turns a pushed trip request into a tappable notification. The request XML is parsed, and the
 * request is kept in GlobalCache, where RequestDetails reads it. A high-importance notification is
 * then posted whose tap opens that screen. A push whose extra doesn't parse as a request is
 * dropped, and nothing is posted.
 */
package com.rendatia.driver;

import abstraction.GlobalCache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import entity.Request;

import utils.EntityDeserializer;

/**
 * Receives the GCM push of a trip request. The request comes as {@code <request>} XML in the
 * extra Login.EXTRA_MESSAGE; it is stored in GlobalCache and a notification that opens
 * RequestDetails is posted under GlobalCache.NEW_TRIP_NOTIFICATION_ID.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "trip_requests";

	@Override
	public void onReceive(Context context, Intent intent) {
		Request request = EntityDeserializer.getObjectFor(
				intent.getStringExtra(Login.EXTRA_MESSAGE), Request.class);
		// An extra that is missing or not a request leaves GlobalCache and the notification shade
		// untouched.
		if (request == null) {
			return;
		}
		GlobalCache.setRequest(request);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This runs on every push. Creating a channel whose id already exists leaves the existing
		// channel as it is.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				"Trip requests", NotificationManager.IMPORTANCE_HIGH));
		Intent details = new Intent(context, RequestDetails.class);
		details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle("New trip request")
				.setContentText(request.fromAddress + " to " + request.toAddress)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, details,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		// Each push uses the same id, so a newer request replaces the earlier request's
		// notification rather than adding another.
		notificationManager.notify(GlobalCache.NEW_TRIP_NOTIFICATION_ID, notification);
	}
}
