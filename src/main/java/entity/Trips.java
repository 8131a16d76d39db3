/*
 * Inline list of trip elements directly under the trips root.
 */
package entity;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "trips")
public class Trips {

	/**
	 * Stays null rather than empty when no trip elements are present.
	 */
	@ElementList(inline = true, entry = "trip",required = false)
	public List<Trip> trip;
	
}
