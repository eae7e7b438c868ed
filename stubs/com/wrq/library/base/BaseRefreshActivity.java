// Stand-in for the base library's BaseRefreshActivity: a paged list in a SmartRefreshLayout.
package com.wrq.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * After createPresenter, initView or init, initData: initEvent, then the first refresh if autoLoad.
 * A refresh loads page 1 and replaces the rows; load more appends the next page; a page shorter than
 * pageSize ends load more. page and pageNum are one counter. Subclasses load in loadData() or
 * requestData() and answer with showListData / showListError (or setAdapterData + handleLoadResult).
 */
public abstract class BaseRefreshActivity<T, P extends BasePresenter> extends BaseActivity<P> {
    protected int page = 1, pageNum = 1, pageSize = 20;
    protected boolean refreshEnabled = true, loadMoreEnabled = true, emptyViewEnabled = true, autoLoad = true;
    protected SmartRefreshLayout refreshLayout;
    // true: the coming result replaces the rows; false: it is appended
    private boolean refresh = true;
    private boolean showLoadingOnLoad;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
        if (autoLoad) {
            refreshData();
        }
    }

    public abstract void createPresenter();

    @Override
    public void initPresenter() {
        createPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initEvent() {
    }

    protected void loadData() {
        requestData();
    }

    protected void requestData() {
    }

    public void onEmptyData() {
    }

    public void initRefreshLayout(int id) {
        refreshLayout = findViewById(id);
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableLoadMore(loadMoreEnabled);
        refreshLayout.setOnRefreshListener(layout -> refreshData());
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());
    }

    protected void refreshData() {
        page = pageNum = 1;
        refresh = true;
        load();
    }

    protected void loadMore() {
        // Whichever name the subclass set last is the larger one.
        page = pageNum = Math.max(page, pageNum) + 1;
        refresh = false;
        load();
    }

    private void load() {
        if (showLoadingOnLoad) {
            showLoading();
        }
        loadData();
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /** true: each load shows the loading indicator until its result. */
    public void setShowLoading(boolean show) {
        showLoadingOnLoad = show;
    }

    public void showListData(BaseQuickAdapter adapter, List<T> list) {
        setAdapterData(adapter, list);
        handleLoadResult(adapter, list != null && list.size() >= pageSize ? pageNum + 1 : pageNum, null);
    }

    /** A failed refresh clears the rows; a failed load more keeps the page to try again. */
    public void showListError(BaseQuickAdapter adapter, int code, String msg) {
        showToast(msg);
        if (refresh) {
            adapter.setNewData(null);
        } else {
            page = pageNum = pageNum - 1;
        }
        handleLoadResult(adapter, refresh ? 0 : pageNum + 1, msg);
    }

    @SuppressWarnings("unchecked")
    public void setAdapterData(BaseQuickAdapter adapter, List<T> list) {
        if (refresh) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
    }

    /** Ends the load; load more stays on while pageNum < totalPage. An empty list shows the empty
     *  view (msg or "暂无数据"), or calls onEmptyData() when emptyViewEnabled is false. */
    public void handleLoadResult(BaseQuickAdapter adapter, int totalPage, String msg) {
        dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(pageNum >= totalPage);
        if (adapter.getData().isEmpty()) {
            if (emptyViewEnabled) {
                if (emptyView == null) {
                    emptyView = new TextView(this);
                    emptyView.setGravity(Gravity.CENTER);
                }
                emptyView.setText(msg == null ? "暂无数据" : msg);
                adapter.setEmptyView(emptyView);
            } else {
                onEmptyData();
            }
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void hideSoftInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
