/*
 * Builds a bare WebView as the whole content view and loads the URL passed in the "url" extra,
 * with no header or loading indicator from the base class.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;

/** Shows the page of its "url" extra. */
public class WebViewUtilsActivity extends ActivitySupport {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
