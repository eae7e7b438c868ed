/*
 * Binds a multi-type news feed: each NewsItem's view type picks one of several layouts, and
 * convertNews fills title, publisher, time, first cover, a nested photo grid or a horizontal row
 * of recommended users. Most article rows then go through bindNewsActions, which toggles the more
 * button, listen button and inline menu and registers their child clicks. In manageMode,
 * getItemViewType remaps photo rows to the cover layout and type 994 rows to the video layout, so
 * convertNews binds the remapped type. Nested adapters send taps back through this adapter's click
 * listeners.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._focus.RecommendUser;
import com.lorromex.aijiyuan._activity._news.NewsItem;
import com.lorromex.aijiyuan._activity._news.RecommendUserAdapter;
import com.wrq.library.helper.ImageLoader;
import com.wrq.library.helper.picture.adapter.PhotoAdapter;

import java.util.List;

public class RecommendNewsAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Compared with the adapter position in bindNewsActions to decide which row shows ll_menu;
     * -1: none.
     */
    private int selectedMenuPosition = -1;
    /**
     * When true, rows hide iv_more and some types are remapped; rows already bound show a change
     * only after they rebind.
     */
    protected boolean manageMode;

    /**
     * Starts with no data; each addItemType maps a type code to a layout, with 991 and 994 sharing
     * the cover layout and 998 and 999 sharing the big layout.
     */
    protected RecommendNewsAdapter() {
        super(null);
        addItemType(990, R.layout.item_news_text);
        addItemType(991, R.layout.item_news_cover);
        addItemType(993, R.layout.item_news_photos);
        addItemType(994, R.layout.item_news_cover);
        addItemType(995, R.layout.item_news_users);
        addItemType(997, R.layout.item_news_video);
        addItemType(998, R.layout.item_news_big);
        addItemType(999, R.layout.item_news_big);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertNews(helper, (NewsItem) item);
    }

    /**
     * Switches on the holder's view type, which in manageMode is the remapped value from
     * getItemViewType rather than the item's own type.
     */
    protected void convertNews(BaseViewHolder helper, NewsItem item) {
        switch (helper.getItemViewType()) {
            case 990:
                // setGone shows the view when its flag is true, so the top badge appears only when
                // isTop is 1.
                helper.setText(R.id.tv_title, item.getArticleTitle())
                        .setText(R.id.tv_publish, item.getPublishName())
                        .setText(R.id.tv_time, item.getCreateTime())
                        .setGone(R.id.tv_top, item.getIsTop() == 1);
                bindNewsActions(helper, true);
                break;
            case 991:
                helper.setText(R.id.tv_title, item.getArticleTitle())
                        .setText(R.id.tv_publish, item.getPublishName())
                        .setText(R.id.tv_time, item.getCreateTime())
                        .setGone(R.id.tv_top, item.getIsTop() == 1);
                // Only the first cover is loaded; with an empty list no image load is made.
                ImageView imageView = helper.getView(R.id.iv_cover);
                List<String> urlList = item.getCovers();
                if (item.getCovers().size() != 0) {
                    ImageLoader.loadImage(urlList.get(0), imageView);
                }
                bindNewsActions(helper, true);
                break;
            case 993:
                helper.setText(R.id.tv_title, item.getArticleTitle())
                        .setText(R.id.tv_publish, item.getPublishName())
                        .setText(R.id.tv_time, item.getCreateTime())
                        .setGone(R.id.tv_top, item.getIsTop() == 1);
                // A new PhotoAdapter is built on every bind of this row.
                setupPhotos(helper.getView(R.id.rv_photo), item.getCovers(), helper);
                bindNewsActions(helper, true);
                break;
            case 994:
                helper.setText(R.id.tv_title, item.getArticleTitle())
                        .setText(R.id.tv_publish, item.getPublishName())
                        .setText(R.id.tv_time, item.getCreateTime())
                        .setGone(R.id.tv_top, item.getIsTop() == 1);
                imageView = helper.getView(R.id.iv_cover);
                urlList = item.getCovers();
                if (item.getCovers().size() != 0) {
                    ImageLoader.loadImage(urlList.get(0), imageView);
                }
                // Same cover layout as type 991 but without the listen button.
                bindNewsActions(helper, false);
                break;
            case 995:
                // The recommended-users row has no article fields and skips bindNewsActions;
                // tv_look_more_user reports through the child-click listener.
                setupRecommendUsers(helper.getView(R.id.rv_users), item.getRecommendList());
                helper.addOnClickListener(R.id.tv_look_more_user);
                break;
            case 997:
                helper.setText(R.id.tv_title, item.getArticleTitle())
                        .setText(R.id.tv_name, item.getPublishName())
                        .setText(R.id.tv_time, item.getCreateTime());
                imageView = helper.getView(R.id.iv_cover);
                urlList = item.getCovers();
                if (item.getCovers().size() != 0) {
                    ImageLoader.loadImage(urlList.get(0), imageView);
                }
                bindNewsActions(helper, false);
                break;
            // Big rows show only the title and first cover, with no action buttons bound.
            case 998:
            case 999:
                helper.setText(R.id.tv_title, item.getArticleTitle());
                imageView = helper.getView(R.id.iv_cover);
                urlList = item.getCovers();
                if (item.getCovers().size() != 0) {
                    ImageLoader.loadImage(urlList.get(0), imageView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The outer child-click listener is read at bind time and shared with the nested adapter, so
     * it must be set before these rows bind for clicks inside the user row to reach it.
     */
    private void setupRecommendUsers(RecyclerView rvUsers, List<RecommendUser> userList) {
        RecommendUserAdapter recommendUserAdapter = new RecommendUserAdapter(true);
        recommendUserAdapter.setNewData(userList);
        recommendUserAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        rvUsers.setLayoutManager(new LinearLayoutManager(rvUsers.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        rvUsers.setAdapter(recommendUserAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPhotos(RecyclerView rvPhotos, List<String> photoList, BaseViewHolder helper) {
        // With the photo adapter's item listener cleared, single photo taps have no handler of
        // their own; the touch listener instead turns a release into a click on the enclosing row.
        PhotoAdapter photoAdapter = new PhotoAdapter(photoList);
        photoAdapter.initRecyclerView(rvPhotos.getContext(), rvPhotos);
        photoAdapter.setOnItemClickListener(null);
        rvPhotos.setOnTouchListener((v, event) -> onPhotoTouch(helper, v, event));
    }

    // Forwards a tap on the photo grid to the whole item
    private static boolean onPhotoTouch(BaseViewHolder helper, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            helper.itemView.performClick();
        }
        // Returning false leaves the event to the grid, so it still scrolls and handles touches as
        // usual.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: in manageMode an item of type 993 returns 991 and binds with the single-cover
        // layout; other types, headers and footers fall back to the base class.
        if (manageMode) {
            switch (getDefItemViewType(position)) {
                case 993:
                    return 991;
                case 994:
                    return 997;
                default:
                    return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    private void bindNewsActions(BaseViewHolder helper, boolean isShowListen) {
        // Adapter position, compared with selectedMenuPosition so ll_menu is visible only on that
        // one row.
        int position = helper.getAdapterPosition();
        // iv_more is visible only outside manageMode, and tv_lister_news only when isShowListen is
        // true.
        helper.setGone(R.id.iv_more, !manageMode);
        helper.setGone(R.id.tv_lister_news, isShowListen);
        helper.setGone(R.id.ll_menu, selectedMenuPosition == position);
        LinearLayout menuLayout = helper.itemView.findViewById(R.id.ll_menu);
        // The cast requires ll_menu to sit in a RelativeLayout; the same params object is
        // modified, so the two rules are reapplied on every bind.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
        // Spans the row's content, as laid out for this item.
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.ll_content);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_content);
        menuLayout.setLayoutParams(params);
        // These five views report through the adapter's child-click listener, which receives the
        // clicked view and the row position.
        helper.addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.iv_fork)
                .addOnClickListener(R.id.tv_collect_news)
                .addOnClickListener(R.id.tv_lister_news)
                .addOnClickListener(R.id.tv_hot_comment);
    }
}
