/*
 * Event message carrying an integer id plus optional text, payload object and Bundle. Values are
 * set only through the four constructors and read back through getters, with no setters. Any field
 * a constructor does not take stays null.
 */
package com.campus.bean;

import android.os.Bundle;

import java.io.Serializable;

public class EventInfo implements Serializable {
    private int id;
    private String msg;
    private Object obj;
    private Bundle bundle;

    /**
     * Leaves msg, obj and bundle null, so getters for them return null.
     */
    public EventInfo(int id) {
        this.id = id;
    }

    public EventInfo(int id, Bundle bundle) {
        this.id = id;
        this.bundle = bundle;
    }

    public EventInfo(int id, String msg, Object obj) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
    }

    public EventInfo(int id, String msg, Object obj, Bundle bundle) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
        this.bundle = bundle;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
