package tormetra.mobile.apps.titape.thirdparty.Interfaces;

import java.util.ArrayList;

public interface PhotoListener {
    /**
     * Delivers all photos in one call as a single list.
     */
    void success(ArrayList<String> photos);

    /**
     * Called instead of success() when a photo could not be stored; carries no detail about the
     * cause.
     */
    void failed();
}
