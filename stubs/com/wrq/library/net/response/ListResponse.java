// Stand-in for the base library's ListResponse: an envelope whose data is a list.
package com.wrq.library.net.response;

import com.wrq.library.http.bean.BaseBean;

import java.util.List;

public class ListResponse<T> extends BaseBean {
    private List<T> data;

    public List<T> getData() { return data; }
}
