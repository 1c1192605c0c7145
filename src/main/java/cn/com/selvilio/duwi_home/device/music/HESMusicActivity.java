/*
 * Drives the control screen of a networked music player: track name and singer, play and pause,
 * previous and next, play mode, mute and volume, a seek bar with elapsed time, and an offline
 * overlay. User actions become one-element command batches posted by operateCommand and
 * operateDevice; only a successful "play" command changes the screen directly, starting or
 * stopping the needle animation and the progress countdown. Pushed audio, play and device events
 * update the shared device value and the views. A CountDownTimer held in timer advances the
 * progress each second and writes it back, stopTime cancels it, and onDestroy stops it and saves
 * the device to the local database.
 */
package cn.com.selvilio.duwi_home.device.music;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceCommonSettingActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.event.MusicAudioEvent;
import com.selvilio.networkmodule.event.MusicPlayEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * device, deviceNo, glBottom, icvSwitch and llInfo are inherited from BaseDeviceControlActivity;
 * every method here reads and writes the same device object, so its music value is the state
 * shared by views, timer and event handlers.
 */
@SuppressLint("NonConstantResourceId")
public class HESMusicActivity extends BaseDeviceControlActivity {

    /**
     * Volume bar position shown while the device is muted; the stored volume itself is left as it
     * is.
     */
    public static final int ZERO_VALUE = 0;
    @BindView(R.id.tv_music_name)
    public TextView tvMusicName;
    @BindView(R.id.tv_singer_name)
    public TextView tvSingerName;
    @BindView(R.id.iv_music_needle)
    public ImageView ivMusicNeedle;

    @BindView(R.id.tv_music_progress)
    public TextView tvMusicProgress;

    @BindView(R.id.sb_music_progress)
    public SeekBar sbMusicProgress;
    @BindView(R.id.tv_music_duration)
    public TextView tvMusicDuration;

    @BindView(R.id.fl_offline)
    public FrameLayout flOffline;
    @BindView(R.id.tv_offline)
    public TextView tvOffline;

    //上一首
    @BindView(R.id.iv_music_pre)
    public ImageView ivMusicPre;
    //暂停
    @BindView(R.id.iv_music_pause)
    public ImageView ivMusicPause;
    //下一首
    @BindView(R.id.iv_music_next)
    public ImageView ivMusicNext;

    @BindView(R.id.tv_music_mode)
    public TextView tvMusicMode;
    @BindView(R.id.iv_music_volume)
    public ImageView ivMusicVolume;

    /**
     * 播放模式
     * */
    @BindView(R.id.iv_music_mode)
    public ImageView ivMusicMode;
    @BindView(R.id.ll_music_mode)
    public LinearLayout llMusicMode;

    @BindView(R.id.sb_music_volume)
    public SeekBar sbMusicVolume;

    /**
     * The single progress countdown; null whenever none is running, which is how the seek handler
     * decides whether to restart it.
     */
    private CountDownTimer timer;

    /**
     * Set when a play command succeeds, so the device's on or off play event that follows is
     * skipped instead of animating twice; cleared 2 s after such an event arrives.
     */
    private boolean isPlayClicked;

