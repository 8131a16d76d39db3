/*
 * Every ride-service reply reaches the app through this base class. The library calls the
 * three-argument success callback, which stores an error reply in GlobalCache, and then the
 * library passes the body on to the subclass's onSuccess(String).
 */
package abstraction;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import utils.EntityDeserializer;

/**
 * Base handler for the ride service's replies. A reply that is an {@code <error>} is stored in
 * GlobalCache before the subclass's onSuccess(String) runs, so the screen can show its message.
 */
public abstract class RESTAsyncResponseHandler extends AsyncHttpResponseHandler {

	protected Context context;

	public RESTAsyncResponseHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		entity.Error error = EntityDeserializer.getObjectFor(content, entity.Error.class);
		if (error != null) {
			GlobalCache.setError(error);
		}
		// This must come after setError, because the subclass's onSuccess(String) runs inside this
		// call and may read the stored error at once.
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public abstract void onSuccess(String response);

	@Override
	public abstract void onFailure(Throwable error, String content);
}
