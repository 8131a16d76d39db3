/*
 * Chooses a map zoom level whose screen width spans at most the requested kilometres.
 */
package utils;

import android.app.Activity;
import android.view.Display;

public class Map {

	public static int getZoomLevelFor(int requiredMapWidthInKm, Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay();
		
		int width = display.getWidth();
		double equatorLength = 40075004; // in meters
		double widthInPixels = width;
		double metersPerPixel = equatorLength / 256;
		int zoomLevel = 1;
		// The required width must be positive. For a 1080-pixel screen and 5 km, the start is
		// 156543 m/px; after 16 halvings it is 2.39 m/px and 2580 m fits, so 17 is returned.
		while ((widthInPixels * metersPerPixel) > (requiredMapWidthInKm * 1000)) {
			metersPerPixel /= 2;
			++zoomLevel;
		}
		
		return zoomLevel;
	}
}
