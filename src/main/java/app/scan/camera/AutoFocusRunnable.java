package app.scan.camera;

import com.journeyapps.barcodescanner.camera.AutoFocusManager;
import com.journeyapps.barcodescanner.camera.AutoFocusManager$2;

/** Runnable bound to AutoFocusManager$2 that calls AutoFocusManager.d with false, then AutoFocusManager.e. */
public final class AutoFocusRunnable implements Runnable {
    public final AutoFocusManager$2 callback;

    public AutoFocusRunnable(AutoFocusManager$2 cb) { callback = cb; }

    /**
     * The order is fixed: d is called with false before e.
     */
    @Override
    public final void run() {
        AutoFocusManager.d(callback.this$0, false);
        AutoFocusManager.e(callback.this$0);
    }
}
