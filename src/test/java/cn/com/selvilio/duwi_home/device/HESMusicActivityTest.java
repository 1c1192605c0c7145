package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.music.HESMusicActivity;

import com.google.gson.JsonNull;
import com.selvilio.networkmodule.event.SocketEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

/** A music player started and its play mode changed from its page. */
public class HESMusicActivityTest extends DeviceTest {

    @Test
    public void playsAndChangesThePlayMode() {
        openRoom("Living Room");
        assertEquals("Paused", tile("Music Player").tvState.getText().toString());
        HESMusicActivity page = openPage("Music Player", HESMusicActivity.class);
        assertEquals("Morning", page.tvMusicName.getText().toString());
        assertEquals("List loop", page.tvMusicMode.getText().toString());

        click(page.ivMusicPause);
        settle(() -> "Morning".equals(tile("Music Player").tvState.getText().toString()));
        assertEquals("on", stored("D0012", "play"));
        assertEquals(R.mipmap.icon_device_music_pause, shadowOf(page.ivMusicPause.getDrawable()).getCreatedFromResId());

        click(page.llMusicMode);
        settle(() -> "Repeat one".equals(page.tvMusicMode.getText().toString()));
        assertEquals("single", stored("D0012", "play_mode"));
    }

    /** A player that reports no play mode shows Repeat one, and the mode button moves it on to Shuffle. */
    @Test
    public void aPlayerWithoutAPlayModeGoesOnToShuffle() {
        cloud.report("D0012", "play_mode", JsonNull.INSTANCE);
        openRoom("Living Room");
        HESMusicActivity page = openPage("Music Player", HESMusicActivity.class);
        assertEquals("Repeat one", page.tvMusicMode.getText().toString());

        click(page.llMusicMode);
        settle(() -> "Shuffle".equals(page.tvMusicMode.getText().toString()));
        assertEquals("random", stored("D0012", "play_mode"));
    }

    /** A player that reports no play state opens as paused. */
    @Test
    public void aPlayerWithoutAPlayStateOpensPaused() {
        cloud.report("D0012", "play", JsonNull.INSTANCE);
        openRoom("Living Room");
        HESMusicActivity page = openPage("Music Player", HESMusicActivity.class);
        assertEquals(R.mipmap.icon_device_music_play, shadowOf(page.ivMusicPause.getDrawable()).getCreatedFromResId());
    }

    /** Without the socket's echo, the play that a tap started is paused by the next tap. */
    @Test
    public void theNextTapPausesWithoutTheSocket() {
        openRoom("Living Room");
        HESMusicActivity page = openPage("Music Player", HESMusicActivity.class);
        EventBus.getDefault().post(new SocketEvent(false));
        settle(() -> cloud.openSockets() == 0);

        click(page.ivMusicPause);
        settle(() -> shadowOf(page.ivMusicPause.getDrawable()).getCreatedFromResId() == R.mipmap.icon_device_music_pause);
        assertEquals("on", stored("D0012", "play"));
        click(page.ivMusicPause);
        settle(() -> "off".equals(stored("D0012", "play")));
    }
}
