/*
 * A mutable holder of one contact for the cloud desktop. CloudRequestHandler reads the id, name,
 * counts and phone list into one JSON object per contact.
 */
package com.tencent.dcloud.phoneManage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact as the cloud desktop lists it: id, name, photo id, contact counts and its numbers.
 */
public final class ContactEntry {
    private long id;
    private String name;
    private long photoId;
    private int timesContacted;
    private long lastTimeContacted;
    /**
     * Final and created with the entry; addPhone appends and keeps duplicates, and getPhones
     * returns this same list, so callers see and can change later additions.
     */
    private final List<ContactPhone> phones = new ArrayList<ContactPhone>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public int getTimesContacted() {
        return timesContacted;
    }

    public void setTimesContacted(int timesContacted) {
        this.timesContacted = timesContacted;
    }

    public long getLastTimeContacted() {
        return lastTimeContacted;
    }

    public void setLastTimeContacted(long lastTimeContacted) {
        this.lastTimeContacted = lastTimeContacted;
    }

    public void addPhone(ContactPhone phone) {
        phones.add(phone);
    }

    public List<ContactPhone> getPhones() {
        return phones;
    }
}
