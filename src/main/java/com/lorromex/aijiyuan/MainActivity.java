package com.lorromex.aijiyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._video.ShortVideoFragment;
import com.lorromex.aijiyuan._activity._news._video._record.VideoRecordActivity;
import com.lorromex.aijiyuan._activity._search.SearchActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;

/**
 * The start: the home short-video list, with entries to search, record and the user's own page.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, ShortVideoFragment.newInstance()).commit();
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_record).setOnClickListener(this);
        findViewById(R.id.tv_mine).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                SearchActivity.start(this);
                break;
            default:
                // The own page and the upload a recording leads to need a login first.
                if (AjyApplication.getToken().isEmpty()) {
                    LoginActivity.start(this);
                } else if (view.getId() == R.id.tv_record) {
                    // 992: the recording is uploaded to the server.
                    VideoRecordActivity.recordType = 992;
                    startActivity(new Intent(this, VideoRecordActivity.class));
                } else {
                    UserHomepageActivity.start(this, AjyApplication.getUserId());
                }
                break;
        }
    }
}
