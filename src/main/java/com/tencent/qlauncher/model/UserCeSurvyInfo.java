/*
 * Holds one survey record that moves between three forms. The constructor fills it from a server
 * SurveyInfo. onAddToDatabase writes it as user_ce_survy columns. The Parcelable methods carry it
 * between screens, and getOptions turns the single options text back into a list. The id travels
 * only through the parcel: onAddToDatabase leaves it out, so the database assigns it.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qrom.customized.BuildInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import OPT.SurveyInfo;

/**
 * One user-experience survey as stored in the user_ce_survy table (LauncherFunctionDataHelper) and
 * handed to the survey screens. The options are kept as one text column, a line each.
 */
public final class UserCeSurvyInfo implements Parcelable {
    /**
     * Options are joined and split on a newline, so an option that itself contains a newline comes
     * back as two options.
     */
    private static final String OPTION_SEPARATOR = "\n";

    public long id;
    public int survyId;
    public int survyType;
    /** The launcher version the survey was received with. */
    public String version;
    public String question;
    public String picUrl;
    public String options;
    public int choiceType;
    public String adviceTips;
    public String adviceMsg;
    public String tailSuccTips;
    public String tailSuccPicurl;
    public String tailSuccUrl;
    public String tailFailTips;
    public String tailFailPicurl;
    public String tailFailUrl;
    public boolean hasChecked;
    public boolean isReady;

    public UserCeSurvyInfo() {
    }

    /** From a survey the server sent (OPT.GetSurveyRsp). */
    public UserCeSurvyInfo(SurveyInfo info) {
        survyId = info.iSurveyId;
        survyType = info.eSurType;
        question = info.sQuestion;
        picUrl = info.sPicUrl;
        // a survey without a picture has nothing to download: it shows at once (UserCeManager announces it)
        isReady = TextUtils.isEmpty(picUrl);
        if (info.vtOptions != null) {
            // For example, the options ["Yes", "No"] are stored as "Yes\nNo". When vtOptions is
            // null, options stays null and getOptions returns an empty list.
            options = TextUtils.join(OPTION_SEPARATOR, info.vtOptions);
        }
        choiceType = info.eChoiceType;
        adviceTips = info.sAdviceTips;
        adviceMsg = info.sAdviceMess;
        // A missing success or failure tail leaves its three fields null, and they are stored and
        // parcelled as nulls.
        if (info.succTips != null) {
            tailSuccTips = info.succTips.sTextTips;
            tailSuccPicurl = info.succTips.sPicUrl;
            tailSuccUrl = info.succTips.sForwardUrl;
        }
        if (info.failTips != null) {
            tailFailTips = info.failTips.sTextTips;
            tailFailPicurl = info.failTips.sPicUrl;
            tailFailUrl = info.failTips.sForwardUrl;
        }
        // the build's version, as UserCeManager compares it when it drops other versions' surveys
        version = BuildInfo.getAppVn();
    }

    /** The answer options, in order; empty when the survey has none. */
    public List<String> getOptions() {
        // TextUtils.isEmpty covers both null and "", so both give a new empty list rather than one
        // blank option.
        if (TextUtils.isEmpty(options)) {
            return new ArrayList<String>();
        }
        // split drops trailing empty strings, so "Yes\nNo\n" gives ["Yes", "No"]. Arrays.asList is
        // fixed-size, so it is copied into an ArrayList the caller may change.
        return new ArrayList<String>(Arrays.asList(options.split(OPTION_SEPARATOR)));
    }

    /** The columns of user_ce_survy (the row id is left to the database). */
    public void onAddToDatabase(ContentValues values) {
        values.put("survyId", survyId);
        values.put("survyType", survyType);
        values.put("survyVersion", version);
        values.put("question", question);
        values.put("picUrl", picUrl);
        values.put("options", options);
        values.put("optionType", choiceType);
        values.put("adviceTips", adviceTips);
        values.put("adviceMsg", adviceMsg);
        values.put("tailSuccTips", tailSuccTips);
        values.put("tailSuccPicurl", tailSuccPicurl);
        values.put("tailSuccUrl", tailSuccUrl);
        values.put("tailFailTips", tailFailTips);
        values.put("tailFailPicurl", tailFailPicurl);
        values.put("tailFailUrl", tailFailUrl);
        values.put("hasChecked", hasChecked ? 1 : 0);
        values.put("picReady", isReady ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel field for field.
        // Adding, removing or reordering one side alone shifts every later value.
        dest.writeLong(id);
        dest.writeInt(survyId);
        dest.writeInt(survyType);
        dest.writeString(version);
        dest.writeString(question);
        dest.writeString(picUrl);
        dest.writeString(options);
        dest.writeInt(choiceType);
        dest.writeString(adviceTips);
        dest.writeString(adviceMsg);
        dest.writeString(tailSuccTips);
        dest.writeString(tailSuccPicurl);
        dest.writeString(tailSuccUrl);
        dest.writeString(tailFailTips);
        dest.writeString(tailFailPicurl);
        dest.writeString(tailFailUrl);
        dest.writeInt(hasChecked ? 1 : 0);
        dest.writeInt(isReady ? 1 : 0);
    }

    public static final Parcelable.Creator<UserCeSurvyInfo> CREATOR = new Parcelable.Creator<UserCeSurvyInfo>() {
        @Override
        public UserCeSurvyInfo createFromParcel(Parcel in) {
            UserCeSurvyInfo info = new UserCeSurvyInfo();
            info.id = in.readLong();
            info.survyId = in.readInt();
            info.survyType = in.readInt();
            info.version = in.readString();
            info.question = in.readString();
            info.picUrl = in.readString();
            info.options = in.readString();
            info.choiceType = in.readInt();
            info.adviceTips = in.readString();
            info.adviceMsg = in.readString();
            info.tailSuccTips = in.readString();
            info.tailSuccPicurl = in.readString();
            info.tailSuccUrl = in.readString();
            info.tailFailTips = in.readString();
            info.tailFailPicurl = in.readString();
            info.tailFailUrl = in.readString();
            // Any nonzero int reads back as true, which mirrors the 1 or 0 written in
            // writeToParcel.
            info.hasChecked = in.readInt() != 0;
            info.isReady = in.readInt() != 0;
            return info;
        }

        @Override
        public UserCeSurvyInfo[] newArray(int size) {
            return new UserCeSurvyInfo[size];
        }
    };
}
