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

/**
 * Shows each Trip as a row with its from, to, distance and fare.
 */
public class DriverListAdapter extends ArrayAdapter<Trip> {
    private final Activity activity;
    private List<Trip> selectedRecipients;
    private ImageLoader imageLoader;
    /**
     * Static, so every new adapter replaces this list for all code that reads it.
     */
    public static List<Long> selectedDriversId;

    public DriverListAdapter(Activity activity, List<Trip> selectedRecipients) {
        super(activity, R.layout.driver_list_item, selectedRecipients);
        this.activity = activity;
        this.selectedRecipients = selectedRecipients;
        this.imageLoader = new ImageLoader(activity);
        selectedDriversId = new ArrayList<Long>();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its DriverView in the tag, so findViewById runs once per inflated
        // row, not on every bind.
        View rowView = convertView;
        final DriverView sv;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();

            rowView = inflater.inflate(R.layout.driver_list_item, null);
            sv = new DriverView();
            sv.from = (TextView) rowView.findViewById(R.id.from_location);
            sv.to = (TextView) rowView.findViewById(R.id.to_location);
            sv.distance = (TextView) rowView.findViewById(R.id.distance);
            sv.fare = (TextView) rowView.findViewById(R.id.fare);
            rowView.setTag(sv);
        } else {
            sv = (DriverView) rowView.getTag();
        }

        Trip trip = selectedRecipients.get(position);
        sv.from.setText(trip.from);
        sv.to.setText(trip.to);
        // A distance of 12 shows as "12 Kms" and a fare of 150 shows as "150 Rs".
        sv.distance.setText(trip.distance + " Kms");
        sv.fare.setText(trip.fare + " Rs");
        return rowView;
    }

    /**
     * Count and items come from the same list passed to the constructor.
     */
    public int getCount() {
        return selectedRecipients.size();
    }

    public Trip getItem(int pos) {
        return selectedRecipients.get(pos);
    }

    static protected class DriverView {
        protected TextView from;
        protected TextView to;
        protected TextView distance;
        protected TextView fare;
    }
}
