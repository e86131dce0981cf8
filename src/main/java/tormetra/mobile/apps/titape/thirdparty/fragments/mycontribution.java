/*
 * Shows the static fragment_mycontribution layout and nothing else; the fragment keeps no state
 * and loads no data.
 */
package tormetra.mobile.apps.titape.thirdparty.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tormetra.mobile.apps.titape.thirdparty.R;

public class mycontribution extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mycontribution,container,false);

        return view  ;
    }
}
