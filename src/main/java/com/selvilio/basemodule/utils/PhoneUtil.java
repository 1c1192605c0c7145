package com.selvilio.basemodule.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.regex.Pattern;

/**
 * Device feedback, phone number checks and app facts.
 */
public class PhoneUtil {

    /**
     * Mainland mobile numbers: 11 digits, starting with 1 and a second digit of 3 to 9.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final long VIBRATE_MILLIS = 50;

    private PhoneUtil() {
    }

    /**
     * Button feedback: a short vibration plus the system key click. Either part is skipped when
     * the service is missing or the app may not use it.
     */
    public static void addVibratorSound(Context context) {
        // A null context does nothing, unlike getAppName, which needs a non-null context.
        if (context == null) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // hasVibrator is false on devices without a vibration motor, and only the click is
            // played there.
            if (vibrator != null && vibrator.hasVibrator()) {
                // VibrationEffect exists from API 26; older releases only have vibrate(long).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(VIBRATE_MILLIS);
                }
            }
        } catch (SecurityException e) {
            // no VIBRATE permission: keep the sound only
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    /**
     * True for an 11-digit mainland mobile number such as "13812345678", also as the login field
     * shows it ("138 1234 5678"); a country code makes it fail.
     */
    public static boolean checkPhoneNumMatched(String phone) {
        if (phone == null) {
            return false;
        }
        // Only spaces are removed. Dashes, tabs, "+86" or any other character make the match fail.
        return PHONE_PATTERN.matcher(phone.replace(" ", "")).matches();
    }

    /**
     * The app's label as shown in the launcher, or "" if the package can't be read.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags of 0 ask for the plain ApplicationInfo, which is all getApplicationLabel
            // needs.
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
