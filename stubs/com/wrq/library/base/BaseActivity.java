// Stand-in for the base library's BaseActivity: layout, butterknife, presenter, toast and loading.
package com.wrq.library.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * onCreate: setContentView(getLayoutId()), ButterKnife.bind, initPresenter() (the presenter then
 * gets this view and context), initView(savedInstanceState), initData(). onDestroy disposes the
 * presenter's requests.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P presenter;
    private ProgressDialog loading;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        if (presenter != null) {
            presenter.view = this;
            presenter.context = this;
        }
        initView(savedInstanceState);
        initData();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    @Override
    public void showToast(String msg) {
        // One toast per screen: a second message replaces the first.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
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

    @Override
    protected void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.disposables.dispose();
        }
        super.onDestroy();
    }
}
