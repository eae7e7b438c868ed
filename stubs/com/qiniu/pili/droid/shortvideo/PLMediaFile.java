// Stand-in for the Qiniu short-video SDK's PLMediaFile: frames of a video file through MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private final String path;

    public PLMediaFile(String path) {
        this.path = path;
    }

    /** The sync frame at or before timeMs (keyFrame is not read: only key frames are asked for); a blank 180x320 frame where the file gives none. */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } catch (RuntimeException ignored) {
            // unreadable file: blank frame
        }
        release(retriever);
        return new PLVideoFrame(bitmap != null ? bitmap : Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888));
    }

    // Frames are read with a retriever per call, which is released there.
    public void release() {
    }

    /** The file's duration in ms, 0 when unknown. */
    static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(path);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
            // unreadable file or no duration
        }
        release(retriever);
        return duration;
    }

    static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // release() declares IOException from API 29
        }
    }
}
