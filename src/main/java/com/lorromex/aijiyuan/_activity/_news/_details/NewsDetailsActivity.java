/*
 * Shows an article's id, read from the "articleId" extra that start puts in, in a plain TextView.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The article screen: shows the id of the article it was opened with.
 */
public class NewsDetailsActivity extends AppCompatActivity {

    public static void start(Context context, String articleId) {
        context.startActivity(new Intent(context, NewsDetailsActivity.class).putExtra("articleId", articleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // The label is a fixed prefix followed by the id; a missing extra shows as "null".
        textView.setText("文章 " + getIntent().getStringExtra("articleId"));
        setContentView(textView);
    }
}
