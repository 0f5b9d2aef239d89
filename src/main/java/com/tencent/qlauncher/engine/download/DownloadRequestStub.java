/*
 * Receives Binder calls for the download request interface. It checks the interface token, unpacks
 * the arguments from the incoming Parcel, calls the matching abstract method and writes the result
 * into the reply. asInterface serves the client side: it returns the local object when the binder
 * lives in the same process and otherwise wraps the binder in DownloadRequestProxy. Codes 1 to 5
 * map to setRemoteObserver, getTaskBundleByUrl, addTask, cancelTask2 and resumeTask2, and the
 * sending side must write its arguments in the same order these cases read them.
 */
package com.tencent.qlauncher.engine.download;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 下载请求接口的 Binder 桩，把远端调用分发给本地实现.
 */
public abstract class DownloadRequestStub extends Binder implements DownloadRequest {
    public DownloadRequestStub() {
        // Registering the descriptor lets queryLocalInterface hand this object back to callers in
        // the same process.
        attachInterface(this, "com.tencent.qlauncher.engine.download.IDownloadRequest");
    }

    public static DownloadRequest asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }

        IInterface iface = obj.queryLocalInterface("com.tencent.qlauncher.engine.download.IDownloadRequest");
        // A local interface of another type falls through to a proxy instead of causing a failed
        // cast.
        if (iface != null && iface instanceof DownloadRequest) {
            return ((DownloadRequest) iface);
        } else {
            return new DownloadRequestProxy(obj);
        }
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        // Answers with the descriptor without reading data, so a caller can ask which interface
        // this binder implements.
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.tencent.qlauncher.engine.download.IDownloadRequest");
            return true;
        }
        case 1: { // 设置远端观察者
            data.enforceInterface("com.tencent.qlauncher.engine.download.IDownloadRequest");
            int observerId;
            // The observer id is read before the binder because the two values must be read in the
            // order they were written.
            observerId = data.readInt();
            DownloadObserver observer;
            observer = ObserverProxy.asInterface(data.readStrongBinder());
            this.setRemoteObserver(observerId, observer);
            // writeNoException comes before any result so the reading side's exception header is
            // clean.
            reply.writeNoException();
            return true;
        }
        case 2: { // 按URL取任务数据
            data.enforceInterface("com.tencent.qlauncher.engine.download.IDownloadRequest");
            String url;
            url = data.readString();
            Bundle result = this.getTaskBundleByUrl(url);
            reply.writeNoException();
            // A leading int tells whether a Bundle follows: 1 is followed by the parcelled Bundle,
            // and 0 stands for a null result.
            if (result != null) {
                reply.writeInt(1);
                result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        case 3: { // 添加任务
            data.enforceInterface("com.tencent.qlauncher.engine.download.IDownloadRequest");
            Bundle bundle;
            // The same flag is used on input, so a zero flag passes a null Bundle to addTask
            // without reading one.
            if (data.readInt() != 0) {
                bundle = Bundle.CREATOR.createFromParcel(data);
            } else {
                bundle = null;
            }
            int result = this.addTask(bundle);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case 4: { // 取消任务
            data.enforceInterface("com.tencent.qlauncher.engine.download.IDownloadRequest");
            int taskId;
            taskId = data.readInt();
            this.cancelTask2(taskId);
            reply.writeNoException();
            return true;
        }
        case 5: { // 继续任务
            data.enforceInterface("com.tencent.qlauncher.engine.download.IDownloadRequest");
            int taskId;
            taskId = data.readInt();
            this.resumeTask2(taskId);
            reply.writeNoException();
            return true;
        }
        }
        // Codes not handled here fall back to the default Binder handling.
        return super.onTransact(code, data, reply, flags);
    }
}
