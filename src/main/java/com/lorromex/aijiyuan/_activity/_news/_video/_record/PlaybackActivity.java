/*
 * Plays the recorded video muted, lets the user pick a cover frame through ChooseCoverActivity,
 * and on upload saves an edited copy through the editor. Once the save succeeds, the work splits
 * on VideoRecordActivity.recordType: it either uploads through VideoUploadPresenter or posts a
 * VideoBean on EventBus and closes. The editor's save callbacks are not assumed to be on the UI
 * thread, so dialog and view updates inside them go through runOnUiThread. ChooseCoverActivity
 * sends the cover time as an Integer EventBus message, which replaces coverFrameTime;
 * saveCoverFrame grabs that frame, shows it and writes it to a PNG. initView registers with
 * EventBus and builds the editor and dialog, and onDestroy unregisters.
 */
package com.lorromex.aijiyuan._activity._news._video._record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news._video._record._compose.VideoComposeActivity;
import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.lorromex.shortvideolibrary.common.Config;
import com.lorromex.shortvideolibrary.common.ToastUtils;
import com.lorromex.shortvideolibrary.view.CustomProgressDialog;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.wrq.library.base.BaseActivity;
import com.wrq.library.helper.BitmapHelper;
import com.wrq.library.helper.FileHelper;
import com.wrq.library.log.LogUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频编辑界面
 */
