// Stand-in for the base library's BaseListBean: an envelope with a list and its page count.
package com.wrq.library.http.bean;

import java.util.List;

public class BaseListBean<T> extends BaseBean {
    private List<T> data;
    private int totalPage;

    public List<T> getData() { return data; }

    public int getTotalPage() { return totalPage; }
}
