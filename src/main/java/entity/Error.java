/*
 * Holds the message text of an error XML element.
 */
package entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "error")
public class Error {

	@Element(name = "message")
	public String message;
}
