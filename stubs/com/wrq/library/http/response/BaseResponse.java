// Stand-in for the base library's typed BaseResponse: an envelope whose data is one T.
package com.wrq.library.http.response;

import com.wrq.library.http.bean.BaseBean;

public class BaseResponse<T> extends BaseBean {
    private T data;

    public T getData() { return data; }
}
