/*
 * Turns an XML string into an instance of the given annotated class using a new Simple XML
 * Persister for each call.
 */
package utils;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class EntityDeserializer {

	public static <T> T getObjectFor(String content, Class<T> classType){
		Serializer serializer = new Persister();
		T object = null;
		// Any parse error, including a missing required element, is caught and printed, and null
		// is returned, so callers must check for null.
		try {
			object = serializer.read(classType,content);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		return object;
	}
}
