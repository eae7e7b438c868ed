/*
 * Full-screen vertical video feed: each page of a RecyclerView holds one video, and the page that
 * comes to rest starts playing. It opens on the list and page passed to start; autoLoad is cleared
 * when that list is non-empty, and refresh and load-more fetch further pages from the presenter.
 * currentPosition is the page index shared by the snap helper, the scroll listener, click handling
 * and the EventBus receiver. Collect, comment, share and avatar taps need a login token, and a
 * successful collect flips the item's state and plays the like animation.
 */
package com.lorromex.aijiyuan._activity._news._video._player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.lorromex.aijiyuan._activity._news._video._comment.VideoComActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._utils.LikeView;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wrq.library.base.BaseRefreshActivity;
import com.wrq.library.util.Logger;
import com.wrq.library.net.result.SimpleResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseRefreshActivity<VideoBean, VideoPlayPresenter> implements
        BaseQuickAdapter.OnItemChildClickListener, VideoPlayContract.VideoPlayView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.likeview)
    LikeView likeview;
    @BindView(R.id.rv_videoplay)
    RecyclerView rvVideoplay;
    public VideoPlayAdapter adapter;
    public LinearLayoutManager layoutManager;
    public PagerSnapHelper snapHelper;
    /**
     * Replaced in init by the list from the Intent; the adapter is built on that same list object.
     */
    List<VideoBean> videoList = new ArrayList<>();
    /**
     * Index of the page on screen; it is -1 until init reads the Intent, and onItemChildClick
     * ignores taps while it is -1.
     */
    private int currentPosition = -1;
    private String videoId;

    public static void start(Context context, String type, int position, int page, List<VideoBean> videoBeanList) {
        Intent starter = new Intent(context, VideoPlayActivity.class);
        starter.putExtra("position", position);
        starter.putExtra("type", type);
        starter.putExtra("page", page);
        starter.putExtra("shortVideoBeanList", (Serializable) videoBeanList);
        context.startActivity(starter);
    }

    @Override
    public void createPresenter() {
        presenter = new VideoPlayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; receiveMessage handles the posted events.
        EventBus.getDefault().register(this);
        refreshEnabled = true;
        loadMoreEnabled = true;
        // Both position and page default to 0 when the extras are missing.
        currentPosition = getIntent().getIntExtra("position", 0);
        page = getIntent().getIntExtra("page", 0);
        videoList = (List<VideoBean>) getIntent().getSerializableExtra("shortVideoBeanList");
        if (videoList != null && videoList.size() != 0) {
            autoLoad = false;
        }
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void initEvent() {

    }

    private void initRecyclerView() {
        // A fling chooses the target page here, so the adapter marks that item before the scroll
        // settles.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Logger.log("findTargetSnapPosition", "findTargetSnapPosition:" + currentPosition);
                // Skipped while the adapter has no items.
                if (adapter.getItemCount() != 0) {
                    adapter.setPlayingPosition(currentPosition);
                }
                return currentPosition;
            }
        };
        snapHelper.attachToRecyclerView(rvVideoplay);
        // A slow drag snaps without a fling, so the page is also taken when the list comes to rest.
        rvVideoplay.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a fully visible item counts, so a page that is half on screen does not
                    // change the video. The inequality check avoids rebinding a page that a fling
                    // has already set.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                        currentPosition = position;
                        adapter.setPlayingPosition(currentPosition);
                    }
                }
            }
        });
        adapter = new VideoPlayAdapter(videoList);
        adapter.setOnItemChildClickListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVideoplay.setLayoutManager(layoutManager);
        rvVideoplay.setAdapter(adapter);
        adapter.bindToRecyclerView(rvVideoplay);
        // Jumps to the page tapped on the previous screen, e.g. position 5 opens with the sixth
        // video.
        rvVideoplay.scrollToPosition(currentPosition);
        // The guard avoids indexing into a missing or empty list.
        if (videoList != null && videoList.size() != 0) {
            videoId = videoList.get(currentPosition).getVideoId();
        }
        // Marks the start page so that its bind starts playback.
        adapter.setPlayingPosition(currentPosition);
    }

    /**
     * Any object posted on EventBus reaches this method on the main thread; only the string "add"
     * is acted on, and it adds one to the current item's comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object object) {
        if (object.equals("add")) {
            adapter.getData().get(currentPosition).setCommentNum((adapter.getData().get(currentPosition).getCommentNum() + 1));
            // A non-empty payload sends the bind down the adapter's partial path, which updates
            // the counters without restarting the video.
            adapter.notifyItemChanged(currentPosition, adapter.getData());
        }
    }

    @Override
    public void onBackPressed() {
        // When the player library consumes the back press, the screen stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player in the library, so video stops when the screen is left.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void loadData() {
        // Further pages come from the list endpoint with typeId "-1".
        presenter.loadVideoList(page, "-1");
    }

    @Override
    public void showVideoList(List<VideoBean> videoList) {
        showListData(adapter, videoList);
    }

    @Override
    public void showError(int code, String msg) {
        showListError(adapter, code, msg);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (currentPosition == -1) {
            return;
        }
        // With an empty token, the login screen opens instead of any action.
        if (AjyApplication.getToken().length() == 0) {
            LoginActivity.start(this);
            return;
        }
        // The video id is used for collecting, the comment screen and the share link's shortId.
        String currentVideoId = this.adapter.getItem(currentPosition).getVideoId();
        switch (view.getId()) {
            case R.id.tv_collect:
                presenter
                        .collectVideo(currentVideoId, currentPosition);
                break;
            case R.id.tv_comment:
                VideoComActivity.start(this,currentVideoId);
                break;
            case R.id.tv_share:
                String title = this.adapter.getItem(currentPosition).getVideoTitle();
                new ShareHelper().share(
                        this,
                        UrlUtils
                                .getFullUrl("/api/page/shareVideoShort?shortId=" + currentVideoId), title,
                        title);
                break;
            case R.id.iv_avatar:
                // Unlike the other cases, this one uses the tapped row position instead of
                // currentPosition.
                UserHomepageActivity.start(view.getContext(), ((VideoBean) adapter.getItem(position)).getPersonId());
                break;
        }
    }

    @Override
    public void showCollectError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onCollectSuccess(SimpleResult data, int position) {
        // 需要在通知更新是数据也要更改
        VideoBean item = this.adapter.getItem(position);
        // The returned data is not read; the flag is flipped locally, e.g. collected 0 with count
        // 7 becomes 1 with count 8, and 1 with 8 becomes 0 with 7.
        item.setIsCollection(item.getIsCollection() == 1 ? 0 : 1);
        item.setCollectionNum(item.getIsCollection() == 1 ? item.getCollectionNum() + 1
                : item.getCollectionNum() - 1);
        // The like animation shows only when the item becomes collected; un-collecting hides it.
        if (item.getIsCollection() == 0) {
            likeview.setVisibility(View.GONE);
        } else if (item.getIsCollection() == 1) {
            likeview.setVisibility(View.VISIBLE);
            likeview.play();
        }
        // 通知更新
        adapter.notifyItemChanged(position,
                adapter.getData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
