/*
 * Singleton subclass of the shared WUP manager that reacts to guid changes and supplies the QIMEI
 * for base info; the data, error and data-change callbacks do nothing. A new guid is converted to
 * a hex string and broadcast as an update-guid event. The QIMEI comes from the system service
 * manager when running inside the framework, or from the statistics executor otherwise.
 */
package qrom.component.push.wup;

import TRom.RomBaseInfo;

import android.content.Context;
import android.qrom.tcm.QRomTCMService;

import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.sys.TCMSysSvrMgr;
import qrom.component.statistic.QStatExecutor;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class PushWupManager extends QRomComponentWupManager {
	
	private static PushWupManager instance = null;
	
	public static PushWupManager getInstance() {
		// The outer check avoids locking once the instance exists; the inner check, under the
		// class lock, stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (PushWupManager.class) {
				if (instance == null) {
					instance = new PushWupManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void onReceiveAllData(int sn, int buCode, int errorCode, QRomWupReqExtraData reqExtraData,
			QRomWupRspExtraData rspExtraData, String realMsgId, byte[] buffer) {

	}

	@Override
	public void onReceiveError(int sn, int buCode, int errorCode, QRomWupReqExtraData reqExtraData,
			QRomWupRspExtraData rspExtraData, String realMsgId, int errorType,
			String errorMessage) {

	}

	@Override
	public void sendWupDataChangeMsg(int buCode) {

	}
	
	@Override
	public void onGuidChanged(byte[] buf) {
		LogUtil.printHexString("JWupManager onGuidChanged guid=", buf);
		// The raw guid bytes become a hex string, which is the form carried in the event.
		String guid = StringUtil.bytesToHex(buf);
		
		EventMessage msg = new EventMessage(EventConstans.ID.EVENT_UPDATE_GUID, guid, 0);
		// Listeners registered for EVENT_UPDATE_GUID receive the hex guid as the message payload.
		EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_UPDATE_GUID, msg);
	}
	
	/**
	 * 更新基本信息
	 * 
	 */
	@Override
	public void updataBaseInfo(RomBaseInfo bi) {
		Context context = ContextHolder.getInstance().getContext();
		try {
			// The source of the QIMEI depends on whether the code runs inside the framework.
			if(QRomTCMService.isInFramework()){
				bi.sQIMEI = TCMSysSvrMgr.getInstance(context).
						getQIMEI(context);
			} else {
				bi.sQIMEI = QStatExecutor.getQIMEI();
			}
		} catch (Exception e) {
			// Any exception from either lookup leaves the fixed fallback "-30004" in sQIMEI, so
			// the field is assigned on every path.
			bi.sQIMEI = "-30004";
			// TAG is not declared in this class, so it is inherited.
			LogUtil.LogE(TAG, e);
		}
		LogUtil.LogD("JWupManager", "JWupManager updataBaseInfo qimei=" + bi.sQIMEI);
	}
}
