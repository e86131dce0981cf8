package tormetra.mobile.apps.titape.thirdparty.common;

import android.hardware.Camera;

/**
 * Camera sizes chosen together for the back camera's preview and its still pictures.
 */
public class CameraSource {

    /**
     * A preview size and a picture size of the same aspect ratio, as SizeController picks them.
     */
    public static class SizePair {
        private final Camera.Size preview;
        private final Camera.Size picture;

        public SizePair(Camera.Size preview, Camera.Size picture) {
            this.preview = preview;
            this.picture = picture;
        }

        public Camera.Size previewSize() {
            return preview;
        }

        public Camera.Size pictureSize() {
            return picture;
        }
    }
}
