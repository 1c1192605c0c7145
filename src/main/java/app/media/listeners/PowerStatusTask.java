/*
 * Captures a power-status receiver and a boolean flag at construction; run() passes the receiver's
 * outer InactivityTimer (this$0) and that flag to InactivityTimer.b. Both fields are final, so
 * each task always repeats one fixed call.
 */
package app.media.listeners;

import com.google.zxing.client.android.InactivityTimer;

/** Runnable that passes the receiver's timer and a boolean to InactivityTimer.b. */
public final class PowerStatusTask implements Runnable {
    public final InactivityTimer.PowerStatusReceiver receiver;
    public final boolean charging;

    public PowerStatusTask(InactivityTimer.PowerStatusReceiver pr, boolean p1) {
        receiver = pr;
        charging = p1;
    }

    @Override
    public final void run() {
        InactivityTimer.PowerStatusReceiver pr = receiver;
        boolean charging = this.charging;
        InactivityTimer.b(pr.this$0, charging);
    }
}
