// Stand-in for the base library's BaseBean: the server envelope's code and msg (code 200 is success).
package com.wrq.library.http.bean;

public class BaseBean {
    private int code;
    private String msg;

    public int getCode() { return code; }

    public String getMsg() { return msg; }
}