    /**
     * Left empty; initView hides the switch control.
     */
    @Override
    public void onSwitchClick() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // Moves the bottom guideline to the very bottom and hides the base screen's switch and
        // info blocks.
        glBottom.setGuidelinePercent(1);
        icvSwitch.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);
        // updateUI runs before the progress is restored at the end of this method because it sets
        // the seek bar maximum from the track duration; restoring first would clamp the progress
        // to whatever maximum the bar had before.
        boolean isOnline = device.getIsOnline();
        //更新UI数据
        updateUI(isOnline);
        Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();

        // Returning true consumes the touch, so the bar cannot be dragged while offline;
        // device.getIsOnline() is read on every touch, so later status changes take effect without
        // re-registering.
        sbMusicProgress.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !device.getIsOnline();
            }
        });

        sbMusicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the position in seconds as mm:ss, e.g. 125 gives 125 % 60 = 5 and 125 / 60
                // = 2, so "02:05"; this also runs for setProgress calls from the countdown and
                // from initView, so the label follows them.
                int progress1 = seekBar.getProgress();
                int i = progress1 % 60;
                String seconds = String.valueOf(i);
                if (i < 10) {
                    seconds = "0" + i;
                }
                int minutes = progress1 / 60;

                String minutesStr = String.valueOf(minutes);
                if (minutes < 10) {
                    minutesStr = "0" + minutes;
                }

                String timeTxt = minutesStr + ":" + seconds;
                tvMusicProgress.setText(timeTxt);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the new position is sent as mm:ss, e.g. 187 s gives "03:07", and
                // stored in the device value.
                int progress1 = seekBar.getProgress();
                int i = progress1 % 60;
                String seconds = String.valueOf(i);
                if (i < 10) {
                    seconds = "0" + i;
                }
                int minutes = progress1 / 60;

                String minutesStr = String.valueOf(minutes);
                if (minutes < 10) {
                    minutesStr = "0" + minutes;
                }

                String timeTxt = minutesStr + ":" + seconds;
                tvMusicProgress.setText(timeTxt);

                operateCommand("play_progress", timeTxt);
                // Must come before progressTiming, which reads play_progress to compute the
                // remaining time.
                device.getMusicDeviceValue().setPlay_progress(timeTxt);
                // Only a running countdown is restarted, from the new position; while paused the
                // position is just stored.
                if (timer != null) {
                    stopTime();
                    progressTiming(device);
                }
            }
        });

        // Volume range is 0 to 15; SeekBar clamps any larger value the device reports.
        sbMusicVolume.setMax(15);
        sbMusicVolume.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !device.getIsOnline();
            }
        });

        sbMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only on release, so a drag produces one volume command instead of one per
                // step.
                int progress = seekBar.getProgress();
                //发送命令
                operateCommand("volume", progress);
            }
        });
        // A null play state counts as not playing.
        String play = musicDeviceValue.getPlay();
        //唱头旋转动画
        if (isOnline && "on".equals(play)) {
            // Needle swings onto the record and the countdown starts from the stored progress only
            // when online and playing; otherwise the needle is swung off, which also stops any
            // countdown.
            rotateAnim(ivMusicNeedle);
            //时间进度
            progressTiming(device);
        } else {
            //旋恢复位动画
            defaultAnim(ivMusicNeedle);
        }

        // Restores the seek bar from the stored "mm:ss" progress, e.g. "03:07" gives 3 * 60 + 7 =
        // 187; a null value or one without a colon leaves the bar unchanged.
        String play_progress = musicDeviceValue.getPlay_progress();
        if(play_progress != null && play_progress.contains(":")) {
            String[] split = play_progress.split(":");
            int minute = Integer.parseInt(split[0]);
            int second = Integer.parseInt(split[1]);
            int progress = minute * 60 + second;
            sbMusicProgress.setProgress(progress);
        }
    }

    /**
     * Online enables the buttons and hides the overlay; offline does the reverse and stops the
     * countdown. The seek bars are blocked by their touch listeners, not here. Track info, play
     * icon, mode and volume are applied in both cases from the stored music value.
     */
    private void updateUI(boolean isOnline) {
        if (isOnline) {
            flOffline.setVisibility(View.GONE);
            tvOffline.setVisibility(View.GONE);
            tvMusicName.setVisibility(View.VISIBLE);
            tvSingerName.setVisibility(View.VISIBLE);

            ivMusicPre.setClickable(true);
            ivMusicPause.setClickable(true);
            ivMusicNext.setClickable(true);
            ivMusicVolume.setClickable(true);
            llMusicMode.setClickable(true);

        } else {
            flOffline.setVisibility(View.VISIBLE);
            tvOffline.setVisibility(View.VISIBLE);
            tvMusicName.setVisibility(View.GONE);
            tvSingerName.setVisibility(View.GONE);

            ivMusicPre.setClickable(false);
            ivMusicPause.setClickable(false);
            ivMusicNext.setClickable(false);
            ivMusicVolume.setClickable(false);
            llMusicMode.setClickable(false);

            stopTime();
        }
        Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();
        String play = musicDeviceValue.getPlay();
        String play_mode = musicDeviceValue.getPlay_mode();
        String mute = musicDeviceValue.getMute();
        Device.MusicDeviceValue.AudioInfo audio_info = musicDeviceValue.getAudio_info();
        if (audio_info != null) {
            tvMusicName.setText(audio_info.getName());
            tvSingerName.setText(audio_info.getSinger());

            // Duration is read as "mm:ss" and becomes the seek bar maximum in seconds, e.g.
            // "04:35" gives 4 * 60 + 35 = 275; stripping one leading zero does not change what
            // parseInt returns.
            String duration = audio_info.getDuration();
            String[] split1 = duration.split(":");
            String substring1 = split1[1];
            if (substring1.startsWith("0")) {
                substring1 = split1[1].substring(1);
            }
            String substring2 = split1[0];
            if (substring2.startsWith("0")) {
                substring2 = split1[0].substring(1);
            }

            int second = Integer.parseInt(substring2) * 60 + Integer.parseInt(substring1);
            sbMusicProgress.setMax(second);
            tvMusicDuration.setText(duration);
        }
        // A stopped track stops the countdown, but "on" does not start one here; starting is left
        // to initView, the play command's success callback and the play event.
        if ("off".equals(play)) {
            stopTime();
        }
        ivMusicPause.setImageResource("on".equals(play) ?
                R.mipmap.icon_device_music_pause : R.mipmap.icon_device_music_play);

        ivMusicMode.setImageResource(getPlayMode(play_mode));
        tvMusicMode.setText(getPlayModeState(play_mode));

        // Muted shows the no-volume icon and an empty bar; unmuted shows the stored volume.
        ivMusicVolume.setImageResource("on".equals(mute) ?
                R.mipmap.icon_device_music_volume_no : R.mipmap.icon_device_music_volume_down);
        sbMusicVolume.setProgress("on".equals(mute) ? ZERO_VALUE : musicDeviceValue.getVolume());
    }

    /**
     * Any mode other than "random" or "list", null included, maps to single play; getPlayModeState
     * uses the same mapping for the label.
     */
    private int getPlayMode(String play_mode) {
        if ("random".equals(play_mode)) {
            return R.mipmap.icon_device_music_random;
        } else if ("list".equals(play_mode)) {
            return R.mipmap.icon_device_music_cycle;
        } else {
            return R.mipmap.icon_device_music_single;
        }
    }

    private int getPlayModeState(String play_mode) {
        if ("random".equals(play_mode)) {
            return R.string.random_play;
        } else if ("list".equals(play_mode)) {
            return R.string.list_play;
        } else {
            return R.string.single_play;
        }
    }

    /**
     * Swings the needle from -23 to 0 degrees in 300 ms around a pivot at 89% of its width and
     * half its height; fill-after keeps it at 0 degrees once done.
     */
    private void rotateAnim(ImageView ivMusicNeedle) {
        Animation rotate = new RotateAnimation(-23.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.89f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());//不停顿
        rotate.setDuration(300);//设置动画持续时间
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        ivMusicNeedle.setAnimation(rotate);
        //开始动画
        rotate.start();
    }

    /**
     * Reverse swing back to -23 degrees; it also stops the countdown, so every caller that parks
     * the needle halts progress too.
     */
    private void defaultAnim(ImageView ivMusicNeedle) {
        Animation rotate = new RotateAnimation(0.0f, -23.0f,
                Animation.RELATIVE_TO_SELF, 0.89f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());//不停顿
        rotate.setDuration(300);//设置动画持续时间
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        ivMusicNeedle.setAnimation(rotate);
        //开始动画
        rotate.start();

        stopTime();
    }

    /**
     * Can be called when no timer exists; resetting timer to null marks that no countdown runs.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Works out the remaining play time from the track duration and the stored progress and runs a
     * one-second countdown over it; with no audio info, or when progress equals duration, it
     * returns without starting one.
     */
    private void progressTiming(Device device) {
        Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();
        String time = musicDeviceValue.getPlay_progress();
        Device.MusicDeviceValue.AudioInfo audio_info = musicDeviceValue.getAudio_info();
        if(audio_info == null) {
            return;
        }
        String[] split = audio_info.getDuration().split(":");
        String substring = split[1];
        if (substring.startsWith("0")) {
            substring = split[1].substring(1);
        }
        String substring2 = split[0];
        if (substring2.startsWith("0")) {
            substring2 = split[0].substring(1);
        }

        int totalSecond = Integer.parseInt(substring2) * 60 + Integer.parseInt(substring);

        if (time == null) {
            time = "00:00";
        }
        tvMusicProgress.setText(time);

        // A null progress is treated as "00:00", as the audio event sets it.
        String[] split1 = time.split(":");
        // Example: duration "04:35" is 275 s and progress "01:10" is 70 s, so next is (275 - 70) *
        // 1000 = 205000 ms.
        int curSecond = Integer.parseInt(split1[0]) * 60
                + Integer.parseInt(split1[1]);
        long next = (totalSecond - curSecond) * 1000;

        if (next == 0) {
            return;
        }
        // Cancels any earlier countdown so two timers never advance the bar at once.
        stopTime();
        timer = new CountDownTimer(next, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed seconds are the total minus whole seconds left, e.g. 204000 ms left of
                // 275 s gives 71, shown as "01:11".
                int temSecond = totalSecond - (int) (millisUntilFinished / 1000);
                sbMusicProgress.setProgress(temSecond);

                int i = temSecond % 60;
                String seconds = String.valueOf(i);
                if (i < 10) {
                    seconds = "0" + i;
                }
                int minutes = temSecond / 60;

                String minutesStr = String.valueOf(minutes);
                if (minutes < 10) {
                    minutesStr = "0" + minutes;
                }

                String timePaly = minutesStr + ":" + seconds;
                tvMusicProgress.setText(timePaly);
                // Writing each tick back keeps the stored progress current, so a seek restart, a
                // play command and the save in onDestroy all use it.
                musicDeviceValue.setPlay_progress(timePaly);
            }

            @Override
            public void onFinish() {
                // At track end the progress returns to "00:00", play is marked "off", the play
                // icon is shown and the value is set back on the device.
                timer.cancel();
                timer = null;
                musicDeviceValue.setPlay_progress("00:00");
                //播放停止
                musicDeviceValue.setPlay("off");
                ivMusicPause.setImageResource(R.mipmap.icon_device_music_play);
                device.setMusicDeviceValue(musicDeviceValue);
            }
        };
        timer.start();
    }

    /**
     * Each button sends one command; the views are left to the success callback and pushed events,
     * except the mute button, which updates its icon and the volume bar at once.
     */
    @OnClick({R.id.iv_music_pre, R.id.iv_music_pause, R.id.iv_music_next, R.id.iv_music_volume, R.id.ll_music_mode})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_music_pause:
                // Anything but "on", null included, sends "on"; "on" sends "off".
                String play = device.getMusicDeviceValue().getPlay();
                operateCommand("play", !"on".equals(play) ? "on" : "off");

                break;
            case R.id.iv_music_pre:
                operateCommand("songs_switch", "prev");
                break;
            case R.id.iv_music_next:
                operateCommand("songs_switch", "next");
                break;
            case R.id.iv_music_volume:
                // Mute flips only from "off" to "on"; any other stored value, null included, sends
                // "off" and puts the stored volume back on the bar.
                Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();
                String mute = musicDeviceValue.getMute();
                String value = "off";
                if ("off".equals(mute)) {
                    value = "on";
                    // 静音更新00
                    sbMusicVolume.setProgress(ZERO_VALUE);
                } else {
                    //更新音量seekbar进度
                    sbMusicVolume.setProgress(musicDeviceValue.getVolume());
                }
                //更新静音按钮
                ivMusicVolume.setImageResource("on".equals(value) ?
                        R.mipmap.icon_device_music_volume_no : R.mipmap.icon_device_music_volume_down);

                operateCommand("mute", value);
                break;
            case R.id.ll_music_mode:
                String play_mode = device.getMusicDeviceValue().getPlay_mode();
                // Cycles random, then list, then single, then back to random; a null mode counts as single.
                String modeString = "random";
                if ("random".equals(play_mode)) {
                    modeString = "list";
                } else if ("list".equals(play_mode)) {
                    modeString = "single";
                }
                operateCommand("play_mode", modeString);
                break;
            default:

        }

    }

    /**
     * Wraps one code and value into a one-element array, the shape onSuccess needs to read them
     * back; a JSONException is only logged and the command is still sent.
     */
    private void operateCommand(String code, Object value) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        operateDevice(jsonArray);
    }

    /**
     * Posts the batch for deviceNo; on success only a single "play" command is acted on, other
     * results wait for pushed events, and on failure the error message is shown.
     */
    public void operateDevice(JSONArray command) {
        DeviceRequestUtils.postDeviceBatchCommandOperate(deviceNo, command,
                new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        String code = "";
                        Object value = null;
                        // Batches of more or fewer than one command leave code empty, so nothing
                        // below runs.
                        if (command.length() == 1) {
                            try {
                                JSONObject jsonObject = (JSONObject) command.get(0);
                                code = (String) jsonObject.get("code");
                                value = jsonObject.get("value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if ("play".equals(code)) {
                            // Set before the views change, so the device's echo of this command is
                            // skipped in onMusicPlayEvent.
                            isPlayClicked = true;
                            // The sent value becomes the stored play state; "on" swings the needle
                            // in and restarts the countdown from the stored progress, any other
                            // value parks the needle and stops it.
                            device.getMusicDeviceValue().setPlay((String) value);
                            ivMusicPause.setImageResource("on".equals(value) ?
                                    R.mipmap.icon_device_music_pause : R.mipmap.icon_device_music_play);
                            if (value != null && value.equals("on")) {
                                //唱头旋转动画
                                rotateAnim(ivMusicNeedle);
                                //时间进度
                                progressTiming(device);
                            } else {
                                //旋恢复位动画
                                defaultAnim(ivMusicNeedle);
                                stopTime();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e, String code, String errorMsg) {
                        ToastUtils.myToast(errorMsg);
                        // This code marks the device offline and switches the screen to its
                        // offline state, which also stops the countdown.
                        if ("16018".equals(code)) {
                            //表示设备不在线
                            device.setIsOnline(false);
                            updateUI(false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void updateState(String socketValue, boolean isOnline) {

    }

    /**
     * Stopping the timer keeps ticks from touching views after the screen is gone; the device,
     * with its last progress and play state, is then saved to the local database.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTime();
        //将更新数据同步到本地数据库
        Injection.getDevice().updateDevice(device);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hes_music;
    }

    /**
     * APP推送
     **/
    @Override
    public void onMusicAudioEvent(MusicAudioEvent musicAudioEvent) {
        super.onMusicAudioEvent(musicAudioEvent);
        // Only events for this device apply: a new track resets progress to "00:00", stores its
        // info and restarts the countdown from the start using the new duration.
        if (musicAudioEvent.deviceNo.equals(deviceNo)) {
            Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();
            //播放进度00:00
            musicDeviceValue.setPlay_progress("00:00");
            //播放信息
            musicDeviceValue.setAudio_info(musicAudioEvent.audioInfo);
            progressTiming(device);
        }
    }

    @Override
    public void onMusicPlayEvent(MusicPlayEvent musicPlayEvent) {
        super.onMusicPlayEvent(musicPlayEvent);
        // Socket value "on" or "off" is the play state; anything else is taken as a progress
        // string.
        if (musicPlayEvent.deviceNo.equals(deviceNo)) {
            if ("on".equals(musicPlayEvent.socketValue)) {
                // After the user's own play command, onSuccess has already updated the screen, so
                // the event is skipped; the flag is cleared 2000 ms later through the pause
                // button's message queue, so further on or off events in that window are skipped
                // too.
                if (isPlayClicked) {
                    ivMusicPause.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPlayClicked = false;
                        }
                    },2000);
                    return;
                }
                //唱头旋转动画
                rotateAnim(ivMusicNeedle);
                //时间进度
                progressTiming(device);
            } else if ("off".equals(musicPlayEvent.socketValue)) {
                if (isPlayClicked) {
                    ivMusicPause.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPlayClicked = false;
                        }
                    },2000);
                    return;
                }
                //旋恢复位动画
                defaultAnim(ivMusicNeedle);
                stopTime();
            } else {
                //播放进度
                device.getMusicDeviceValue().setPlay_progress(musicPlayEvent.socketValue);
                // The label shows the pushed value as it is; a running countdown is not restarted
                // from it.
                tvMusicProgress.setText(musicPlayEvent.socketValue);
            }


        }
    }

    /**
     * MQTT更新设备数据
     **/
    @Override
    public void onSocketDeviceEvent(SocketDeviceEvent socketDeviceEvent) {
        super.onSocketDeviceEvent(socketDeviceEvent);
        Device socketDevice = socketDeviceEvent.device;
        // Only updates for this device apply: the whole music value is replaced by the pushed one
        // and its online flag is copied onto the device.
        if (socketDevice.getDeviceNo().equals(deviceNo)) {
            //原状态
            String play = device.getMusicDeviceValue().getPlay();
            //新状态
            Device.MusicDeviceValue musicDeviceValue = socketDevice.getMusicDeviceValue();
            device.setMusicDeviceValue(musicDeviceValue);
            device.setIsOnline(musicDeviceValue.isOnline());
            // updateUI refreshes every view and stops the countdown when offline or stopped, but
            // starts neither countdown nor needle.
            updateUI(musicDeviceValue.isOnline());
        }
    }

    @Override
    public void onSettingClick() {
        // Opens the shared device settings screen for this device, passing deviceNo as
        // "device_no", with a right-to-left slide transition.
        Intent intent = new Intent(this, DeviceCommonSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

}
