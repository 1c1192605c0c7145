package app.media.listeners;

import android.media.MediaPlayer;

import com.google.zxing.client.android.BeepManager;

/** OnErrorListener that delegates to BeepManager.a and reports the error as handled. */
public final class BeepErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * Shared instance; the listener holds no state.
     */
    public static final BeepErrorListener INSTANCE = new BeepErrorListener();

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        BeepManager.a(mp, what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not call the
        // OnCompletionListener for it.
        return true;
    }
}
