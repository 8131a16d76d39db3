/*
 * Wraps a list of driver elements placed directly under the drivers root.
 */
package entity;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "drivers")
public class Drivers {

	/**
	 * Inline means there is no wrapper element; with no entries the list stays null instead of
	 * being empty.
	 */
	@ElementList(inline = true, entry = "driver", required = false)
	public List<Driver> drivers;
	
}
