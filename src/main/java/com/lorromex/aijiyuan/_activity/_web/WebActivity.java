/*
 * Shows the HTML content from the intent in a WebView built in code, with the window titled from
 * the title extra.
 */
package com.lorromex.aijiyuan._activity._web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the given HTML content under the given title.
 */
public class WebActivity extends AppCompatActivity {

    /**
     * The whole HTML string travels inside the Intent as an extra.
     */
    public static void start(Context context, String content, String title) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("content", content).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // The null base URL means the content is loaded as text with no page address, so relative
        // links have nothing to resolve against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
        setContentView(webView);
    }
}
