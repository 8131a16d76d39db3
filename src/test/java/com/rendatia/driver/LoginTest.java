/*
 * Covers Login from a fresh start. A correct phone and password lead to Home. The user id and a
 * registration id are kept in preferences, and the registration id is sent to the server as
 * deviceId. A stored registration id is sent instead of a new one. A wrong password's error
 * message is shown and then cleared from GlobalCache.
 */
package com.rendatia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import abstraction.GlobalCache;

import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 2: logging in from the start, the GCM registration id, and the server's error message. */
public class LoginTest extends AppTest {

	private Login loginAs(String phone, String password) {
		// With no stored user, SplashScreen is expected to open Login.
		Login login = next(Login.class);
		((EditText) login.findViewById(R.id.phone_number)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void firstLoginRegistersThenOpensHomeAndIsRemembered() {
		startApp(null);
		// Standard output is captured so the test can check that the password is never printed.
		// The finally block restores it even when a wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			loginAs("9000000001", "secret1");
			next(Home.class);
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString().contains("secret1"));
		SharedPreferences prefs = app.getSharedPreferences(SplashScreen.PREFS_NAME, 0);
		assertEquals("1", prefs.getString("userId", null));
		// The registration id kept in preferences must equal the deviceId the server received with
		// the login.
		assertEquals(prefs.getString("GCMID", null), service.drivers.get("1").deviceId);

		// startApp(null) doesn't clear preferences, so the userId saved by the login must route
		// straight to Home.
		startApp(null);
		next(Home.class);
	}

	@Test
	public void storedRegistrationIdIsReused() {
		// With APPVERSION 1 stored beside it, login is expected to send this id rather than
		// register a new one.
		app.getSharedPreferences(SplashScreen.PREFS_NAME, 0).edit()
				.putString("GCMID", "stored-id").putInt("APPVERSION", 1).commit();
		startApp(null);
		loginAs("9000000002", "secret2");
		next(Home.class);
		assertEquals("stored-id", service.drivers.get("2").deviceId);
	}

	@Test
	public void serverErrorIsShownOnceThenCleared() {
		startApp(null);
		Login login = loginAs("9000000001", "wrong");
		waitFor(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
		// The error must be taken out of GlobalCache once it has been shown, or a later reply
		// would show it again.
		assertNull(GlobalCache.getError());
		int shown = ShadowToast.shownToastCount();

		((EditText) login.findViewById(R.id.password)).setText("");
		login.findViewById(R.id.login_btn).performClick();
		// The empty password must produce two more toasts, and the last one must be the server's
		// message again.
		waitFor(() -> ShadowToast.shownToastCount() == shown + 2
				&& "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
	}
}
