/*
 * Floating player view that lives in a WindowManager. It plays an audio url through VoicePlayer
 * when type is 1, or a video url through an embedded StandardGSYVideoPlayer when type is 2, and
 * spins an icon while playing. Touches are turned into drag steps passed to DragListener, while a
 * touch that barely moves toggles a close panel. The stop button toggles playback, and the icon's
 * rotation follows that button's checked state. Closing releases the player and removes this view
 * from the windowManager given to the constructor, so the view must have been added to it.
 */
package com.lorromex.aijiyuan._witget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._utils.VoicePlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.wrq.library.util.Logger;

@SuppressLint("ViewConstructor")
public class VoicePopWindow extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private WindowManager windowManager;
    private RotateButton iconButton;
    private RelativeLayout closeLayout;
    private Context context;
    private ImageView closeButton;
    private TextView titleView;
    private CheckedTextView stopView;
    /**
     * 0 keeps the close panel hidden and 1 shows it; only a tap in onTouchEvent flips it.
     */
    private int toggleState = 0;
    private DragListener dragListener;
    /**
     * startX/startY and endX/endY span the whole gesture to tell a tap from a drag, while
     * lastX/lastY hold the previous point so each move reports only its own step.
     */
    float startX, startY, endX, endY;
    float lastX, lastY, currentX, currentY;
    private int type; // 1:音频  2:视频
    private String url;
    private StandardGSYVideoPlayer videoPlayer;
    private VoicePlayer voicePlayer;

    // 记录是否暂停过
    private boolean paused = true;

    /**
     * Inflates the layout into this view, wires the close and stop buttons and starts playback for
     * the given type; any type other than 1 or 2 shows the title without starting a player or the
     * rotation.
     */
    public VoicePopWindow(Context context, String name, String url, DragListener dragListener,
                          WindowManager windowManager, int type) {
        super(context);
        this.context = context;
        this.url = url;
        this.windowManager = windowManager;
        this.type = type;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_voice_pop, this);
        iconButton = rootView.findViewById(R.id.iv_icon);
        closeLayout = rootView.findViewById(R.id.rl_close);
        closeButton = rootView.findViewById(R.id.iv_close);
        stopView = rootView.findViewById(R.id.iv_stop);
        titleView = rootView.findViewById(R.id.tv_title);
        videoPlayer = rootView.findViewById(R.id.jzvdStd);
        // Moves the icon to the front of its parent's child order so it draws over its siblings.
        iconButton.bringToFront();
        closeButton.setOnClickListener(this);
        stopView.setOnClickListener(this);
        titleView.setText(name); // 标题绑定
        this.dragListener = dragListener; // 拖拽监听
        if (type == 1) {
            if (voicePlayer == null) {
                // VoicePlayer receives stopView along with the context and url, and the icon
                // starts spinning at once.
                this.voicePlayer = new VoicePlayer(stopView).setContext(this.context).setUrl(this.url);
                iconButton.startRotate(); // 开始转动
            } else {
                voicePlayer.setContext(this.context).setUrl(this.url);
                iconButton.startRotate(); // 开始转动
            }
        } else if (type == 2) {
            // 释放音频
            if (voicePlayer != null) {
                voicePlayer.release();
                voicePlayer = null;
                iconButton.stopRotate(); // 停止转动
            }
            videoPlayer.setUp(url, true, "");
            // paused starts true, so this first call clicks the player's start button to begin
            // playback and checks stopView.
            togglePlay();
            iconButton.startRotate(); // 开始转动
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX(); //获取移动前的坐标
                lastY = event.getRawY();
                startX = event.getRawX(); //获取移动前的坐标
                startY = event.getRawY();
                Logger.logDebug("移动前的坐标是--------：   " + event.getRawX() + "___" + event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getRawX(); //获得移动中的坐标
                currentY = event.getRawY();
                // 计算移动的距离
                if (dragListener != null) {
                    // Only the step since the previous event is sent; moving from x 100 to 104
                    // reports dx 4.
                    dragListener.onDrag(currentX - lastX, currentY - lastY);
                }
                lastX = currentX;// 把当前的xy坐标值赋给lastX,lastY
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                endX = event.getRawX();
                endY = event.getRawY();
                Logger.logDebug("移动后的坐标是--------：   " + event.getRawX() + "___" + event.getRawY());
                float disX = endX - startX;
                float disY = endY - startY;
                // A gesture within 8 px on both axes counts as a tap. Down at (100, 200) and up at
                // (105, 206) gives 5 and 6 and toggles the panel, while up at (110, 200) gives 10
                // and is treated as a drag.
                if (Math.abs(disX) <= 8 && Math.abs(disY) <= 8) {
                    Logger.logDebug("点击了icon------------");
                    toggleState = toggleState == 1 ? 0 : 1;
                    closeLayout.setVisibility(toggleState == 0 ? GONE : VISIBLE);
                }
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps this view receiving the
        // MOVE and UP events of the gesture.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                close();
                break;
            case R.id.iv_stop:
                stop();
                break;
            default:
                break;
        }
    }

    /**
     * 播放或者停止
     */
    private void stop() {
        // Nothing happens when the player for the current type is null.
        if (type == 1) {
            if (voicePlayer != null) {
                voicePlayer.toggle();
                rotateWhilePlaying();
            }
        } else if (type == 2) {
            if (videoPlayer != null) {
                togglePlay();
                rotateWhilePlaying();
            }
        }
    }

    // stopView is checked while playing
    private void rotateWhilePlaying() {
        // Called right after each toggle, so the icon follows whatever checked state that toggle
        // left on stopView.
        if (stopView.isChecked()) {
            iconButton.startRotate(); // 开始转动
        } else {
            iconButton.stopRotate(); // 停止转动
        }
    }

    /**
     * 切换视频播放状态
     */
    public void togglePlay() {
        if (videoPlayer == null) {
            return;
        }
        if (stopView != null) {
            stopView.setChecked(!stopView.isChecked());
        }
        // The same start-button click is sent either way; paused only records whether that click
        // is meant to start or to pause, and it begins as true.
        if (paused) {
            videoPlayer.getStartButton().performClick();
            paused = false;
        } else {
            paused = true;
            videoPlayer.getStartButton().performClick();
        }
    }

    /**
     * 隐藏悬浮球
     */
    public void close() {
        // Rotation stops for every type, but the view is removed from the window only for types 1
        // and 2.
        iconButton.stopRotate(); // 停止转动
        if (rootView != null) {
            Logger.logDebug("关闭悬浮窗");
            if (type == 1) {
                // 释放音频
                if (voicePlayer != null) {
                    voicePlayer.release();
                    voicePlayer = null;
                }
                windowManager.removeView(this);
            } else if (type == 2) {
                // releaseAllVideos is a static call on GSYVideoManager, so it is not limited to
                // this view's player.
                GSYVideoManager.releaseAllVideos();
                windowManager.removeView(this);
            }
        }
    }
}
