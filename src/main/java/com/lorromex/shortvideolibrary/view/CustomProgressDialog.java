package com.lorromex.shortvideolibrary.view;

import android.app.ProgressDialog;
import android.content.Context;

/** A cancelable dialog with a 0..100 progress bar, shown while the editor saves. */
public class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setMessage("处理中…");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
