// Stand-in for the base library's BaseResult: an envelope whose data is a list.
package com.wrq.library.net.result;

import com.wrq.library.http.bean.BaseBean;

import java.util.List;

public class BaseResult<T> extends BaseBean {
    private List<T> data;

    public List<T> getData() { return data; }
}
