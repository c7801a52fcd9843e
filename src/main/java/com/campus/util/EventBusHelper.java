package com.campus.util;

import android.os.Bundle;

import com.campus.bean.EventInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event-sending helper.
 * Sends EventInfo or any other event object.
 */
public class EventBusHelper {

    /** Post event with only a type code. */
    public static void postEvent(int type) {
        // Every typed overload wraps its arguments in an EventInfo, leaving unused fields null.
        postEvent(type, null, null, null);
    }

    /** Post event with type code and extras bundle. */
    public static void postEvent(int type, android.os.Bundle data) {
        postEvent(type, null, null, data);
    }

    /** Post event with custom object. */
    public static void postEvent(int type, Object obj) {
        // A bare null as the second argument does not compile, because the Bundle, Object and
        // String overloads all match. Cast the null to pick one.
        postEvent(type, null, obj, null);
    }

    /** Post event with name string. */
    public static void postEvent(int type, String name) {
        postEvent(type, name, null, null);
    }

    /** Post event with type, name, obj, and extras. */
    public static void postEvent(int type, String name, Object obj, android.os.Bundle data) {
        EventBus.getDefault().post(new EventInfo(type, name, obj, data));
    }

    /** Post any event object directly. */
    public static void postEvent(Object obj) {
        // Posts obj unwrapped, so subscribers must listen for its own class.
        EventBus.getDefault().post(obj);
    }

    /** Other names of postEvent used by the callers. */
    public static void postUIEvent(int type) {
        postEvent(type);
    }

    public static void postUIEvent(int type, Object obj) {
        postEvent(type, obj);
    }

    public static void sendEvent(int type) {
        postEvent(type);
    }

    public static void sendEventWithValue(int type, Object obj) {
        postEvent(type, String.valueOf(obj), obj, null);
    }

    public static void postEmptyEvent(int type) {
        postEvent(type);
    }

    public static void post(int type, String name) {
        postEvent(type, name);
    }
}
