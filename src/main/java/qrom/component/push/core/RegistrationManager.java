package qrom.component.push.core;

import android.os.Messenger;

import java.util.Hashtable;
import java.util.Map;

import qrom.component.push.base.utils.TraceLog;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ShortConnManager;

public class RegistrationManager
{
    static final String TAG = RegistrationManager.class.getSimpleName();
    Map registers;
    Map unregisters;
    private ShortConnManager netConnection = null;

    public RegistrationManager(ShortConnManager paramIntConnManager)
    {
        this.registers = new Hashtable();
        this.unregisters = new Hashtable();

        this.netConnection = paramIntConnManager;
    }

    public final void register(int reqid, String paramString1, String paramString2, Messenger paramMessenger)
    {
        synchronized (this.registers){
            Map regimpls =(Map) this.registers.get(paramString1);
            if (regimpls == null){
                regimpls = new Hashtable();
                this.registers.put(paramString1, regimpls);
            }
            if ((regimpls != null) && (!regimpls.containsKey(reqid))){
                TraceLog.info("RegisterImpl app " + paramString1 + " 开始注册, guid="+UserInfo.getInstance().getGuid()+" reqid="+reqid);
                RegisterTask localRegisterImpl = new RegisterTask(this,reqid,netConnection,paramString1,paramString2,paramMessenger);
                regimpls.put(reqid, localRegisterImpl);
                localRegisterImpl.connect();
            }
        }
       
    }

    public final void unRegister(int reqid, String paramString1, String paramString2, Messenger paramMessenger)
    {
        synchronized (this.unregisters){
            Map localHashtable =(Map) this.unregisters.get(paramString1);
            if (localHashtable == null){
                localHashtable = new Hashtable();
                this.unregisters.put(paramString1, localHashtable);
            }
            if ((localHashtable != null) && (!localHashtable.containsKey(reqid))){
                TraceLog.info("UnRegisterImpl app " + paramString1 + " 开始反注册, guid="+UserInfo.getInstance().getGuid()+" reqid="+reqid);
                UnRegisterTask localUnRegisterImpl = new UnRegisterTask(this,reqid,netConnection,paramString1,paramString2,paramMessenger);
                localHashtable.put(reqid, localUnRegisterImpl);
                localUnRegisterImpl.connect();
            }
        }
     
    }

}
