package com.lorromex.aijiyuan._activity._news;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._focus.RecommendUser;
import com.wrq.library.helper.ImageLoader;

/**
 * Recommended users as horizontal cells: avatar and name; a tap on the avatar is a child click.
 */
public class RecommendUserAdapter extends BaseQuickAdapter {

    /**
     * horizontal: the cell of a horizontal strip, the only one this app shows.
     */
    public RecommendUserAdapter(boolean horizontal) {
        super(R.layout.item_recommend_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RecommendUser user = (RecommendUser) item;
        ImageLoader.loadImage(user.getHeadPath(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, user.getNickName()).addOnClickListener(R.id.iv_avatar);
    }
}
