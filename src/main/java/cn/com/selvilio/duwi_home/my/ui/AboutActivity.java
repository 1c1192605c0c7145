/*
 * Shows the app's version and, after one request at start-up, whether the server offers a newer
 * build; the version row then opens the upgrade dialog, whose confirm action starts the download.
 * Fields carry the state between steps: getAppInfo fills appInfo, newVersion and downloadUrl,
 * which updateVersion, onClickedView and download read later. downloadCancelled and
 * progressBarDialog are read by the download callbacks, which post their work to the main thread
 * with runOnUiThread before touching the dialog.
 */
package cn.com.selvilio.duwi_home.my.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.BuildConfig;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.find.WebViewActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.dialog.ProgressBarDialog;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.callback.DownloadListener;
import com.selvilio.networkmodule.network.request.DownloadUtils;
import com.selvilio.networkmodule.network.request.SystemRequestUtils;

import java.io.File;

/**
 * 关于: the app's version, the update check against systemSetting/appInfo and the legal texts. A
 * newer version with a download address is offered in the upgrade dialog; accepting downloads the
 * package with a progress dialog and hands it to the system installer.
 */
@SuppressLint("NonConstantResourceId")
public class AboutActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_new_version)
    public TextView tvNewVersion;
    @BindView(R.id.iv_red_dot)
    public ImageView ivRedDot;

    /**
     * Non-null only after a response whose version is strictly newer than the build and which came
     * with a download URL; null means up to date, still loading or the request failed.
     */
    private String newVersion;
    private String downloadUrl;
    /**
     * Kept whole so the upgrade dialog can show size, update time and notes; getString below
     * tolerates it being null.
     */
    private JsonObject appInfo;
    private ProgressBarDialog progressBarDialog;
    /**
     * Set when the progress dialog is cancelled: the running download is then left to finish
     * unseen.
     */
    private boolean downloadCancelled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.sa_about);
        tvRightText.setVisibility(View.GONE);
        tvVersion.setText(String.format(getString(R.string.sa_version), BuildConfig.VERSION_NAME));
        ivRedDot.setVisibility(View.GONE);
        getAppInfo();
    }

    private void getAppInfo() {
        SystemRequestUtils.getSystemSettingAppInfo(new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                appInfo = data;
                // getString yields "" for a missing or JSON-null key, so an absent field fails the
                // isEmpty checks instead of throwing.
                String version = getString(data, "appVersion");
                String url = getString(data, "downloadUrl");
                if (!version.isEmpty() && !url.isEmpty() && isNewer(version, BuildConfig.VERSION_NAME)) {
                    newVersion = version;
                    downloadUrl = url;
                }
                // Runs even when nothing qualifies, so the row switches to the up-to-date text.
                updateVersion();
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void updateVersion() {
        // The response can arrive after the bound views were cleared; a null view means there is
        // no screen left to update.
        if (tvNewVersion == null) {
            return;
        }
        if (newVersion != null) {
            ivRedDot.setVisibility(View.VISIBLE);
            tvNewVersion.setText(String.format(getString(R.string.sa_new_version), newVersion));
        } else {
            ivRedDot.setVisibility(View.GONE);
            tvNewVersion.setText(R.string.terminal_current_new_version);
        }
    }

    private static String getString(JsonObject data, String key) {
        JsonElement element = data == null ? null : data.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * Compares dotted versions part by part ("1.0.10" is newer than "1.0.9"); a missing part counts
     * as 0 and a part that is not a number as 0.
     */
    private static boolean isNewer(String version, String current) {
        // Example: "1.2" against "1.1.9" gives length 3; part 0 is 1 and 1, part 1 is 2 against 1,
        // so the result is true. "1.0" against "1.0.0" compares 1=1, 0=0, 0=0 and falls through to
        // false.
        String[] newParts = version.trim().split("\\.");
        String[] oldParts = current.trim().split("\\.");
        int length = Math.max(newParts.length, oldParts.length);
        for (int i = 0; i < length; i++) {
            int newPart = i < newParts.length ? toInt(newParts[i]) : 0;
            int oldPart = i < oldParts.length ? toInt(oldParts[i]) : 0;
            if (newPart != oldPart) {
                return newPart > oldPart;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A part such as "3-beta" fails to parse as a whole and counts as 0, so "1.3-beta" is
            // not newer than "1.0".
            return 0;
        }
    }

    @OnClick({R.id.ll_version, R.id.isv_privacy, R.id.isv_license})
    public void onClickedView(View view) {
        // Taps that isFastClick reports are dropped before any toast, dialog or page opens.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_version:
                // Also the path taken while the info request is pending or after it failed, since
                // newVersion is then still null.
                if (newVersion == null) {
                    ToastUtils.myToast(getString(R.string.terminal_current_new_version));
                    return;
                }
                // download runs only from the dialog's confirm callback, so newVersion and
                // downloadUrl are both set by then.
                DialogUtil.showAppUpgradeDialog(this, newVersion, getString(appInfo, "appSize"),
                        getString(appInfo, "updateTime"), getString(appInfo, "updateContent"), v -> download());
                break;
            case R.id.isv_privacy:
                openWeb(getString(R.string.privacy_policy), "https://docs.homeapp.example/note/privacy.html");
                break;
            case R.id.isv_license:
                openWeb(getString(R.string.end_user_license_agreement), "https://docs.homeapp.example/note/user.html");
                break;
            default:
                break;
        }
    }

    /**
     * WebViewActivity reads the title, url and isSupportZoom extras from this bundle.
     */
    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("isSupportZoom", true);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Downloads the package into cacheDir/apk; the listener is called on the download thread, so
     * the dialog is updated on the main thread.
     */
    private void download() {
        // Cleared for each new download so a cancel from an earlier attempt does not suppress this
        // install.
        downloadCancelled = false;
        progressBarDialog = new ProgressBarDialog(this);
        progressBarDialog.show();
        // Cancelling only hides the dialog; the download keeps running, and every later callback
        // checks downloadCancelled.
        progressBarDialog.setOnCancelClickListener(v -> {
            downloadCancelled = true;
            progressBarDialog.dismiss();
        });
        File dir = new File(getCacheDir(), "apk");
        dir.mkdirs();
        DownloadUtils.download(newVersion, downloadUrl, dir.getAbsolutePath(), new DownloadListener() {
            // Stays 0 until onStart reports a length; 0 or less means the total is unknown.
            private long contentLength;

            @Override
            public void onStart(long length) {
                contentLength = length;
            }

            @Override
            public void onProgress(int currentLength) {
                // Without a known total no percentage can be computed, and dividing by zero would
                // throw.
                if (contentLength <= 0) {
                    return;
                }
                // The 100L makes the product long, so byte counts above about 21 MB do not
                // overflow int. Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                // 10,000,000 = 25. The min caps it at 100 if more bytes arrive than announced.
                int progress = (int) Math.min(100, currentLength * 100L / contentLength);
                runOnUiThread(() -> {
                    if (!downloadCancelled && progressBarDialog != null && progressBarDialog.isShowing()) {
                        progressBarDialog.showProgress(progress);
                    }
                });
            }

            @Override
            public void onFinish(String path) {
                runOnUiThread(() -> {
                    // The dialog closes in every case, including after a cancel; dismissProgress
                    // tolerates a null or already hidden dialog.
                    dismissProgress();
                    // No installer is launched for a cancelled download or from a screen that is
                    // closing.
                    if (!downloadCancelled && !isFinishing()) {
                        install(new File(path));
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                runOnUiThread(() -> {
                    dismissProgress();
                    if (!downloadCancelled) {
                        ToastUtils.myToast(getString(R.string.sa_download_failed));
                    }
                });
            }
        });
    }

    private void dismissProgress() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
        }
        // Nulling it means later callbacks and onDestroy find nothing left to dismiss.
        progressBarDialog = null;
    }

    /**
     * Hands the package to the system installer through the app's FileProvider.
     */
    private void install(File apk) {
        // A missing or zero-length file is reported as a failed download rather than passed to the
        // installer.
        if (!apk.exists() || apk.length() == 0) {
            ToastUtils.myToast(getString(R.string.sa_download_failed));
            return;
        }
        try {
            // The authority must match a FileProvider declared with this suffix whose paths cover
            // cacheDir/apk; otherwise getUriForFile throws IllegalArgumentException, caught below.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            ToastUtils.myToast(getString(R.string.sa_download_failed));
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog goes so callbacks still queued neither install nor toast for a
        // destroyed screen.
        downloadCancelled = true;
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void finished() {
    }
}
