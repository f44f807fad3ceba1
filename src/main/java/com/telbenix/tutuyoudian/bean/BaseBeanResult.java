/*
 * Shared Gson target for most replies: getCode and getMsg give the outcome and getData the
 * payload, each filled from the JSON key of the same name.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reply envelope: code ("1" = success), msg, data {object, list, total}.
 */
public class BaseBeanResult implements Serializable {
    /**
     * Kept as text, so test it with equals("1").
     */
    private String code;
    private String msg;
    private Data data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data implements Serializable {
        /**
         * object and list are filled only when the reply has those keys; a missing one stays null,
         * not empty.
         */
        private BaseObject object;
        private List<BaseList> list;
        /**
         * Text, so parse it before arithmetic, e.g. Integer.parseInt("25").
         */
        private String total;

        public BaseObject getObject() { return object; }
        public void setObject(BaseObject object) { this.object = object; }
        public List<BaseList> getList() { return list; }
        public void setList(List<BaseList> list) { this.list = list; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
    }
}