public class PlaybackActivity extends BaseActivity<VideoUploadPresenter> implements
        PlaybackContract.PlaybackView, PLVideoSaveListener {
    /**
     * Shown while the editor saves; progress is given in percent, and cancelling it cancels the
     * save.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Comes from the MP4_PATH extra and is used as the editor source, the cover frame source and
     * the uploaded file.
     */
    private String videoPath;

    /**
     * Visible only while playback is paused by a touch.
     */
    @BindView(R.id.iv_stop)
    ImageView ivStop;

    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Shows the most recently grabbed cover frame.
     */
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.cb_save)
    CheckBox cbSave;

    @BindView(R.id.preview)
    GLSurfaceView mPreviewView;  //短视频sdk支持显示本地视频的GLSurfaceView

    /**
     * Forwarded to ChooseCoverActivity and used in finish to restore landscape.
     */
    private int previousOrientation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    public void initPresenter() {
        // The presenter sends the upload and reports back through the PlaybackView callbacks
        // below.
        presenter = new VideoUploadPresenter();
    }

    @Override
    public void initData() {

    }

    /**
     * This overload sends no orientation, so previousOrientation falls back to portrait.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PlaybackActivity.class);
        intent.putExtra("MP4_PATH", path);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String path, int requestedOrientation) {
        Intent intent = new Intent(activity, PlaybackActivity.class);
        intent.putExtra("MP4_PATH", path);
        intent.putExtra("PREVIOUS_ORIENTATION", requestedOrientation);
        activity.startActivity(intent);
    }

    /**
     * The window calls run before super.onCreate so the no-title feature is requested before any
     * content view can be set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // init window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        super.onCreate(savedInstanceState);
        LogUtils.log("activityName", getClass().getSimpleName());
    }

    /**
     * Reads the frame at coverFrameTime milliseconds and releases the media file once the bitmap
     * is out. The bitmap is posted to ivCover on the UI thread, so this can be called from the
     * editor's callback thread. The frame is then written as a PNG to the cache directory, and the
     * file is returned.
     */
    private File saveCoverFrame() {
        PLMediaFile mediaFile = new PLMediaFile(videoPath);
        Bitmap bitmap = mediaFile.getVideoFrameByTime(coverFrameTime, true).toBitmap();
        mediaFile.release();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivCover.setImageBitmap(bitmap);
            }
        });

        // The name is the current time in milliseconds plus .png, so each call writes a new file.
        File coverFile = new File(FileHelper.getCachePath() + "/" + System.currentTimeMillis() + ".png");
        BitmapHelper.saveBitmap(coverFile, bitmap);
        return coverFile;
    }

    /**
     * After a successful upload, the record and compose screens are closed by their simple names
     * and then this screen backs out.
     */
    @Override
    public void onUploadSuccess() {
        hideLoading();

        AjyApplication.getInstance().finishActivity(VideoRecordActivity.class.getSimpleName());
        AjyApplication.getInstance().finishActivity(VideoComposeActivity.class.getSimpleName());
        onBackPressed();
    }

    @Override
    public void onUploadFailed(int code, String msg) {
        hideLoading();
        showToast(msg);
    }

    /**
     * Holds the cover position in milliseconds; it stays 1 until a cover is chosen.
     */
    private int coverFrameTime = 1;

    private PLShortVideoEditor editor;

    @OnClick({R.id.upload_btn, R.id.tv_choose_cover})
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.upload_btn:

                String topic = etContent.getText().toString().trim();

                // When recordType is 992, a title is required; an empty or whitespace-only entry
                // is rejected before anything is saved.
                if (VideoRecordActivity.recordType == 992 && topic.length() == 0) {
                    showToast("请输入标题~");
                } else {
                    progressDialog.show();

                    // The source file is also set as the mix audio, while initView mutes the
                    // original track.
                    editor.setAudioMixFile(videoPath);
                    // The save runs asynchronously; its result arrives through the
                    // PLVideoSaveListener methods this class implements.
                    editor.save();
                }

                break;
            case R.id.tv_choose_cover:
                ChooseCoverActivity.start(this, videoPath, previousOrientation);
                break;
            default:
                break;
        }
    }


    /**
     * Publishes without uploading. The duration is truncated to whole seconds, so 12800 ms becomes
     * 12. Then this screen and the record and compose screens are closed, and the bean is posted
     * on EventBus.
     */
    private void publishLocalVideo(String newPath) {
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoTime((int) (editor.getDurationMs() / 1000));
        videoBean.setVideoPath(newPath);

        videoBean.setVideoCover(saveCoverFrame());

        AjyApplication.getInstance().finishActivity(VideoRecordActivity.class.getSimpleName());
        AjyApplication.getInstance().finishActivity(VideoComposeActivity.class.getSimpleName());
        onBackPressed();
        // onBackPressed only posts the close to the UI thread, so this post still goes out from a
        // live activity.
        EventBus.getDefault().post(videoBean);
    }

    @Override
    public void onSaveVideoSuccess(String newPath) {
        // Save callbacks may arrive off the UI thread, so the dialog is dismissed through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });

        // When the checkbox is ticked, a media scan broadcast is sent so the gallery can list the
        // saved file.
        if (cbSave.isChecked()) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newPath)));
        }
        // Only recordType 992 uploads and only 991 publishes locally; any other value just
        // dismisses the dialog and does nothing else.
        if (VideoRecordActivity.recordType == 992) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });


            // The duration is sent as whole seconds in a string, so 12800 ms becomes "12"; a fresh
            // cover file is written for the upload.
            presenter.uploadVideo(
                    etContent.getText().toString().trim(),
                    editor.getDurationMs() / 1000 + "",
                    saveCoverFrame(),
                    videoPath,
                    true);
        } else if (VideoRecordActivity.recordType == 991) {
            publishLocalVideo(newPath);
        }
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // The toast shows the editor's numeric error code after the prefix.
                ToastUtils.show(PlaybackActivity.this, "保存视频失败: " + errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The editor reports a fraction, which is scaled to percent for the dialog; 0.42, for example,
     * becomes 42.
     */
    @Override
    public void onProgressUpdate(final float percentage) {
        LogUtils.log("progreee", percentage + "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress((int) (100 * percentage));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // may be called from the editor's callback threads
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // super is used here to call the default back handling, since this override only
                // does the thread hop.
                PlaybackActivity.super.onBackPressed();
            }
        });
    }


    /**
     * Recorded when a touch pauses playback and sought back to when the next touch resumes.
     */
    private int pausePosition = 0;

    /**
     * Set false in initView right after playback starts, so the first touch pauses.
     */
    private boolean paused;

    /**
     * Each ACTION_DOWN toggles playback, and the event is still passed on to super. Seeking to the
     * saved position before resuming makes playback continue exactly where it paused.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (paused) {
                editor.seekTo(pausePosition);
                editor.resumePlayback();
                ivStop.setVisibility(View.GONE);
                paused = false;
            } else {
                pausePosition = editor.getCurrentPosition();
                editor.pausePlayback();
                ivStop.setVisibility(View.VISIBLE);
                paused = true;
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        // Only landscape is restored explicitly; any other stored value leaves the orientation
        // unchanged.
        if (previousOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister call balances the register in initView.
        editor.pausePlayback();
        EventBus.getDefault().unregister(this);
    }

    //可以从外面接受message
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Integer msg) {
        LogUtils.log("receiveMessage", msg + "");
        // The value arrives on the main thread as a playback position in milliseconds.
        coverFrameTime = msg;

        // This refreshes the ivCover preview; the file it returns is dropped, because the upload
        // and publish paths grab the frame again.
        saveCoverFrame();
    }

    /**
     * 调用短视频的sdk，编辑视频
     * 封面图，上传
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers for the Integer cover-time messages handled by receiveMessage.
        EventBus.getDefault().register(this);

        previousOrientation = getIntent().getIntExtra("PREVIOUS_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When recordType is 991, no title is asked for, so the input is hidden.
        if (VideoRecordActivity.recordType == 991) {
            etContent.setVisibility(View.GONE);
        }
        videoPath = getIntent().getStringExtra("MP4_PATH");

        // 设置片段参数
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(videoPath);
        // The editor writes its saved copy to EDITED_FILE_PATH; onSaveVideoSuccess receives that
        // copy's path.
        setting.setDestFilepath(Config.EDITED_FILE_PATH);

        //视频提供播放功能
        editor = new PLShortVideoEditor(mPreviewView, setting);
        // This activity receives the save progress, success, failure and cancel callbacks.
        editor.setVideoSaveListener(this);

        editor.setAudioMixLooping(false);  // 设置混音时是否循环播放
        // The original track is muted for both preview and save.
        editor.muteOriginAudio(true);

        // Playback starts immediately, and paused is reset to match.
        editor.startPlayback();
        paused = false;


        progressDialog = new CustomProgressDialog(this);
        // Cancelling the dialog cancels the editor's save.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                editor.cancelSave();
            }
        });
    }
}
