/*
 * Holds one feedback message, built from a server FeedBackMsg, copied from another message or made
 * from user text, and flattens it into a ContentValues map under fixed lowercase keys. All fields
 * are public and can be changed after construction.
 */
package com.tencent.qlauncher.preference;

import OPT.FeedBackMsg;

import android.content.ContentValues;

public final class FeedbackMessage {

    public long time;
    public String content;
    public String qqNum;

    public int sendBy;
    public int infoStatus;

    public String remark1;
    public String remark2;

    /**
     * sendBy takes the server's message type as is, while qqNum and both remarks stay null.
     */
    public FeedbackMessage(FeedBackMsg item) {
        time = item.iMsgTime;
        content = item.sContent;
        sendBy = item.eMsgType;
        infoStatus = 0;
    }

    public FeedbackMessage(FeedbackMessage item) {
        time = item.time;
        content = item.content;
        sendBy = item.sendBy;
        infoStatus = item.infoStatus;
        qqNum = item.qqNum;
        remark1 = item.remark1;
        remark2 = item.remark2;
    }

    public FeedbackMessage() {
    }

    /**
     * Used for text the user typed: sendBy is 0 and time stays 0 until someone sets it.
     */
    public FeedbackMessage(String qq, String msg) {
        qqNum = qq;
        content = msg;
        sendBy = 0;
    }

    /**
     * Null strings are put as null values, and time goes under the key datetime.
     */
    public final ContentValues toContentValues() {
        ContentValues initialValues = new ContentValues();
        initialValues.put("content", content);
        initialValues.put("datetime", Long.valueOf(time));
        initialValues.put("qqnum", qqNum);
        initialValues.put("sendby", Integer.valueOf(sendBy));
        initialValues.put("infostatus", Integer.valueOf(infoStatus));
        initialValues.put("remark1", remark1);
        initialValues.put("remark2", remark2);
        return initialValues;
    }
    
    @Override
    public final String toString() {
    	String ret = "exception";
    	try {
    		ret = "qq:" + qqNum + ",content=" + content + ",date=" + time;
    	} catch (Exception e) {
    	}
        return ret;
    }
}
