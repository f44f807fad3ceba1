/*
 * Gson target for one reply. Fields are matched to JSON keys by name, so renaming a field leaves
 * it null after parsing.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * Reply of getBargainDelete: data.object holds the list of delete reasons.
 */
public class BargainDeleteBean implements Serializable {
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
         * Stays null when the reply has no object key, so check it before reading.
         */
        private Objects object;

        public Objects getObject() { return object; }
        public void setObject(Objects object) { this.object = object; }
    }
}
