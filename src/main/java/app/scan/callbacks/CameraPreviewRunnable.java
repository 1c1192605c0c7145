package app.scan.callbacks;

import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CameraPreview$4;

/** Runnable bound to CameraPreview$4 that runs CameraPreview.g() on its preview. */
public final class CameraPreviewRunnable implements Runnable {
    /**
     * Holding the callback keeps its enclosing CameraPreview reachable until the task runs.
     */
    public final CameraPreview$4 owner;

    public CameraPreviewRunnable(CameraPreview$4 owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Reaches the preview through the enclosing instance of the callback.
        CameraPreview.g(owner.this$0);
    }
}
