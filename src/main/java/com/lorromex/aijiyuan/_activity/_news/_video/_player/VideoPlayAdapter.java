/*
 * Binds one video per page and starts only the page marked by setPlayingPosition. A full bind
 * loads the images, sets up a looping player with most controls hidden, fills in the counts, and
 * plays if the holder's layout position equals the marked position. A bind that carries a payload
 * updates only the text and the collect state, so a count change does not restart the video.
 */
package com.lorromex.aijiyuan._activity._news._video._player;

import android.support.annotation.NonNull;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.wrq.library.helper.ImageHelper;

import java.util.List;

public class VideoPlayAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {


    /**
     * The page that should play; it is 0 until setPlayingPosition is called.
     */
    private int currentPosition;

    public VideoPlayAdapter(List data) {
        super(R.layout.item_video_player, data);
    }

    protected void bindVideoItem(BaseViewHolder helper, VideoBean item) {
        ImageHelper.loadBackground(item.getImgUrl(), helper
                .getView(R.id.iv_bg));
        // 添加点击事件
        helper.addOnClickListener(R.id.iv_back);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.tv_comment);
        helper.addOnClickListener(R.id.et_comment);
        helper.addOnClickListener(R.id.tv_collect);
        helper.addOnClickListener(R.id.iv_avatar);
        ImageHelper.load(item.getHeadPath(), helper.getView(R.id.iv_avatar));

        // The library's standard player; its bars, buttons and time labels are hidden so that only
        // the video fills the page.
        JzvdStd videoPlayer = helper.getView(R.id.videoPlayer);
        videoPlayer.progressBar.setVisibility(View.GONE);
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.bottomContainer.setVisibility(View.GONE);
        videoPlayer.currentTimeTextView.setVisibility(View.GONE);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        videoPlayer.videoCurrentTime.setVisibility(View.GONE);
        videoPlayer.clarity.setVisibility(View.GONE);
        videoPlayer.totalTimeTextView.setVisibility(View.GONE);

        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_detail, item.getVideoDesc());
        helper.setText(R.id.tv_comment, item
                .getCommentNum() + "");
        helper.setText(R.id.tv_collect, item
                .getCollectionNum() + "");
        helper.setChecked(R.id.tv_collect, item.getIsCollection() == 1);
        // The title is empty. The image display type is set through a static library call, so it
        // applies to every player.
        videoPlayer.setUp(item.getVideoUrl(), "", Jzvd.SCREEN_NORMAL);
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        ImageHelper.load(item.getImgUrl(), videoPlayer.thumbImageView);
        // 是否循环播放
        videoPlayer.jzDataSource.looping = true;
        // Example: after setPlayingPosition(3), only the holder at layout position 3 calls
        // playVideo during its bind.
        if (currentPosition == helper.getLayoutPosition()) {
            playVideo(videoPlayer);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        bindVideoItem(helper, item);
    }

    //不全刷新
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full bind through convert, which may restart playback.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            VideoBean item = getItem(position);
            holder.setText(R.id.tv_name, item.getNickName());
            holder.setText(R.id.tv_detail, item.getVideoDesc());
            holder.setText(R.id.tv_comment, item
                    .getCommentNum() + "");
            holder.setText(R.id.tv_collect, item
                    .getCollectionNum() + "");
            holder.setChecked(R.id.tv_collect, item.getIsCollection() == 1);

        }
    }


    /**
     * Rebinds the new page, which starts it; the previous page is not rebound here, but the
     * release in playVideo stops it.
     */
    public void setPlayingPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyItemChanged(currentPosition);
    }

    private void playVideo(JzvdStd player) {
        // Stops every other player so that only one video plays.
        Jzvd.releaseAllVideos();
        player.startVideo();
    }

}
