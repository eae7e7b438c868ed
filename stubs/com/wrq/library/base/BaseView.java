// Stand-in for the base library's BaseView: what a presenter may ask of any screen.
package com.wrq.library.base;

public interface BaseView {
    void showToast(String msg);

    void dismissLoading();
}
