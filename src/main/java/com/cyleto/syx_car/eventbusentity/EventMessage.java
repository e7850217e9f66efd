/*
 * Value carried on the bus. Each constructor sets action and at most one of obj, arg or cls, and
 * no setter changes them later. A receiver must know from the action which getter carries data,
 * because getArg returns 0 both when unset and when 0 was sent.
 */
package com.cyleto.syx_car.eventbusentity;

/**
 * Event posted on EventBus: an action, with an optional object, int argument or activity class.
 */
public class EventMessage {
    private String action;
    private Object obj;
    private int arg;
    private Class<?> cls;

    public EventMessage(String action) {
        this.action = action;
    }

    public EventMessage(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public EventMessage(String action, int arg) {
        this.action = action;
        this.arg = arg;
    }

    public EventMessage(String action, Class<?> cls) {
        this.action = action;
        this.cls = cls;
    }

    public String getAction() {
        return action;
    }

    public Object getObj() {
        return obj;
    }

    public int getArg() {
        return arg;
    }

    public Class<?> getCls() {
        return cls;
    }
}
