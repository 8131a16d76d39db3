/*
 * Maps one trip element; every field is optional, so any of them may be null after parsing.
 */
package entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "trip")
public class Trip {

	@Element(name = "requestId", required = false)
	public String requestId;

	@Element(name = "from", required = false)
	public String from;

	@Element(name = "to", required = false)
	public String to;

	@Element(name = "name", required = false)
	public String name;

	@Element(name = "phone", required = false)
	public String phone;

	@Element(name = "distance", required = false)
	public String distance;

	@Element(name = "fare", required = false)
	public String fare;

	@Element(name = "status", required = false)
	public String status;
}
