/*
 * Starts register and unregister network tasks for each package and request id. Each task in
 * flight is kept in a two-level map, keyed by package name and then reqId, so a repeat call with
 * the same pair is ignored until the task removes itself. Both maps are Hashtables shared with
 * RegisterTask and UnRegisterTask, which lock the same outer map when they clean up.
 */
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

    public RegistrationManager(ShortConnManager netConnection)
    {
        this.registers = new Hashtable();
        this.unregisters = new Hashtable();

        this.netConnection = netConnection;
    }

    /**
     * The task is stored before connect() so that an ending reached during connect, such as no
     * network or an empty address list, can still find and remove it. This works because it
     * re-enters this same monitor on the same thread.
     */
    public final void register(int reqid, String packageName, String qua, Messenger messenger)
    {
        synchronized (this.registers){
            Map regimpls =(Map) this.registers.get(packageName);
            if (regimpls == null){
                regimpls = new Hashtable();
                this.registers.put(packageName, regimpls);
            }
            if ((regimpls != null) && (!regimpls.containsKey(reqid))){
                TraceLog.info("RegisterImpl app " + packageName + " 开始注册, guid="+UserInfo.getInstance().getGuid()+" reqid="+reqid);
                RegisterTask registerTask = new RegisterTask(this,reqid,netConnection,packageName,qua,messenger);
                regimpls.put(reqid, registerTask);
                registerTask.connect();
            }
        }
       
    }

    /**
     * Mirrors register using the unregisters map and UnRegisterTask. The two maps are separate, so
     * a register and an unregister with the same reqId can run at the same time.
     */
    public final void unRegister(int reqid, String packageName, String qua, Messenger messenger)
    {
        synchronized (this.unregisters){
            Map unregimpls =(Map) this.unregisters.get(packageName);
            if (unregimpls == null){
                unregimpls = new Hashtable();
                this.unregisters.put(packageName, unregimpls);
            }
            if ((unregimpls != null) && (!unregimpls.containsKey(reqid))){
                TraceLog.info("UnRegisterImpl app " + packageName + " 开始反注册, guid="+UserInfo.getInstance().getGuid()+" reqid="+reqid);
                UnRegisterTask unRegisterTask = new UnRegisterTask(this,reqid,netConnection,packageName,qua,messenger);
                unregimpls.put(reqid, unRegisterTask);
                unRegisterTask.connect();
            }
        }
     
    }

}
