package com.tencent.dcloud.phoneManage.model;

/**
 * One phone number of a contact: the number, its type (ContactsContract Phone.TYPE_*) and label.
 */
public final class ContactPhone {
    public String number;
    public int type;
    public String label;
}
