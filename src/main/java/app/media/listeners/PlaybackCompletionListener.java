/*
 * Frees a MediaPlayer once playback completes by stopping, resetting, then releasing it; the
 * listener keeps no state, so one shared instance serves every player.
 */
package app.media.listeners;

import android.media.MediaPlayer;

/** OnCompletionListener that stops, resets and releases the MediaPlayer. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final PlaybackCompletionListener INSTANCE = new PlaybackCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        mp.release();
    }
}
