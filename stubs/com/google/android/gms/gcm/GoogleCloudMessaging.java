/*
 * Stand-in for Google Cloud Messaging, which no registry here serves. register() hands out a new
 * registration id; pushes are delivered by whoever plays the push service (a test or the start
 * example) as the com.google.android.c2dm.intent.RECEIVE broadcast.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();

	public static GoogleCloudMessaging getInstance(Context context) {
		return INSTANCE;
	}

	public String register(String... senderIds) throws IOException {
		// This stub makes a random id locally, whereas the real register obtains one from Google's
		// servers.
		return "gcm-" + UUID.randomUUID();
	}
}
