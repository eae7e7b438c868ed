package com.lorromex.aijiyuan._utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link as plain text through the system chooser.
 */
public class ShareHelper {

    public void share(Activity activity, String url, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
