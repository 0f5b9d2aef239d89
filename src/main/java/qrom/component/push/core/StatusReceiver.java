/*
 * Turns system and push-specific broadcasts into internal actions. Screen state is stored as a
 * ContextHolder flag (0 off, 1 on). Screen-on, connection-close, network-available and
 * environment-switch intents become events on the shared EventDispatcher, and tcm request intents
 * go to PushManager as register or unregister calls. Screen-on and every connectivity change,
 * whether or not the network is up, also count an active response in PushStat. Any exception is
 * logged as a warning and swallowed, which also skips that count.
 */
package qrom.component.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.stat.PushStat;

public final class StatusReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try{
            LogUtil.LogD("StatusReceiver", "sdk StatusReceiver receive broadcast is " + intent);

            String action = intent.getAction();
            if ("android.intent.action.SCREEN_OFF".equals(action)){
                ContextHolder.getInstance().setFlags(0);
            }else if ("android.intent.action.SCREEN_ON".equals(action)){
                ContextHolder.getInstance().setFlags(1);
                Object  event = new EventMessage(EventConstans.ID.EVENT_SCREEN_ON,
                        null, 0);
                EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_SCREEN_ON, (EventMessage) event);
            }else if ("qrom.component.push.action.closeLc".equals(action)){
                LogUtil.LogD("StatusReceiver", "StatusReceiver receive broadcast is qrom.component.push.action.closeLc");
                Object  event = new EventMessage(EventConstans.ID.EVENT_CLOSE_LC,
                        null, 0);
                EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_CLOSE_LC, (EventMessage) event);
            }else if ("qrom.compoent.tcm.action.req".equals(action)){
            	// Requests arrive as a bundle under Key_Bundle, and an intent without one is
            	// ignored. ReqId reads as 0 when absent, and an unknown reqMethod does nothing.
            	Bundle bundle = intent.getBundleExtra("Key_Bundle");
            	if(bundle != null){
            		String reqMethodName = bundle.getString("reqMethod");
            		String packagename = bundle.getString("packageName");
            		String qua = bundle.getString("qua");
            		int reqId = bundle.getInt("ReqId");
            		
            		if("register".equals(reqMethodName)){
            			PushManager.getInstance().register(reqId, packagename, qua);
            		}else if("unRegister".equals(reqMethodName)){
            			String tokenid = bundle.getString("tokenId");
            			// For unregister the bundle's tokenId, not its qua, is passed on.
            			PushManager.getInstance().unregister(reqId, packagename, tokenid);
            		}
            	}
            	 
            }else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)){
                // Only a change to an available network is dispatched; losing the network sends no
                // event.
                if (NetworkUtil.isNetworkAvailable(context))
                {
                    LogUtil.LogD("StatusReceiver", "StatusReceiver find network is ok");
                    EventMessage  msg = new EventMessage(EventConstans.ID.EVENT_SYSNET_CONNECTED,
                            null, 0);

                    EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_SYSNET_CONNECTED, msg);
                }
            }else if ("com.component.push.netflg.test".equals(action)){
                // Both netflg actions change the env file and then dispatch a forced-reconnect
                // event, so the switch is followed by a reconnect.
                NetEnvController.getInstance().createEnvFile();
                Object event = new EventMessage(EventConstans.ID.EVENT_FORCE_RECONN,
                        null, 0);
                EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_FORCE_RECONN, (EventMessage) event);
            }else if ("com.component.push.netflg.release".equals(action)){
                NetEnvController.getInstance().deleteEnvFile();
                Object event = new EventMessage(EventConstans.ID.EVENT_FORCE_RECONN, null, 0);
                EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_FORCE_RECONN, (EventMessage) event);
            }

            if (("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) || ("android.intent.action.SCREEN_ON".equals(action))){
                PushStat.getInstance().countActiveResp();
            }

        }catch (Exception e)
        {
           LogUtil.LogW("StatusReceiver", e);
        }
    }
}
