/*
 * Maps a user element's userId onto a long id.
 */
package entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "user")
public class User{

	@Element(name = "userId")
	public long id;
}
