/*
 * Binds MusicBean rows into item_music and marks the one row whose position equals
 * playingPosition; setPlayingPosition redraws every row so the old mark goes away.
 */
package com.lorromex.aijiyuan._activity._news._video._music;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.R;

/**
 * Music rows: name, singer, the pick view (a child click) and a mark on the playing row.
 */
public class MusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    // -1: nothing plays
    private int playingPosition = -1;

    public MusicAdapter() {
        super(R.layout.item_music);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        // setGone shows tv_playing only on the row whose layout position equals playingPosition
        // and hides it elsewhere; with -1 no row matches. tv_use becomes a child click.
        helper.setText(R.id.tv_name, item.getMusicName())
                .setText(R.id.tv_singer, item.getSinger())
                .setGone(R.id.tv_playing, helper.getLayoutPosition() == playingPosition)
                .addOnClickListener(R.id.tv_use);
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
        // The whole list is redrawn because both the old and the new playing row change.
        notifyDataSetChanged();
    }

    public int getPlayingPosition() {
        return playingPosition;
    }
}
