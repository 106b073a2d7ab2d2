package com.welnenex.yikatong.bean.json;

/** The {"flag","data","err"} body of a reply; data is left as it came. */
public class ReJson {

    private String flag;
    private Object data;
    private String err;

    public String getFlag() {
        return flag;
    }

    public Object getData() {
        return data;
    }

    public String getErr() {
        return err;
    }
}
