// Stand-in for the base library's BasePresenter: its screen (view), context and requests to dispose.
package com.wrq.library.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The screen sets view and context when it creates the presenter and disposes the requests when
 * it goes. The helpers below reach the view on the main thread from any thread.
 */
public class BasePresenter<V extends BaseView> {
    protected V view;
    protected Context context;
    protected CompositeDisposable disposables = new CompositeDisposable();

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    public void showToast(String msg) {
        onMain(() -> view.showToast(msg));
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void dismissLoading() {
        onMain(() -> view.dismissLoading());
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** Ends the loading indicator and tells the message. */
    public void handleError(String msg) {
        dismissLoading();
        showToast(msg);
    }
}
