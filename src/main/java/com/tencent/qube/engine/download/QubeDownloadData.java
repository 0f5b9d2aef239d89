/*
 * Holds one download task's state and carries it between components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order: id, url, title, file name, folder,
 * total and downloaded size, status, task type, flag, flag string and error code. Create and done
 * dates, speed and extra time are not written, so a copy rebuilt from a parcel holds their
 * defaults. The url, file name and folder setters trim their input and ignore null, keeping the
 * earlier value.
 */
package com.tencent.qube.engine.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QubeDownloadData implements Parcelable {
    
    public static final Parcelable.Creator CREATOR = new QubeDownloadDataCreator();

    /**
     * Default id of a new task until setId is called.
     */
    public static final int ID_UNSPECIFIED = -1;

    private int mId = ID_UNSPECIFIED;

    private String mUrl = null;

    private String mTitle = null;

    private String mFileName = null;

    private String mFileFolderPath = null;

    private long mTotalSize = 0;

    private long mDownloadedSize = 0;

    private long mCreateDate = 0;

    private long mDoneDate = 0;

    /**
     * Package-visible, unlike the other fields, so classes in this package can read or set it
     * directly.
     */
    int mStatus = 0;

    private int mTaskType = 0;

    private int mFlag = 0;
    /**
     * Paired with mFlag: the confirm manager stores flag 1 with the mime type here.
     */
    private String mFlagStr = null;

    private int mErrCode = 0;
    private float mSpeed = 0;

    private String mExtraTime = null;
    // Not parcelled or stored: set for a task only while it is in this process.
    private boolean mCheckFileAgain = false;
    /**
     * Starts true, and a task rebuilt from a parcel keeps true because this field is not read
     * back.
     */
    private boolean mRemoveFailedObserver = true;

    public QubeDownloadData() {
    }   

    /**
     * Reads in exactly the order writeToParcel writes; a change on one side without the other
     * shifts every later field.
     */
    QubeDownloadData(Parcel parcel) {
        this.mId = parcel.readInt();
        this.mUrl = parcel.readString();
        this.mTitle = parcel.readString();
        this.mFileName = parcel.readString();
        this.mFileFolderPath = parcel.readString();
        this.mTotalSize = parcel.readLong();
        this.mDownloadedSize = parcel.readLong();
        this.mStatus = parcel.readInt();
        this.mTaskType = parcel.readInt();
        this.mFlag = parcel.readInt();
        this.mFlagStr = parcel.readString();
        this.mErrCode = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mId);
        parcel.writeString(this.mUrl);
        parcel.writeString(this.mTitle);
        parcel.writeString(this.mFileName);
        parcel.writeString(this.mFileFolderPath);
        parcel.writeLong(this.mTotalSize);
        parcel.writeLong(this.mDownloadedSize);
        parcel.writeInt(this.mStatus);
        parcel.writeInt(this.mTaskType);
        parcel.writeInt(this.mFlag);
        parcel.writeString(this.mFlagStr);
        parcel.writeInt(this.mErrCode);
    }   

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        if (url != null) {
            // Trimmed, so " abc " is stored as "abc"; setUrl(null) keeps the previous value.
            this.mUrl = url.trim();
        }
    }

    public String getTitle() {
        // Falls back to the file name when the title is null or empty, so a task with only a file
        // name still has a display title.
        return TextUtils.isEmpty(mTitle) ? mFileName : mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        if (fileName != null) {
            this.mFileName = fileName.trim();
        }
    }

    public String getFileFolderPath() {
        return mFileFolderPath;
    }

    public void setFileFolderPath(String fileFolderPath) {
        if (fileFolderPath != null) {
            this.mFileFolderPath = fileFolderPath.trim();
        }
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.mDownloadedSize = downloadedSize;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public long getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(long createDate) {
        this.mCreateDate = createDate;
    }

    public long getDoneDate() {
        return mDoneDate;
    }

    public void setDoneDate(long doneDate) {
        this.mDoneDate = doneDate;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    public String getFlagStr() {
        return mFlagStr;
    }

    public void setFlagStr(String flagStr) {
        this.mFlagStr = flagStr;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public void setErrCode(int errCode) {
        this.mErrCode = errCode;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int taskType) {
        this.mTaskType = taskType;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    public String getExtraTime() {
        return mExtraTime;
    }

    public void setExtraTime(String extraTime) {
        this.mExtraTime = extraTime;
    }

    /** A new task takes a unique file name (and creates the file) before it is added. */
    public boolean getCheckFileAgain() {
        return mCheckFileAgain;
    }

    /** A failed task also drops the extra observer it was started with. */
    public boolean getRemoveFailedObserver() {
        return mRemoveFailedObserver;
    }

    public void setRemoveFailedObserver(boolean removeFailedObserver) {
        this.mRemoveFailedObserver = removeFailedObserver;
    }
}
