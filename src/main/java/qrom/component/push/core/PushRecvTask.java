/*
 * Carries one received buffer onto the push work thread and passes it to onRawData with connection
 * type 2.
 */
package qrom.component.push.core;

final class PushRecvTask implements Runnable {
	final PushManager manager;
	final byte[] data;
	final int reqLen;
	
	PushRecvTask(PushManager pm,byte[] data, int reqLen){
		this.manager=pm;
		this.data=data;
		this.reqLen=reqLen;
	}
	
    @Override
    public final void run() {
    	this.manager.onRawData(2, data,reqLen);
    }
}
