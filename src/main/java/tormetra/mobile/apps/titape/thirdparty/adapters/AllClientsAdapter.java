/*
 * Binds a caller-owned list of AllClients to rows inflated from R.layout.people. Each row's holder
 * caches its two text views, so binding only sets their text.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.models.AllClients;

/**
 * Lists registered clients in the people row layout: full name and phone with its leading "0".
 */
public class AllClientsAdapter extends RecyclerView.Adapter<AllClientsAdapter.ClientHolder> {

    /**
     * The caller keeps this list; the adapter has no method that notifies changes, so any change
     * made to the list must be notified by its owner.
     */
    private List<AllClients> clients;

    public AllClientsAdapter(List<AllClients> clients) {
        this.clients = clients;
    }

    @Override
    public ClientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        return new ClientHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.people, parent, false));
    }

    @Override
    public void onBindViewHolder(ClientHolder holder, int position) {
        AllClients client = clients.get(position);
        // A null name part appears as the text "null".
        holder.nameTV.setText(client.FirstName + " " + client.LastName);
        // The 0 is prepended to the stored value, so for example 712345678 shows as 0712345678.
        holder.messageTV.setText("0" + client.phone);
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    public class ClientHolder extends RecyclerView.ViewHolder {

        public TextView nameTV, messageTV;

        public ClientHolder(View view) {
            super(view);

            nameTV = view.findViewById(R.id.nameTV);
            messageTV = view.findViewById(R.id.messageTV);
        }
    }
}
