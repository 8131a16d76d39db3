/*
 * Maps one driver XML element onto public fields; every element is required, and rating is parsed
 * as a float while the rest stay strings.
 */
package entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "driver")
public class Driver {

	@Element(name = "driverId")
	public String driverId;

	@Element(name = "name")
	public String name;

	@Element(name = "phoneNumber")
	public String phoneNumber;

	@Element(name = "vehicleNumber")
	public String vehicleNumber;

	@Element(name = "vehicleType")
	public String vehicleType;

	@Element(name = "imgURL")
	public String imgURL;

	@Element(name = "distance")
	public String distance;

	@Element(name = "longitude")
	public String longitude;

	@Element(name = "latitude")
	public String latitude;

	@Element(name = "rating")
	public float rating;
}
