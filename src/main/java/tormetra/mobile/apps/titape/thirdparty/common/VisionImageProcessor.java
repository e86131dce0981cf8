package tormetra.mobile.apps.titape.thirdparty.common;

import android.graphics.Bitmap;
import android.media.Image;

/**
 * Implementations take either a still Bitmap or a camera Image with its rotation, and release
 * resources in stop().
 */
public interface VisionImageProcessor {

  /** Processes the images with the underlying machine learning models. */
  void process(Bitmap bitmap, GraphicOverlay graphicOverlay);

  /** Processes the images with the underlying machine learning models. */
  void process(Image image, int rotation, GraphicOverlay graphicOverlay);

  /** Stops the underlying machine learning model and release resources. */
  void stop();
}
