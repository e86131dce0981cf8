package tormetra.mobile.apps.titape.thirdparty.utilities;

import android.hardware.Camera;

import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.common.CameraSource;

/**
 * Chooses a camera preview size and a picture size that share an aspect ratio and best fit the
 * display.
 */
public class SizeController {

    private static final float ASPECT_RATIO_TOLERANCE = 0.01f;
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    public static CameraSource.SizePair generateValidPreviewSize(Camera camera, int displayAspectRatioWidth, int displayAspectRatioHeight) {
        Camera.Parameters parameters = camera.getParameters();

        double displayAspectRatio = (double) displayAspectRatioWidth / displayAspectRatioHeight;

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        // Pair each preview size with the first picture size of matching aspect ratio and keep
        // the pair whose preview ratio is closest to the display ratio.
        Camera.Size selectedPictureSize = null;
        CameraSource.SizePair selectedPair = null;

        // This starts at MAX_ASPECT_DISTORTION. A pair is taken only if its
        // distortion is strictly below the best so far, so null is returned when nothing comes
        // within 0.15.
        double bestAspectDistortion = MAX_ASPECT_DISTORTION;

        for (Camera.Size previewSize : supportedPreviewSizes) {
            float previewAspectRatio = (float) previewSize.width / (float) previewSize.height;

            for (Camera.Size pictureSize : supportedPictureSizes) {
                float pictureAspectRatio = (float) pictureSize.width / (float) pictureSize.height;
                // Picture and preview ratios must agree within 0.01. For example, 1920x1080 and
                // 1280x720 both give 1.7778, while a 4:3 size gives 1.3333 and is skipped.
                if (Math.abs(previewAspectRatio - pictureAspectRatio) < ASPECT_RATIO_TOLERANCE) {
                    selectedPictureSize = pictureSize;

                    // This is needed to handle for the height and width not being in the same
                    // direction.
                    int shortWidth = (previewSize.width < previewSize.height) ? previewSize.width : previewSize.height;
                    int longWidth = (previewSize.width < previewSize.height) ? previewSize.height : previewSize.width;

                    // The preview ratio is always short side over long side, so it is at most 1.
                    // For example, 1280x720 gives 0.5625, which matches a display passed as
                    // 720x1280 with zero distortion.
                    double aspectRatioDistortion = Math.abs(((double) shortWidth / longWidth) - displayAspectRatio);
                    if (aspectRatioDistortion < bestAspectDistortion) {
                        bestAspectDistortion = aspectRatioDistortion;

                        selectedPair = new CameraSource.SizePair(previewSize, selectedPictureSize);

                    }


                    // Only the first matching picture size is paired with each preview size. Later
                    // sizes in the picture list are never tried for it.
                    break;
                }
            }
        }

        if (selectedPair != null) {
            return selectedPair;
        } else {
            return null;
        }

    }
}
