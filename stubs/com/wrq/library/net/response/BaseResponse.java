// Stand-in for the base library's untyped BaseResponse: an envelope with any data.
package com.wrq.library.net.response;

import com.wrq.library.http.bean.BaseBean;

public class BaseResponse extends BaseBean {
    private Object data;

    public Object getData() { return data; }
}
