/*
 * Shows a list of title/value pairs in a RecyclerView, one row per map in the supplied list. Each
 * row is inflated from the extra-details template, and binding reads the "Title" and "Value" keys
 * of the map at that position into two text views, using the bold typeface for the title and the
 * default one for the value. The list is held by reference, so the caller's later changes to it
 * are what the adapter reads.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tamimiprojects.R;
import com.qualaro.model.AppConstants;
import com.qualaro.widget.other.FontTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ExtraDetailsAdapter extends RecyclerView.Adapter<ExtraDetailsAdapter.ExtraDetailsHolder> {

    /**
     * Each map is one row. Only its "Title" and "Value" keys are read, and a missing key gives
     * null.
     */
    private ArrayList<HashMap<String, String>> details;
    Context context;

    public ExtraDetailsAdapter(Context context, ArrayList<HashMap<String, String>> details) {
        this.details = details;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ExtraDetailsHolder holder, int position) {
        DecimalFormat dfr = new DecimalFormat("##.###");
        holder.titleView.setTypeface(AppConstants.TYPEFACE_BOLD);
        holder.valueView.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        // Typefaces are set on every bind, so a recycled row always gets the same styling before
        // its text is replaced.
        holder.titleView.setText(details.get(position).get("Title"));
        holder.valueView.setText(details.get(position).get("Value"));
    }

    @Override
    public ExtraDetailsAdapter.ExtraDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_extra_details, parent, false);
        ExtraDetailsHolder vh = new ExtraDetailsHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size read directly, so the list passed to the constructor must
        // not be null.
        return details.size();
    }

    public class ExtraDetailsHolder extends RecyclerView.ViewHolder {
        FontTextView titleView, valueView;

        public ExtraDetailsHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.desc_title);
            valueView = itemView.findViewById(R.id.desc_value);
        }
    }
}
