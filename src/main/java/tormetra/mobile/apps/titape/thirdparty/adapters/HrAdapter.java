/*
 * Backs a spinner with the static hrs list, so every HrAdapter instance shows the same entries.
 * The view built by getView serves both the closed spinner and its dropdown, because BaseAdapter's
 * getDropDownView falls back to getView.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.models.Hr;

/**
 * Spinner adapter over the shared static hrs list, which DataCollectionActivity refills from
 * hr.php. Each entry shows the HR user's name.
 */
public class HrAdapter extends BaseAdapter {

    /**
     * This list is static and mutable, so any refill affects every adapter at once. A spinner
     * redraws only after notifyDataSetChanged.
     */
    public static List<Hr> hrs = new ArrayList<>();

    private Context mcontext;

    public HrAdapter(Context context) {
        mcontext = context;
    }

    @Override
    public int getCount() {
        return hrs.size();
    }

    @Override
    public Object getItem(int position) {
        return hrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id can point to a different entry after a refill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform dropdown item layout has a TextView as its root, which the cast below
            // depends on.
            convertView = LayoutInflater.from(mcontext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(hrs.get(position).name);
        return convertView;
    }
}
