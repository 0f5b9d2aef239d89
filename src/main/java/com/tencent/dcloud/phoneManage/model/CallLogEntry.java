/*
 * A mutable holder filled per call log row; CloudRequestHandler reads every field into one object
 * of the calllog JSON answer.
 */
package com.tencent.dcloud.phoneManage.model;

/**
 * One call log row: id, number, date (ms), duration (s), type (CallLog.Calls.TYPE_*) and cached
 * name.
 */
public final class CallLogEntry {
    /**
     * The provider row id, sent as "id".
     */
    private long id;
    private String number;
    private long date;
    private int duration;
    private int type;
    /**
     * May be null; CloudRequestHandler sends "" in its place.
     */
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
