// Stand-in for the Qiniu short-video SDK's PLShortVideoEditor: previews over MediaPlayer and saves by copying the source.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * MediaPlayer draws the preview into the GLSurfaceView's surface (no GL, so the filter listener is
 * not called). Where MediaPlayer cannot play the file, a clock keeps the position instead.
 */
public class PLShortVideoEditor implements SurfaceHolder.Callback {
    private PLVideoEditSetting setting;
    private PLVideoSaveListener saveListener;
    private SurfaceHolder surface;
    private MediaPlayer player;
    private boolean muted;
    private volatile boolean cancelled;
    private long clockBase;
    private long clockSince = -1; // uptime when the clock last started; -1 while paused
    private String durationPath;
    private long durationMs;

    public PLShortVideoEditor(GLSurfaceView view) {
        // The view gets no renderer: its own surface callbacks are taken off and MediaPlayer draws into it.
        view.getHolder().removeCallback(view);
        view.getHolder().addCallback(this);
        // The screens only pause playback when they close: the player is released with the view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopPlayback();
            }
        });
    }

    public PLShortVideoEditor(GLSurfaceView view, PLVideoEditSetting setting) {
        this(view);
        this.setting = setting;
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    /** Watermarks are not drawn by this stand-in. */
    public void setWatermark(Object watermark) {
    }

    /** The saved file is a copy of the source, audio included, so mixing is not done. */
    public void setAudioMixFile(String path) {
    }

    public void setAudioMixLooping(boolean looping) {
    }

    /** Takes effect from the next startPlayback. */
    public void muteOriginAudio(boolean mute) {
        muted = mute;
    }

    /** Overlay views are not composed into the video by this stand-in. */
    public void setViewTimeline(View view, long startMs, long durationMs) {
    }

    public void startPlayback() {
        startPlayback(null);
    }

    /** Plays the source from the start, looping. */
    public void startPlayback(PLVideoFilterListener listener) {
        stopPlayback();
        clockSince = SystemClock.uptimeMillis();
        player = new MediaPlayer();
        try {
            player.setDataSource(setting.getSourceFilepath());
            player.setDisplay(surface);
            player.setLooping(true);
            if (muted) player.setVolume(0, 0);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w("PLShortVideoEditor", "cannot play, using a clock", e);
            player.release();
            player = null;
        }
    }

    public void pausePlayback() {
        clockBase = getCurrentPosition();
        clockSince = -1;
        if (player != null) player.pause();
    }

    public void resumePlayback() {
        if (clockSince < 0) clockSince = SystemClock.uptimeMillis();
        if (player != null) player.start();
    }

    public void stopPlayback() {
        clockBase = 0;
        clockSince = -1;
        if (player != null) player.release();
        player = null;
    }

    public void seekTo(int ms) {
        clockBase = ms;
        if (clockSince >= 0) clockSince = SystemClock.uptimeMillis();
        if (player != null) player.seekTo(ms);
    }

    /** The playback position in ms. */
    public int getCurrentPosition() {
        if (player != null) return player.getCurrentPosition();
        long pos = clockBase + (clockSince < 0 ? 0 : SystemClock.uptimeMillis() - clockSince);
        long duration = getDurationMs();
        return (int) (duration > 0 && pos > duration ? pos % duration : pos);
    }

    /** The source's duration in ms, 0 when unknown. */
    public long getDurationMs() {
        if (!setting.getSourceFilepath().equals(durationPath)) {
            durationPath = setting.getSourceFilepath();
            durationMs = PLMediaFile.durationOf(durationPath);
        }
        return durationMs;
    }

    /** Copies the source to the destination on a background thread, reporting progress, then the outcome. */
    public void save() {
        cancelled = false;
        new Thread(() -> {
            File src = new File(setting.getSourceFilepath());
            File dest = new File(setting.getDestFilepath());
            dest.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                long total = src.length(), done = 0;
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (cancelled) break;
                    out.write(buf, 0, n);
                    done += n;
                    saveListener.onProgressUpdate((float) done / total);
                }
            } catch (IOException e) {
                Log.w("PLShortVideoEditor", "save failed", e);
                dest.delete();
                saveListener.onSaveVideoFailed(-1); // -1: the file could not be read or written
                return;
            }
            if (cancelled) {
                dest.delete();
                saveListener.onSaveVideoCanceled();
            } else {
                saveListener.onSaveVideoSuccess(dest.getPath());
            }
        }).start();
    }

    public void cancelSave() {
        cancelled = true;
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
