/*
 * Lets the user scrub through a video and pick the frame to use as a cover. onCreate sets up a
 * fullscreen window, then the preview surface, then a cancellable progress dialog, and finally the
 * editor. setupEditor binds the editor to that surface and wires the frame list so that scrolling
 * pauses playback and seeks. A 50 ms timer keeps the frame list following the playback position,
 * but only while the state is Playing. play, pause and stop, the scroll listener, the timer and
 * the click handler all read or change the shared PlayState. onResume starts playback from Idle
 * and onPause stops it back to Idle.
 */
package com.lorromex.aijiyuan._activity._news._video._record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.lorromex.aijiyuan.R;
import com.lorromex.shortvideolibrary.common.Config;
import com.lorromex.shortvideolibrary.view.CustomProgressDialog;
import com.lorromex.shortvideolibrary.view.FrameListView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;
import com.wrq.library.log.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Previews the video from MP4_PATH with a scrollable frame list. Save posts the current playback
 * position in milliseconds as an Integer on EventBus, for example 2500, and closes the screen.
 */
public class ChooseCoverActivity extends Activity implements View.OnClickListener {
    /**
     * Read from the MP4_PATH extra in setupEditor and used both as the editor's source and as the
     * frame list's video.
     */
    private String videoPath;
    /**
     * Created in setupEditor; used for playback control, seeking, reading the current position and
     * cancelling a save.
     */
    private PLShortVideoEditor editor;

    /**
     * Cancelling this dialog cancels any save the editor is running.
     */
    private CustomProgressDialog progressDialog;

    private ImageButton playButton;


    /**
     * When non-null, the next tap on the preview turns this view into a timeline section;
     * applyViewTimeline then resets it to null.
     */
    private View pendingView;

    private FrameListView frameListView;

    /**
     * Cancelled and cleared in onDestroy so that no more ticks reach the UI thread after the
     * screen is gone.
     */
    private Timer frameTimer;
    private TimerTask frameTask;

    /**
     * Idle means playback has not started or has been stopped, so play() must call startPlayback;
     * Paused means play() can resume instead.
     */
    private enum PlayState {
        Idle,
        Playing,
        Paused,
    }

    /**
     * Falls back to portrait when the caller passed no orientation; finish uses it to restore
     * landscape.
     */
    private int previousOrientation;

    private PlayState state = PlayState.Idle;
    private GLSurfaceView previewView;
    private boolean ready = true;

