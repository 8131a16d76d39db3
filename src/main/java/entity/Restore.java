/*
 * Maps a restore element: status is required, while tripstatus and request may be absent and then
 * stay null.
 */
package entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "restore")
public class Restore {

	@Element(name = "status")
	public String status;

	@Element(name = "tripstatus", required = false)
	public String tripStatus;

	@Element(name = "request", required = false)
	public Request request;
}
