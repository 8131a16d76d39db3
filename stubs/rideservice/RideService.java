/*
 * Stand-in for the ride service the app talks to (utils.RESTClient): a small in-memory server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver. It answers the endpoints the app posts to
 * with the XML the app reads, knows the drivers in drivers.txt beside this file, and keeps their
 * duty status, positions and trips. book() is the customer side's entry: it stores a request and
 * returns the <request> XML that the push service then delivers to the drivers.
 */
package rideservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RideService {

	public static class Driver {
		public String id, phone, password, deviceId;
		/** I off duty, A on duty, B on a trip. */
		public String status = "I";
		public final List<String> positions = new ArrayList<String>();
		public Ride ride;
	}

	public static class Ride {
		public long id;
		public String from, to, distance, name, phone, balance, driverId, fare;
		/** W waiting, A accepted, R driver reached, S started, C closed, X cancelled, N no-show. */
		public String status = "W";
	}

	public final Map<String, Driver> drivers = new LinkedHashMap<String, Driver>();
	public final Map<Long, Ride> rides = new LinkedHashMap<Long, Ride>();
	private final HttpServer server;

	public RideService() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/rideservice/drivers.txt"))) {
			String[] fields = line.trim().split("\\s+");
			if (line.startsWith("#") || fields.length < 3) {
				continue;
			}
			Driver driver = new Driver();
			driver.id = fields[0];
			driver.phone = fields[1];
			driver.password = fields[2];
			drivers.put(driver.id, driver);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/v1/", this::handle);
		server.start();
	}

	/** The SERVICE_URL the app is to use. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().split("/")[3];
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		String reply = answer(endpoint, params);
		byte[] bytes = (reply == null ? "Unknown endpoint" : reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public synchronized String answer(String endpoint, Map<String, String> params) {
		Driver driver = drivers.get(params.get("driverId"));
		Ride ride = params.containsKey("requestId")
				? rides.get(Long.valueOf(params.get("requestId"))) : null;
		switch (endpoint) {
		case "driverlogin":
			for (Driver known : drivers.values()) {
				if (known.phone.equals(params.get("phone"))
						&& known.password.equals(params.get("password"))) {
					known.deviceId = params.get("deviceId");
					return "<user><userId>" + known.id + "</userId></user>";
				}
			}
			return error("Wrong phone number or password");
		case "driverstatus":
			if (driver == null) {
				return "<restore><status>U</status></restore>";
			}
			return "<restore><status>" + driver.status + "</status>" + (driver.ride == null ? ""
					: "<tripstatus>" + driver.ride.status + "</tripstatus>" + requestXml(driver.ride))
					+ "</restore>";
		case "updatepos":
			driver.positions.add(params.get("latitude") + "," + params.get("longitude"));
			if (driver.status.equals("I")) {
				driver.status = "A";
			}
			return "POSITION_UPDATED";
		case "driveroffduty":
			driver.status = "I";
			return "OFF_DUTY";
		case "acceptrequest":
			if (!ride.status.equals("W")) {
				return "TRIP_TAKEN";
			}
			ride.status = "A";
			ride.driverId = driver.id;
			driver.ride = ride;
			driver.status = "B";
			return "TRIP_ACCEPTED";
		case "driverreached":
			ride.status = "R";
			return "DRIVER_REACHED";
		case "starttrip":
			ride.status = "S";
			return "TRIP_STARTED";
		case "canceltripdriver":
			ride.status = "true".equals(params.get("noshow")) ? "N" : "X";
			release(ride);
			return "TRIP_CANCELLED";
		case "closetrip":
			ride.fare = params.get("fare");
			ride.status = "C";
			release(ride);
			return "TRIP_CLOSED";
		case "getdrivertrips":
			StringBuilder trips = new StringBuilder();
			for (Ride closed : rides.values()) {
				if (closed.status.equals("C") && closed.driverId.equals(params.get("driverId"))) {
					trips.append("<trip><requestId>").append(closed.id).append("</requestId><from>")
							.append(escape(closed.from)).append("</from><to>").append(escape(closed.to))
							.append("</to><distance>").append(escape(closed.distance))
							.append("</distance><fare>").append(escape(closed.fare)).append("</fare></trip>");
				}
			}
			return trips.length() == 0 ? error("No Trips found") : "<trips>" + trips + "</trips>";
		case "bookride":
			return book(params);
		default:
			return null;
		}
	}

	/** Stores a customer's booking (from, to, distance, name, phone, balance) as a new request. */
	public synchronized String book(Map<String, String> booking) {
		Ride ride = new Ride();
		ride.id = rides.size() + 1;
		ride.from = booking.get("from");
		ride.to = booking.get("to");
		ride.distance = booking.get("distance");
		ride.name = booking.get("name");
		ride.phone = booking.get("phone");
		ride.balance = booking.getOrDefault("balance", "0");
		rides.put(ride.id, ride);
		return requestXml(ride);
	}

	private void release(Ride ride) {
		Driver driver = drivers.get(ride.driverId);
		driver.ride = null;
		driver.status = "A";
	}

	private static String requestXml(Ride ride) {
		return "<request><requestId>" + ride.id + "</requestId><balance>" + escape(ride.balance)
				+ "</balance><from>" + escape(ride.from) + "</from><to>" + escape(ride.to)
				+ "</to><distance>" + escape(ride.distance) + "</distance><name>" + escape(ride.name)
				+ "</name><phone>" + escape(ride.phone) + "</phone></request>";
	}

	private static String error(String message) {
		return "<error><message>" + escape(message) + "</message></error>";
	}

	private static String escape(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
