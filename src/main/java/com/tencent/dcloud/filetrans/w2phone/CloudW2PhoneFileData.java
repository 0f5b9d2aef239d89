/*
 * Parcelable record for one file being received into phone storage: its names, target folder,
 * size, progress and checksum. It is built either from a Parcel or from an existing DownloadTask.
 * writeToParcel writes the fields in exactly the order the Parcel constructor reads them, so the
 * two must change together. Helpers report whether the download is complete, build a lookup key,
 * match against another record and check whether local storage can hold the remaining bytes.
 */
package com.tencent.dcloud.filetrans.w2phone;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qube.asset.QubeFileUtil;

import qrom.component.download.DownloadTask;
import qrom.component.log.QRomLog;

public class CloudW2PhoneFileData implements Parcelable {

	/**
	 * File type code; the DownloadTask constructor parses it from the task's extra string.
	 */
	public int mFileType = 0;

	/**
	 * 接收文件名(含扩展名)
	 */
	public String mReceiveFileName = "";

	/**
	 * 写入文件名(含扩展名)
	 */
	public String mWriteFileName = "";

	/**
	 * 待接收文件所在文件夹路径(不含文件名)
	 */
	public String mFileFolderPath = "";

	/**
	 * 文件总大小
	 */
	public int mTotalSize = 0;

	/**
	 * 文件分片大小
	 */
	public int mBlockSize = 0;

	/**
	 * 已下载大小
	 */
	public int mDownloadedSize = 0;

	/**
	 * 文件MD5
	 */
	public String mMd5 = "";

	/**
	 * 非空时表示本地服务
	 */
	public String mCurrent = "";

	/**
	 * 是否第一次请求
	 */
	public int mFirstReq = 0;

	/**
	 * sd卡不可用
	 */
	public static final int SDCARD_UNAVAIABLE = -1;

	/**
	 * sd卡可用
	 */
	public static final int SDCARD_AVAIABLE = 1;

	/**
	 * sd卡空间不足
	 */
	public static final int SDCARD_SIZE_FULL = 0;

	public static final String TAG = "CloudW2PhoneFileData";

	/**
	 * Android looks up this static field to rebuild instances from a Parcel.
	 */
	public static final Creator CREATOR = new CloudW2PhoneFileCreator();

	public CloudW2PhoneFileData()
	{
	}

	/**
	 * 从Parcel中恢复数据
	 */
	public CloudW2PhoneFileData(Parcel in)
	{
		// The read order must mirror writeToParcel: an int, three strings, three ints, two
		// strings, then an int.
		mFileType = in.readInt();
		mReceiveFileName = in.readString();
		mWriteFileName = in.readString();
		mFileFolderPath = in.readString();
		mTotalSize = in.readInt();
		mBlockSize = in.readInt();
		mDownloadedSize = in.readInt();
		mMd5 = in.readString();
		mCurrent = in.readString();
		mFirstReq = in.readInt();
	}

	/**
	 * 根据已建立的下载对象生成文件传输的结构体
	 */
	public CloudW2PhoneFileData(DownloadTask aDownloadInfo)
	{
		// A non-numeric extra such as "abc" falls back to type 0, the same as an empty one.
		// mCurrent and mFirstReq keep their defaults "" and 0 here, so records built this way
		// report isLocalService false.
		if (!TextUtils.isEmpty(aDownloadInfo.getExtraStr()))
		{
			try
			{
				mFileType = Integer.parseInt(aDownloadInfo.getExtraStr());
			}
			catch (NumberFormatException e)
			{
				mFileType = 0;
			}
		}
		else
		{
			mFileType = 0;
		}
		mReceiveFileName = aDownloadInfo.getFileName();
		mWriteFileName = aDownloadInfo.getFileName();
		mFileFolderPath = aDownloadInfo.getFolder();
		// Sizes are narrowed from the task's long values to int.
		mTotalSize = (int) aDownloadInfo.getTotalSize();
		mBlockSize = 0;
		mDownloadedSize = (int) aDownloadInfo.getDownloadSize();
		mMd5 = "";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(mFileType);
		dest.writeString(mReceiveFileName);
		dest.writeString(mWriteFileName);
		dest.writeString(mFileFolderPath);
		dest.writeInt(mTotalSize);
		dest.writeInt(mBlockSize);
		dest.writeInt(mDownloadedSize);
		dest.writeString(mMd5);
		dest.writeString(mCurrent);
		dest.writeInt(mFirstReq);
	}

	public String getFileFolderPath()
	{
		return mFileFolderPath;
	}

	public String getReceiveFileName()
	{
		return mReceiveFileName;
	}

	public String getWriteFileName()
	{
		return mWriteFileName;
	}

	public int getDownloadedSize()
	{
		return mDownloadedSize;
	}

	public void setDownloadedSize(int downloadSize)
	{
		mDownloadedSize = downloadSize;
	}

	public boolean isDownoadedOver()
	{
		// A zero total never counts as finished, so a record whose size is still 0 is not treated
		// as complete even though 0 equals 0.
		if ((mTotalSize != 0) && (mDownloadedSize == mTotalSize))
		{
			return true;
		}
		return false;
	}

	public boolean isMatch(CloudW2PhoneFileData aInfo)
	{
		// Only the names and the MD5 are compared; sizes and progress are ignored, so the same
		// file at different progress still matches.
		if (TextUtils.equals(this.mReceiveFileName, aInfo.mReceiveFileName)
				&& TextUtils.equals(this.mWriteFileName, aInfo.mWriteFileName)
				&& TextUtils.equals(this.mMd5, aInfo.mMd5))
		{
			return true;
		}
		return false;
	}

	/**
	 * 本地空间是否够用
	 */
	public int getSDCardReadyState()
	{
		int ret = SDCARD_AVAIABLE;
		// Only the bytes still to download are checked. With a total of 1000 and 400 downloaded,
		// 600 remain: 500 free bytes gives SDCARD_SIZE_FULL, while 600 or more gives
		// SDCARD_AVAIABLE. A zero or negative remainder skips the space check.
		int ndownsize = mTotalSize - mDownloadedSize;
		if (!QubeFileUtil.isSdCardMounted())
		{
			QRomLog.e(TAG, "sdcard is not available");
			ret = SDCARD_UNAVAIABLE;
		}
		else
		{
			long freeSpace = QubeFileUtil.getSdcardAvailableBytes();
			if ((ndownsize > 0) && (freeSpace < ndownsize))
			{
				QRomLog.e(TAG, "sdcard is no space, fileSize is: " + ndownsize);
				ret = SDCARD_SIZE_FULL;
			}
			else
			{
				QRomLog.info(TAG, "sdcard freeSpace:" + freeSpace + ", filesize:" + ndownsize);
			}
		}

		return ret;
	}

	public String getKey()
	{
		// For example, "a.jpg" of 2048 bytes gives "a.jpg|2048".
		return mReceiveFileName + "|" + mTotalSize;
	}

	public boolean isLocalService()
	{
		return !TextUtils.isEmpty(mCurrent);
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("data ReceiveFileName:" + mReceiveFileName + "    WriteFileName:" + mWriteFileName
				+ "    Current:" + mCurrent + "    FirstReq:" + mFirstReq + "    FileSize:"
				+ mTotalSize + "    blockSize:" + mBlockSize + "    downloadSize:" + mDownloadedSize);
		return sb.toString();
	}
}
