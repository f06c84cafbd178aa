package com.melvero.mca.go.login.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvero.mca.go.common.config.AppConfig;

/**
 * The registration or password recovery page in the app: a web view on the autologin URL it is
 * given, else on the operation's URL from the settings.
 */
public class LoginInAppWebActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("registration_autologin_url");
        if (url == null || url.isEmpty()) {
            url = InAppWebOperation.REMEMBER_PASSWORD.name().equals(getIntent().getStringExtra("operation"))
                    ? AppConfig.getUrlRememberPassword() : AppConfig.getUrlRegistration();
        }
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
