package com.lorromex.aijiyuan._activity._news._video._record._compose;

import android.app.Activity;

/**
 * The compose screen: only its name is used, to close it after a publish.
 */
public class VideoComposeActivity extends Activity {
}
