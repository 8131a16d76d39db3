/*
 * Maps a request element whose XML names differ from the fields: from, to, name and phone become
 * fromAddress, toAddress, customerName and customerPhone.
 */
package entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "request")
public class Request {

	/**
	 * Parsed as a long; callers convert it back to a string for request parameters.
	 */
	@Element(name = "requestId")
	public long requestId;

	@Element(name = "balance")
	public String balance;

	@Element(name = "from")
	public String fromAddress;

	@Element(name = "to")
	public String toAddress;

	@Element(name = "distance")
	public String distance;

	@Element(name = "name")
	public String customerName;

	@Element(name = "phone")
	public String customerPhone;
}
