/*
 * Keeps the camera open only between onResume and onPause, and starts the preview from whichever
 * of onResume or surfaceCreated runs second, because the preview needs both the camera and the
 * surface holder. The camera and surfaceHolder fields are the only state the lifecycle callbacks
 * share, and each callback checks them for null before use. A capture hands the JPEG bytes to
 * save, which writes them to a new file, sets the result and closes the screen.
 */
package tormetra.mobile.apps.titape.thirdparty.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.common.CameraSource;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.FileUtilites;
import tormetra.mobile.apps.titape.thirdparty.utilities.SizeController;

/**
 * Back camera preview with a capture button. The picture is saved to a new image file and its
 * path returned as "IMAGE", with the "position" of the photo slot it was taken for.
 */
public class BackCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final String TAG = BackCameraActivity.class.getSimpleName();

    /**
     * Non-null only between onResume and onPause, so a capture tap at any other time does nothing.
     */
    private Camera camera;
    /**
     * Set while the preview surface exists, so onResume starts the preview only when there is a
     * surface to draw on.
     */
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_camera);
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);

        findViewById(R.id.btn_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    // The two nulls skip the shutter and raw callbacks, so only the JPEG-encoded
                    // data reaches save.
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            save(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Camera.open() gives the first back-facing camera, or null on a device without one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        if (camera == null) {
            finish();
            return;
        }
        // The display is passed short side first, as SizeController compares it with each
        // preview size's short side over its long side.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        CameraSource.SizePair sizes = SizeController.generateValidPreviewSize(camera,
                Math.min(metrics.widthPixels, metrics.heightPixels), Math.max(metrics.widthPixels, metrics.heightPixels));
        // When SizeController finds no matching pair, the camera keeps its default preview and
        // picture sizes.
        if (sizes != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(sizes.previewSize().width, sizes.previewSize().height);
            parameters.setPictureSize(sizes.pictureSize().width, sizes.pictureSize().height);
            camera.setParameters(parameters);
        }
        // When returning from a pause, the surface may still exist, so the preview starts here; on
        // first launch surfaceCreated starts it instead.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The preview is stopped before release, and the field is nulled because onResume,
        // surfaceCreated and the capture button all test it.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // On first launch onResume runs before the surface exists, so this is where the preview
        // starts.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps onResume from binding the preview to a surface that no longer
        // exists.
        surfaceHolder = null;
    }

    /**
     * Callers must ensure that camera and surfaceHolder are both non-null. A failed
     * setPreviewDisplay is only logged and leaves the preview blank.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "startPreview: ", e);
        }
    }

    /**
     * Without writable storage createImageFile shows its own alert and the screen stays open.
     */
    private void save(byte[] data) {
        File photo = FileUtilites.createImageFile(this);
        if (photo == null) {
            return;
        }
        // The try-with-resources block closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "save: ", e);
            // After a failed write the screen stays open, so the user can capture again.
            AppUtils.showUploadErrorDialog(this);
            return;
        }
        Intent result = new Intent();
        result.putExtra("IMAGE", photo.getAbsolutePath());
        // The slot position is passed back unchanged, and it is 0 when the caller sent none.
        result.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, result);
        finish();
    }
}
