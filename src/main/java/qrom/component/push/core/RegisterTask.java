/*
 * Performs one token registration for a package through the address-retry logic of ShortConnBase,
 * with buildRequest supplying the register packet built from package name and qua. Each ending,
 * whether a response, no network or all addresses failed, first removes this task from the
 * manager's pending map so the same reqId can be registered again. It then broadcasts a response
 * bundle tagged reqMethod register with the ReqId, carrying either tokenId or errCode, back to the
 * requesting package.
 */
package qrom.component.push.core;

import TRom.RegisteTokenRsp;

import android.os.Bundle;
import android.os.Messenger;

import java.util.Map;

import qrom.component.push.TCMErrorCode;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.TraceLog;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.ShortConnManager;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.WupFactory;

public final class RegisterTask extends ShortConnBase
{
    /**
     * Owner whose registers map holds this task under the package name and then the reqId.
     */
    final RegistrationManager manager;
    private String packageName = null;
    private Messenger messenger = null;
    private String qua = null;
    private int reqId = 0;

    public RegisterTask(RegistrationManager manager, int reqid,ShortConnManager netConnection, String packageName, String qua,
                        Messenger messenger)
    {
        super(netConnection);
        this.manager = manager;
        this.packageName = packageName;
        this.messenger = messenger;
        this.qua = qua;
        this.reqId = reqid;
        PushLogger.logHighlight("do RegisterImpl...");
		LogUtil.LogD(RegistrationManager.TAG, "do RegisterImpl...");
    }

    @Override
    protected final com.qq.a.a.e buildRequest()
    {
        return WupFactory.createRegisterTokenPacket(this.packageName, this.qua);
    }

    @Override
    protected final void handleResponse(byte[] data, int length){
    	
   	 // Removal happens before parsing, so the pending entry is cleared even when data is null. In
   	 // that case no broadcast is sent at all.
   	 this.removeFromPending();
   	
        if (data != null){
            com.qq.a.a.e respPacket = JceDataHelper.createRespPacket(data);
            int resultCode = JceDataHelper.getResultCode(respPacket);
            RegisteTokenRsp tokenRsp = WupFactory.parseRegisterTokenRsp(
                    respPacket);
            // A result code of -1 counts as failure even if a token body parsed. Both failure
            // branches here report code 105.
            if (resultCode == -1){
            	TraceLog.error("RegisterImpl app " + this.packageName + " 注册失败, due to guid=0 reqid="+reqId);

                sendError(105);
            }else if (tokenRsp != null){
            	TraceLog.info("RegisterImpl app " + this.packageName + " 注册成功, token="+tokenRsp.sToken+" reqid="+reqId);

                String tokenid = tokenRsp.getSToken();
                PushLogger.logHighlight("do RegisterImpl sucess...");
        		LogUtil.LogD(RegistrationManager.TAG, "do RegisterImpl sucess...");
                
                Bundle bundle = new Bundle();
                bundle.putString("reqMethod", "register");
                bundle.putString("tokenId", tokenid);				                            
                bundle.putInt("ReqId", reqId);					
                
                // The reply goes to the requesting package by broadcast; the stored messenger and
                // qua are not used in it.
                TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.resp", packageName, "Key_Bundle", bundle);
               
            }else{
            	TraceLog.error("RegisterImpl app " + this.packageName + " 注册失败, token rsp invalid, result=" + resultCode + " reqid="+reqId);

                sendError(105);
            }
        }
    }

    private void sendError(int errCode){
         PushLogger.logHighlight("do RegisterImpl failed...");
 		LogUtil.LogD(RegistrationManager.TAG, "do RegisterImpl failed...");
 		
 		  Bundle bundle = new Bundle();
          bundle.putString("reqMethod", "register");
          bundle.putInt("errCode", errCode);				                            
          bundle.putInt("ReqId", reqId);
          
          TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.resp", packageName, "Key_Bundle", bundle);

    }
    
    /**
     * Locks the same registers map that register locks, so adding and removing tasks for a package
     * cannot interleave. reqId autoboxes to Integer, which matches the key register stored. The
     * package entry is dropped once its last reqId is gone, so no empty inner maps remain.
     */
    private void removeFromPending(){

        synchronized (this.manager.registers){
            Map regimpls =(Map) manager.registers.get(packageName);
            if (regimpls != null){
            	if (regimpls.containsKey(reqId)) {
					regimpls.remove(reqId);
				}
				if (regimpls.size() == 0) {
					this.manager.registers.remove(packageName);
				}
            }
        }
   	
   }

    /**
     * Both network endings clean up the pending entry before reporting, with ERR_NO_NETWORK here
     * and ERR_CANT_CONN_SVR below.
     */
    @Override
    protected final void onNetworkError(){
        TraceLog.error("RegisterImpl app " + this.packageName + " 注册失败, due to network is not ok");
        this.removeFromPending();
        this.sendError(TCMErrorCode.ERR_NO_NETWORK);

    }

    @Override
    protected final void onAllIpsFailed(){
    	TraceLog.error("RegisterImpl app " + this.packageName + " 注册失败, due to all ip is not ok");
        this.removeFromPending();
        this.sendError(TCMErrorCode.ERR_CANT_CONN_SVR);
    }

}
