package com.lorromex.aijiyuan._activity._news._video._player;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.R;
import com.wrq.library.helper.ImageLoader;

/**
 * Comment rows: avatar, name, text and time. A tap on the text is a child click (the comment
 * screen opens its replies).
 */
public class VideoCommentAdapter extends BaseQuickAdapter {

    public VideoCommentAdapter() {
        super(R.layout.item_video_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        VideoCommentBean bean = (VideoCommentBean) item;
        ImageLoader.loadImage(bean.getHeadPath(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, bean.getNickName())
                .setText(R.id.tv_content, bean.getComment())
                .setText(R.id.tv_time, bean.getCreateTime())
                .addOnClickListener(R.id.tv_content);
    }
}
