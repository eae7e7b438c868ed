// Stand-in for the base library's untyped BaseResponse: an envelope whose data the app does not read.
package com.wrq.library.net.response;

import com.wrq.library.http.bean.BaseBean;

public class BaseResponse extends BaseBean {
}