    /**
     * The caller's orientation travels with the intent so that finish can put landscape back when
     * returning.
     */
    public static void start(Activity activity, String path, int requestedOrientation) {
        Intent intent = new Intent(activity, ChooseCoverActivity.class);
        intent.putExtra("MP4_PATH", path);
        intent.putExtra("PREVIOUS_ORIENTATION", requestedOrientation);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.log("activityName", getClass().getSimpleName());
        // init window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // With ADJUST_NOTHING a soft keyboard overlays the layout instead of resizing or panning
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        setContentView(R.layout.activity_editor);

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
        findViewById(R.id.pause_playback).setOnClickListener(this);

        playButton = findViewById(R.id.pause_playback);
        frameListView = findViewById(R.id.frame_list_view);

        // If the extra is absent, portrait is assumed, which means finish leaves the orientation
        // alone.
        previousOrientation = getIntent().getIntExtra("PREVIOUS_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // initPreview must run before setupEditor because the editor is constructed around
        // previewView; if previewView were still null, the editor would have no surface.
        initPreview();
        initProgressDialog();
        setupEditor();
    }

    @Override
    public void finish() {
        // Only landscape is restored explicitly; any other stored value leaves the current
        // orientation as it is.
        if (previousOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.finish();
    }

    /**
     * From Idle it starts playback through a pass-through filter, from Paused it resumes, and from
     * Playing it only resets the button icon.
     */
    private void play() {
        if (state == PlayState.Idle) {
            editor.startPlayback(new PLVideoFilterListener() {
                @Override
                public void onSurfaceCreated() {
                }

                @Override
                public int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix) {
                    // Returning the incoming texture id draws each frame unchanged.
                    return texId;
                }

                @Override
                public void onSurfaceChanged(int width, int height) {
                }

                @Override
                public void onSurfaceDestroy() {
                }
            });
            state = PlayState.Playing;
        } else if (state == PlayState.Paused) {
            editor.resumePlayback();
            state = PlayState.Playing;
        }
        playButton.setImageResource(R.mipmap.btn_pause);
    }

    /**
     * Resetting to Idle makes the next play() call startPlayback again rather than resumePlayback.
     */
    private void stop() {
        editor.stopPlayback();
        state = PlayState.Idle;
        playButton.setImageResource(R.mipmap.btn_play);
    }

    private void pause() {
        editor.pausePlayback();
        state = PlayState.Paused;
        playButton.setImageResource(R.mipmap.btn_play);
    }

    /**
     * The source comes from the intent and the output path is COVER_EDITED_FILE_PATH; the
     * watermark is explicitly set to none.
     */
    private void setupEditor() {
        videoPath = getIntent().getStringExtra("MP4_PATH");
        Log.i("ChooseCoverActivity", "editing file: " + videoPath);
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(videoPath);
        setting.setDestFilepath(Config.COVER_EDITED_FILE_PATH);

        editor = new PLShortVideoEditor(previewView);
        editor.setWatermark(null);
        editor.setVideoEditSetting(setting);

        frameListView.setVideoPath(videoPath);
        frameListView.setOnVideoFrameScrollListener(new FrameListView.OnVideoFrameScrollListener() {
            @Override
            public void onVideoFrameScroll(long timeMs) {
                // The timer only follows playback while Playing, so pausing first stops it from
                // dragging the list back while the user scrolls.
                if (state == PlayState.Playing) {
                    pause();
                }
                // timeMs is narrowed to int for seekTo; scrolling to 2500 ms, for example, seeks
                // to 2500.
                editor.seekTo((int)(timeMs));
            }
        });

        startFrameTimer();
    }

    /**
     * Timer tasks run on the Timer's own thread, so each tick is posted to the UI thread before it
     * reads state or moves the frame list.
     */
    private void startFrameTimer() {
        // start the thumbnail timer
        frameTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state == PlayState.Playing) {
                            int currentPos = editor.getCurrentPosition();
                            frameListView.scrollToTime(currentPos);
                        }
                    }
                });
            }
        };

        frameTimer = new Timer();
        // The first tick comes after 50 ms and then one every 50 ms, which is about 20 position
        // updates per second.
        frameTimer.schedule(frameTask, 50, 50);
    }

    private void initPreview() {
        previewView = findViewById(R.id.preview);
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the preview commits whatever view is waiting for a timeline.
                applyViewTimeline();
            }
        });
    }

    /**
     * Adds a selection rectangle for the pending view and gives the editor the matching section as
     * start plus length; a section from 1000 to 3500 ms, for example, becomes
     * setViewTimeline(view, 1000, 2500).
     */
    private void applyViewTimeline() {
        if (pendingView != null) {
            // apply changes on pendingView
            // the rectangle represents the timeline
            View rectView = frameListView.addSelectedRect(
                (View) pendingView.getTag(R.id.selector_view));
            pendingView.setTag(R.id.rect_view, rectView);
            FrameListView.SectionItem section = frameListView.getSectionByRectView(rectView);
            editor.setViewTimeline(pendingView, section.getStartTime(), section.getEndTime() - section.getStartTime());
            // Clearing the field makes later taps do nothing until another view is pending.
            pendingView = null;
        }
    }

    private void initProgressDialog() {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling the dialog also cancels the editor's save.
                editor.cancelSave();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.save_button:

                // finish only schedules the close, so the editor is still usable on the next line
                // when the position is read and posted.
                finish();
                EventBus.getDefault().post(Integer.valueOf(editor.getCurrentPosition()));
                break;
            case R.id.pause_playback:
                // The same button toggles: Playing pauses, and both Idle and Paused go through
                // play().
                if (state == PlayState.Playing) {
                    pause();
                } else {
                    play();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // It stops rather than pauses, so state returns to Idle and onResume restarts playback
        // with startPlayback.
        stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so playback begins as soon as the screen opens.
        play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the Timer ends its thread; the task is cancelled too, and both fields are
        // nulled so the checks stay safe if this runs twice.
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        if (frameTask != null) {
            frameTask.cancel();
            frameTask = null;
        }
    }
}
