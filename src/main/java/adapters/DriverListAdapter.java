/*
 * Shows trips in a list, one row per trip with its start, destination, distance and fare. Rows are
 * recycled: getView inflates a layout only when no old view is given and caches its four text
 * views in a DriverView tag. On reuse it just fetches the tag and refills the text.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.rendatia.driver.R;

import entity.Trip;

import java.util.ArrayList;
import java.util.List;

public class DriverListAdapter extends ArrayAdapter<Trip> {
    private final Activity activity;
    private List<Trip> trips;
    private ImageLoader imageLoader;
    /**
     * Static, so it is shared by every adapter and emptied each time one is built.
     */
    public static List<Long> selectedDriversId;

    public DriverListAdapter(Activity activity, List<Trip> trips) {
        super(activity, R.layout.driver_list_item, trips);
        this.activity = activity;
        this.trips = trips;
        this.imageLoader = new ImageLoader(activity);
        selectedDriversId = new ArrayList<Long>();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final DriverView driverView;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();

            rowView = inflater.inflate(R.layout.driver_list_item, null);
            driverView = new DriverView();
            driverView.from = (TextView) rowView.findViewById(R.id.from_location);
            driverView.to = (TextView) rowView.findViewById(R.id.to_location);
            driverView.distance = (TextView) rowView.findViewById(R.id.distance);
            driverView.fare = (TextView) rowView.findViewById(R.id.fare);
            rowView.setTag(driverView);
        } else {
            driverView = (DriverView) rowView.getTag();
        }

        // Text is set on every call, since a recycled row still shows the previous trip. A
        // distance of 12 and a fare of 250 read "12 Kms" and "250 Rs".
        Trip trip = trips.get(position);
        driverView.from.setText(trip.from);
        driverView.to.setText(trip.to);
        driverView.distance.setText(trip.distance + " Kms");
        driverView.fare.setText(trip.fare + " Rs");
        return rowView;
    }

    /**
     * Count and items come from the list passed to the constructor, so that list must stay
     * non-null.
     */
    public int getCount() {
        return trips.size();
    }

    public Trip getItem(int pos) {
        return trips.get(pos);
    }

    static protected class DriverView {
        protected TextView from;
        protected TextView to;
        protected TextView distance;
        protected TextView fare;
    }
}
