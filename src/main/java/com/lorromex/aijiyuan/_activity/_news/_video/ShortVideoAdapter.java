/*
 * Binds short-video grid cells (cover, title, play count, like count) from VideoBean items, and
 * supplies a spacing decoration that derives each cell's column from its adapter position so inner
 * gaps are shared between neighbours and outer edges stay flush.
 */
package com.lorromex.aijiyuan._activity._news._video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.R;
import com.wrq.library.helper.ImageLoader;

public class ShortVideoAdapter extends BaseQuickAdapter {

    /**
     * Offsets are in pixels and only line up when spanCount matches the grid's column count.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        //列数
        private int spanCount;

        public SpaceItemDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        public SpaceItemDecoration() {
            this.spanCount = 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position: the index among attached children shifts as the grid scrolls.
            int position = parent.getChildAdapterPosition(view);//获取view的索引值
            // Example with spanCount 3: position 4 is column 1, a middle cell, so it gets 1 px on
            // each side while its neighbours give 2 px, making each gap 3 px; with 2 columns each
            // gap is 4 px.
            int column = position % spanCount; //获取view的列数（从零开始的）
            outRect.bottom=3;
            if (column == 0) {
                //第一列
                outRect.right = 2;
            } else if (column == spanCount - 1) {
                //最后一列
                outRect.left = 2;
            } else {
                outRect.right = 1;
                outRect.left = 1;
            }
        }

    }

    public ShortVideoAdapter() {
        super(R.layout.item_short_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertVideo(helper, (VideoBean) item);
    }

    protected void convertVideo(BaseViewHolder helper, VideoBean item) {
        ImageLoader.loadImage(item.getImgUrl(), helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getVideoTitle())
                .setText(R.id.tv_play_count, "▶ " + item.getPlayNum())
                .setText(R.id.tv_like_count, item.getCollectionNum() + "赞");
    }
}
