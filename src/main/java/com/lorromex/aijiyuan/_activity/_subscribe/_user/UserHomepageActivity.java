/*
 * Fills a user's page with video grid fragments, all in one transaction that is committed at the
 * end of onCreate. The published grid always goes into fl_publish. The collection grid goes into
 * fl_collect only when personId equals the logged-in user's id; otherwise the collection section
 * is hidden.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news._video.ShortVideoFragment;

/**
 * A user's page: the videos they published; on the logged-in user's own page also their
 * collection.
 */
public class UserHomepageActivity extends AppCompatActivity {

    /**
     * personId travels as the "personId" extra, which onCreate reads back.
     */
    public static void start(Context context, String personId) {
        context.startActivity(new Intent(context, UserHomepageActivity.class).putExtra("personId", personId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_homepage);
        String personId = getIntent().getStringExtra("personId");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_publish, ShortVideoFragment.newUserInstance(personId, 1));
        // The stored id is the receiver of equals, so a null personId gives false and hides the
        // collection instead of throwing.
        if (AjyApplication.getUserId().equals(personId)) {
            transaction.replace(R.id.fl_collect, ShortVideoFragment.newUserInstance(personId, 2));
        } else {
            findViewById(R.id.ll_collect).setVisibility(View.GONE);
        }
        transaction.commit();
    }
}
