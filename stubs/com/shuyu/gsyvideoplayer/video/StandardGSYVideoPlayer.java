// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a video view over MediaPlayer with a play/pause button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final ImageView startButton;
    private SurfaceHolder surface;
    private MediaPlayer player;
    private String url;
    private boolean playing;
    private boolean prepared;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> toggle());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        GSYVideoManager.PLAYERS.add(this);
    }

    /** cache and title are not used by this stand-in. */
    public void setUp(String url, boolean cache, String title) {
        release();
        this.url = url;
    }

    /** A click plays, the next pauses. */
    public View getStartButton() {
        return startButton;
    }

    private void toggle() {
        playing = !playing;
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (player == null && playing) open();
        else if (prepared && playing) player.start();
        else if (prepared) player.pause();
    }

    /**
     * Every player in this stub opens its own MediaPlayer, so several videos can play at once. In
     * GSYVideoPlayer, playback goes through the single GSYVideoManager instance, and starting one
     * video stops the one already playing.
     */
    private void open() {
        player = new MediaPlayer();
        player.setDisplay(surface);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playing) mp.start();
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("GSYVideoPlayer", "cannot play " + url, e);
        }
    }

    /** Stops and releases the MediaPlayer; the next click opens the video anew. */
    public void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        playing = false;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) player.setDisplay(null);
    }
}
