/*
 * A dialog fragment that collects one comment: the caller passes the hint and an OnSubmitListener,
 * and a tap on send gives the field's text to that listener, then dismisses.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorromex.aijiyuan.R;

/**
 * A text field with the given hint and a send button; send hands the text on and closes.
 */
public class CommentDialog extends DialogFragment {

    public interface OnSubmitListener {
        void onSubmit(String comment);
    }

    private String hint;
    private OnSubmitListener listener;

    /**
     * The empty constructor lets the fragment manager create the dialog without arguments; made
     * that way, hint and listener stay null.
     */
    public CommentDialog() {
    }

    public CommentDialog(String hint, OnSubmitListener listener) {
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        EditText etComment = view.findViewById(R.id.et_comment);
        etComment.setHint(hint);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            // The text goes out as typed, untrimmed and possibly empty; the listener runs before
            // dismiss.
            listener.onSubmit(etComment.getText().toString());
            dismiss();
        });
        return view;
    }
}
