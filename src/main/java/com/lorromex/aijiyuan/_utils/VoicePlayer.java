package com.lorromex.aijiyuan._utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.CheckedTextView;

import java.io.IOException;

/**
 * Plays one audio address. The state view shows checked while it plays (or is about to, once
 * prepared) and unchecked when paused, finished or released.
 */
public class VoicePlayer {
    private final CheckedTextView stateView;
    private Context context;
    private MediaPlayer player;
    private boolean prepared;

    public VoicePlayer(CheckedTextView stateView) {
        this.stateView = stateView;
    }

    public VoicePlayer setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Drops any earlier track and plays this address once it is prepared.
     */
    public VoicePlayer setUrl(String url) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
            release();
            return this;
        }
        stateView.setChecked(true);
        // A pause before the track is ready keeps it from starting.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (stateView.isChecked()) mp.start();
        });
        player.setOnCompletionListener(mp -> stateView.setChecked(false));
        player.prepareAsync();
        return this;
    }

    /**
     * Pauses a playing track, or resumes (after the end: replays) a paused one.
     */
    public void toggle() {
        stateView.setChecked(!stateView.isChecked());
        // Before it is prepared, the prepared listener starts it if it is still checked then.
        if (!prepared) {
            return;
        }
        if (stateView.isChecked()) {
            player.start();
        } else {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        stateView.setChecked(false);
    }
}
