/*
 * Captures a CaptureManager$1 callback and a BarcodeResult at construction, so that run() later
 * passes that fixed result to m on the callback's outer CaptureManager (this$0).
 */
package app.scan.callbacks;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager$1;

/** Runnable that calls CaptureManager.m(BarcodeResult). Bound to CaptureManager$1 and BarcodeResult. */
public final class BarcodeResultRunnable implements Runnable {
    public final CaptureManager$1 callback;
    public final BarcodeResult result;

    public BarcodeResultRunnable(CaptureManager$1 cb, BarcodeResult res) {
        callback = cb;
        result = res;
    }

    @Override
    public final void run() {
        callback.this$0.m(result);
    }
}
