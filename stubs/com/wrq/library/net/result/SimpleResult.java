// Stand-in for the base library's SimpleResult: an envelope with any data.
package com.wrq.library.net.result;

import com.wrq.library.http.bean.BaseBean;

public class SimpleResult extends BaseBean {
    private Object data;

    public Object getData() { return data; }
}
