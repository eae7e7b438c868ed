// Stand-in for the base library's SimpleResult: an envelope whose data the app does not read.
package com.wrq.library.net.result;

import com.wrq.library.http.bean.BaseBean;

public class SimpleResult extends BaseBean {
}
