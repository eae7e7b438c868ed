package com.lorromex.shortvideolibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Frames of a video on a horizontal strip. The line in the middle marks the current time: the
 * strip start is time 0 there, its end the duration. Frames left blank where the file gives none.
 */
public class FrameListView extends HorizontalScrollView {
    private static final int FRAME_COUNT = 10;

    public interface OnVideoFrameScrollListener {
        void onVideoFrameScroll(long timeMs);
    }

    public static class SectionItem {
        private final long startTime;
        private final long endTime;

        SectionItem(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getStartTime() { return startTime; }

        public long getEndTime() { return endTime; }
    }

    private final FrameLayout strip;
    private final LinearLayout frames;
    private final int frameWidth;
    private final Paint linePaint = new Paint();
    private OnVideoFrameScrollListener listener;
    private boolean silent;
    private long durationMs;

    public FrameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameWidth = (int) (48 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.WHITE);
        strip = new FrameLayout(context);
        frames = new LinearLayout(context);
        strip.addView(frames, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
    }

    /** Reads the duration now and the frames on a background thread. */
    public void setVideoPath(String path) {
        frames.removeAllViews();
        ImageView[] views = new ImageView[FRAME_COUNT];
        for (int i = 0; i < FRAME_COUNT; i++) {
            views[i] = new ImageView(getContext());
            views[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            views[i].setBackgroundColor(Color.DKGRAY);
            frames.addView(views[i], new LinearLayout.LayoutParams(frameWidth, LayoutParams.MATCH_PARENT));
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        durationMs = 0;
        try {
            retriever.setDataSource(path);
            durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
            // unreadable file or no duration: blank frames, time 0
        }
        new Thread(() -> {
            for (int i = 0; i < FRAME_COUNT && durationMs > 0; i++) {
                Bitmap frame = retriever.getFrameAtTime(durationMs * 1000 * i / FRAME_COUNT);
                if (frame == null) continue;
                Bitmap small = Bitmap.createScaledBitmap(frame, frameWidth,
                        frameWidth * frame.getHeight() / Math.max(1, frame.getWidth()), true);
                ImageView view = views[i];
                post(() -> view.setImageBitmap(small));
            }
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release() declares IOException from API 29
            }
        }).start();
    }

    /** Called when the user scrolls the strip, with the time under the middle line. */
    public void setOnVideoFrameScrollListener(OnVideoFrameScrollListener listener) {
        this.listener = listener;
    }

    /** Scrolls so the middle line is at timeMs, without reporting it. */
    public void scrollToTime(long timeMs) {
        silent = true;
        scrollTo(durationMs > 0 ? (int) (timeMs * frames.getWidth() / durationMs) : 0, 0);
        silent = false;
    }

    /** Adds a rectangle over one frame's length from the current time; selector is not used. */
    public View addSelectedRect(View selector) {
        int x = getScrollX();
        View rect = new View(getContext());
        rect.setBackgroundColor(0x66FFFFFF);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(frameWidth, LayoutParams.MATCH_PARENT);
        lp.leftMargin = strip.getPaddingLeft() + x;
        strip.addView(rect, lp);
        rect.setTag(new SectionItem(timeAt(x), timeAt(x + frameWidth)));
        return rect;
    }

    public SectionItem getSectionByRectView(View rect) {
        return (SectionItem) rect.getTag();
    }

    private long timeAt(int x) {
        int width = frames.getWidth();
        return width > 0 ? Math.min(durationMs, durationMs * x / width) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half a view of padding on each side lets every point of the strip reach the middle line.
        // Set before measuring, so the strip's width already holds it.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        strip.setPadding(w / 2, 0, w / 2, 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!silent && listener != null) listener.onVideoFrameScroll(timeAt(l));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int mid = getScrollX() + getWidth() / 2;
        canvas.drawRect(mid - 2, 0, mid + 2, getHeight(), linePaint);
    }
}
