/*
 * Opens a URL in an in-app WebView under the base title bar. launch packs the URL, title and
 * optional event name into the intent, and onCreate reads them back. open and start pass no event
 * name, so those pages return null from getPageEventName and the base sends no leave event.
 */
package com.lorririx.framworklib.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorririx.framworklib.base.BaseActivityFramework;

/** Shows a web page (extras "url", "title", "pageEventName") in the app. */
@Route(path = "/basic/WebViewAc")
public class WebViewAc extends BaseActivityFramework {
    private String pageEventName;

    public static void open(Context context, String url, String title) {
        launch(context, url, title, null);
    }

    public static void start(Context context, String url, String title) {
        launch(context, url, title, null);
    }

    public static void launch(Context context, String url, String title, String pageEventName) {
        Intent intent = new Intent(context, WebViewAc.class)
                .putExtra("url", url).putExtra("title", title).putExtra("pageEventName", pageEventName);
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageEventName = getIntent().getStringExtra("pageEventName");
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        // Goes into the base content frame, below the title bar.
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public String getPageEventName() {
        return pageEventName;
    }
}
