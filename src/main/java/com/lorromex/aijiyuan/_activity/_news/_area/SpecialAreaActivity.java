/*
 * Opens with a NewsItem passed as a Serializable extra and shows its title and content in one
 * plain TextView.
 */
package com.lorromex.aijiyuan._activity._news._area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lorromex.aijiyuan._activity._news.NewsItem;

/**
 * The special area of a news item: shows its title and content.
 */
public class SpecialAreaActivity extends AppCompatActivity {

    public static void start(Context context, NewsItem item) {
        // start and onCreate must use the same "newsItem" key, or onCreate gets null.
        context.startActivity(new Intent(context, SpecialAreaActivity.class).putExtra("newsItem", item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsItem item = (NewsItem) getIntent().getSerializableExtra("newsItem");
        TextView textView = new TextView(this);
        // A blank line separates the two: title "A" and content "B" give "A\n\nB".
        textView.setText(item.getArticleTitle() + "\n\n" + item.getContent());
        setContentView(textView);
    }
}
