/*
 * Shows one web page in a WebView under a small toolbar, with the title and URL taken from the
 * launching intent's extras. initView applies the settings and installs a client that holds back
 * network images until a page finishes and swaps in a failure layout on load errors. It also
 * installs a chrome client that grants a page's permission requests only when they come from the
 * scheme, host and port of the first URL. Back presses walk the WebView history before closing the
 * screen.
 */
package cn.com.selvilio.duwi_home.find;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

/**
 * 网页查看
 */
@SuppressLint("NonConstantResourceId")
public class WebViewActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.cl_fail)
    public ConstraintLayout clFail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        // Expects the extras "title", "url" and "isSupportZoom" put in by
        // FindFragment.showWebView; a missing boolean reads as false.
        Bundle bundle = getIntent().getExtras();
        String mTitle = bundle.getString("title");
        String mUrl = bundle.getString("url");
        boolean mIsSupportZoom = bundle.getBoolean("isSupportZoom");
        tvRightText.setVisibility(View.GONE);
        //标题
        tvMiddleText.setText(mTitle);
        //加载网址
        webView.loadUrl(mUrl);
        //框架设置
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(mIsSupportZoom);
        settings.setSupportZoom(mIsSupportZoom);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);//可任意比例缩放
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pages loaded over HTTPS may not pull in any HTTP subresources.
        webView.getSettings().setMixedContentMode(
                WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //webview client
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //当webview加载完毕时允许网页内的图片自动加载
                settings.setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //当webview开始载时阻塞网页内的图片加载
                settings.setBlockNetworkImage(true);

            }

            /**
             * 接收错误
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Swaps the page for the failure layout and puts the connection-error title in the
                // toolbar.
                clFail.setVisibility(View.VISIBLE);
                tvMiddleText.setText(R.string.connect_error_title);
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the URL is non-empty and there is no hit-test result, the URL is loaded in
                // this same WebView and the load is reported as handled; every other case goes to
                // the default WebViewClient handling.
                WebView.HitTestResult result = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && result == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called for failures of any resource, not only the main page, so
                // one failed subresource also replaces the whole page with the failure layout.
                super.onReceivedError(view, request, error);
                clFail.setVisibility(View.VISIBLE);
                tvMiddleText.setText(R.string.connect_error_title);
                webView.setVisibility(View.GONE);
            }
        });
        //webChromeClient
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onPermissionRequest(final PermissionRequest request) {
                // mUrl is the URL from the intent, not the current page, so after navigating to
                // another site that site's requests are denied.
                if (isSameOrigin(request.getOrigin(), mUrl)) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }


    /**
     * Compares scheme and host ignoring case, and compares the port exactly. Uri.getPort returns
     * -1 when no port is written, so an origin with an explicit 443 and a URL without a port
     * compare as 443 against -1 and are not the same origin. A null origin, an empty URL, or a
     * missing scheme or host gives false.
     */
    private static boolean isSameOrigin(Uri origin, String url) {
        if (origin == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri base = Uri.parse(url);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(base.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(base.getHost())
                && origin.getPort() == base.getPort();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's own history first; only when no history is left does
        // the screen close, with the left-enter and right-exit slide animations.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            finish();
            overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
        }


    }

    @Override
    public void finished() {

    }

}
