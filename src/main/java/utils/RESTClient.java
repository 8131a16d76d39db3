/*
 * Builds endpoint URLs and sends requests through one AsyncHttpClient per instance with a
 * 60-second timeout. A forX method must be called first to set the path segment, and it returns
 * the same client so post can follow.
 */
package utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class RESTClient {

	public static String SERVICE_URL = "https://api.rideservice.example/api/v1";
	/**
	 * The two %s slots take requestFor and requestType; requestType is always empty here, so
	 * forDriverStartTrip gives SERVICE_URL followed by /starttrip/.
	 */
	public static String BASE_URL = SERVICE_URL + "/%s/%s";

	private String requestFor = "";
	private String requestType = "";
	private AsyncHttpClient client;

	public RESTClient() {
		client = new AsyncHttpClient();
		client.setTimeout(60000);
	}

	public void get(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(), params, responseHandler);
	}

	public void post(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(), params, responseHandler);
	}
	
	public void put(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.put(getAbsoluteUrl(), params, responseHandler);
	}

	/**
	 * Without a forX call, requestFor stays empty and the path becomes SERVICE_URL followed by two
	 * slashes.
	 */
	private String getAbsoluteUrl() {
		System.out.println(String.format(BASE_URL, requestFor, requestType));
		return String.format(BASE_URL, requestFor, requestType);
	}

	/**
	 * Each selector overwrites requestFor, so only the last call before a request counts.
	 */
	public RESTClient forGCMRestore() {
		requestFor = "updatedriverdevice";
		return this;
	}

	public RESTClient forDriverStatus() {
		requestFor = "driverstatus";
		return this;
	}

	public RESTClient forDriverLogin() {
		requestFor = "driverlogin";
		return this;
	}

	public RESTClient forLocationUpdate() {
		requestFor = "updatepos";
		return this;
	}

	public RESTClient forDriverOffDuty() {
		requestFor = "driveroffduty";
		return this;
	}

	public RESTClient forAcceptTrip() {
		requestFor = "acceptrequest";
		return this;
	}

	public RESTClient forDriverArrived() {
		requestFor = "driverreached";
		return this;
	}

	public RESTClient forDriverCancel() {
		requestFor = "canceltripdriver";
		return this;
	}

	public RESTClient forDriverStartTrip() {
		requestFor = "starttrip";
		return this;
	}

	public RESTClient forTripComplete() {
		requestFor = "closetrip";
		return this;
	}

	public RESTClient forDriverTrips() {
		requestFor = "getdrivertrips";
		return this;
	}
}
