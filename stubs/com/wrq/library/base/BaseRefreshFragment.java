// Stand-in for the base library's BaseRefreshFragment: a paged list in a SmartRefreshLayout.
package com.wrq.library.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * BaseRefreshActivity's list rules in a fragment. onViewCreated: createPresenter (view: this,
 * context: the activity), initView, the first refresh.
 */
public abstract class BaseRefreshFragment<T, P extends BasePresenter> extends Fragment implements BaseView {
    protected P presenter;
    protected int pageNum = 1, pageSize = 20;
    protected SmartRefreshLayout refreshLayout;
    // true: the coming result replaces the rows; false: it is appended
    private boolean refresh = true;
    private View rootView;
    private TextView emptyView;
    private ProgressDialog loading;
    private Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter();
        presenter.view = this;
        presenter.context = getActivity();
        initView(savedInstanceState);
        refreshData();
    }

    @Override
    public void onDestroyView() {
        // Requests end with the view.
        hideLoading();
        presenter.disposables.dispose();
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract void createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData();

    public void initRefreshLayout(int id) {
        refreshLayout = rootView.findViewById(id);
        refreshLayout.setOnRefreshListener(layout -> refreshData());
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());
    }

    protected void refreshData() {
        pageNum = 1;
        refresh = true;
        loadData();
    }

    protected void loadMore() {
        pageNum++;
        refresh = false;
        loadData();
    }

    public void showListData(BaseQuickAdapter adapter, List<T> list) {
        if (refresh) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        finishLoad(adapter, list == null || list.size() < pageSize, null);
    }

    public void showListError(BaseQuickAdapter adapter, int code, String msg) {
        showToast(msg);
        if (refresh) {
            adapter.setNewData(null);
        } else {
            pageNum--;
        }
        finishLoad(adapter, refresh, msg);
    }

    private void finishLoad(BaseQuickAdapter adapter, boolean noMoreData, String msg) {
        dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(noMoreData);
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                emptyView = new TextView(getContext());
                emptyView.setGravity(Gravity.CENTER);
            }
            emptyView.setText(msg == null ? "暂无数据" : msg);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(getContext());
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }
}
