// Stand-in for the base library's BaseObserver: maps the server envelope to onSuccess / onFailure.
package com.wrq.library.http.observer;

import android.content.Context;

import com.wrq.library.http.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private CompositeDisposable disposables;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
    }

    /** The request joins these disposables, so disposing them cancels it. */
    public BaseObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    protected abstract void onSuccess(T t);

    /** code is the server's error code, or -1 for a network, HTTP or parse failure. */
    protected abstract void onFailure(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseBean && ((BaseBean) t).getCode() != 200) {
            onFailure(((BaseBean) t).getCode(), ((BaseBean) t).getMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(-1, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }
}
