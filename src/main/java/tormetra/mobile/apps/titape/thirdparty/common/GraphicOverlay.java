package tormetra.mobile.apps.titape.thirdparty.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view a VisionImageProcessor draws its results on, laid over a camera preview.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
