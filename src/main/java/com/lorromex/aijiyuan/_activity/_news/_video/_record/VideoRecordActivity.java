package com.lorromex.aijiyuan._activity._news._video._record;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news._video._music.ChooseMusicActivity;
import com.lorromex.aijiyuan._activity._news._video._music.MusicBean;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.wrq.library.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Record screen. A tap on the preview begins a section and the next tap ends it; concat joins the
 * sections and opens PlaybackActivity with the result, as the gallery does with a picked video.
 */
public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, PLVideoSaveListener {
    /**
     * 991 publishes locally, 992 uploads; PlaybackActivity reads it.
     */
    public static int recordType = 992;

    private static final int PICK_VIDEO = 1;

    private PLShortVideoRecorder recorder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; ChooseMusicActivity posts the picked track.
        EventBus.getDefault().register(this);
        GLSurfaceView preview = findViewById(R.id.preview);
        preview.setOnClickListener(this);
        recorder = new PLShortVideoRecorder();
        recorder.prepare(preview, new File(getCacheDir(), "record.mp4").getPath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview:
                // Begins a section, or ends the open one.
                if (!recorder.beginSection()) {
                    recorder.endSection();
                }
                break;
            case R.id.tv_gallery:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
                break;
            case R.id.delete:
                recorder.deleteLastSection();
                break;
            case R.id.concat:
                recorder.concatSections(this);
                break;
            case R.id.tv_music:
                ChooseMusicActivity.start(this);
                break;
            case R.id.tv_filter:
                // The toggles show their state as the view's selected state.
                v.setSelected(!v.isSelected());
                recorder.setBuiltinFilter(v.isSelected() ? "mono" : null);
                break;
            case R.id.switch_camera:
                recorder.switchCamera();
                break;
            case R.id.switch_flash:
                v.setSelected(!v.isSelected());
                recorder.setFlashEnabled(v.isSelected());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_beauty:
                v.setSelected(!v.isSelected());
                recorder.setBeautyEnabled(v.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK) {
            return;
        }
        // The picked video (a file or a gallery content address) is copied for the editor to read.
        File file = new File(getCacheDir(), "picked.mp4");
        try (Source in = Okio.source(getContentResolver().openInputStream(data.getData()));
             BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(in);
        } catch (IOException e) {
            showToast(e.getMessage());
            return;
        }
        PlaybackActivity.start(this, file.getPath());
    }

    /**
     * The picked track is used by the sections recorded after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPicked(MusicBean music) {
        recorder.setMusicFile(music.getMusicPath());
    }

    @Override
    public void onSaveVideoSuccess(String path) {
        PlaybackActivity.start(this, path);
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        showToast("合成失败: " + errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
    }

    @Override
    public void onProgressUpdate(float percentage) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
