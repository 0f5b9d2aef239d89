/*
 * Queues task data for a long-lived socket link, sends it from a work thread, and resolves each
 * result on a separate send thread 150 ms later. The constructor's task is both the first queued
 * item and the template whose model type, oper type, priority, service flag, url and reqId
 * copyConfig stamps onto every task it is handed. sendRequest must run first so that initThreads
 * creates both HandlerThreads. MSG_DATA_SEND_DELAYED then drains the queue, and each successful
 * send posts MSG_DATA_RESOLVE, which may retry other channels before handleResult. release removes
 * queued messages and quits both threads before the base cleanup.
 */
package qrom.component.wup.longlink;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import qrom.component.wup.socket.ChannelSelector.ChannelResult;
import qrom.component.wup.socket.SocketLongRequester;
import qrom.component.wup.util.WupLog;
import qrom.component.wup.util.WupUtil;

/**
 * 长链接任务：缓存待发送的任务数据，通过工作线程发送，并在发送线程中延时解析结果。
 */
public final class LongLinkTask extends BaseTask implements Handler.Callback {
	private static final String TAG = "QROM-QubeWupLongLinkTask";

	/**
	 * @Fields MSG_DATA_SEND : 缓存任务
	 */
	private static final int MSG_DATA_SEND = 1;
	/**
	 * Handled on the work thread: empties pendingTasks and sends each item.
	 */
	private static final int MSG_DATA_SEND_DELAYED = 2;
	/**
	 * Posted to the send thread after a successful send; resolves the result through tryChannels.
	 */
	private static final int MSG_DATA_RESOLVE = 3;

	/**
	 * Filled by the constructor and MSG_DATA_SEND, and emptied from the front by run() and
	 * MSG_DATA_SEND_DELAYED.
	 */
	private List pendingTasks = new ArrayList();
	/**
	 * Both thread/handler pairs use this object as callback; initThreads creates them lazily and
	 * release clears them.
	 */
	private HandlerThread workThread = null;
	private Handler workHandler = null;

	private HandlerThread sendThread = null;
	private Handler sendHandler = null;

	/**
	 * 长链接任务模板，后续任务的配置从此复制，超时未配则使用默认值填充
	 */
	private TaskData templateTask;

	/**
	 * 
	 * Qube.WUP.LongLinkTask constructor
	 * <p>
	 * 
	 * <pre>
	 * @param parameter
	 * @param listener 监听器
	 * @param defaultAddress 长连接地址
	 * </pre>
	 * 
	 */
	public LongLinkTask(TaskData parameter, TaskListener listener, String defaultAddress) {
		// The same object becomes current task, template and first queued item, so a default url
		// filled in here also reaches every task that copyConfig is applied to.
		taskData = parameter;
		if (WupUtil.isEmpty(taskData.url)) {
			// 默认长链接地址在此
			taskData.url = defaultAddress;
		}
		this.listener = listener;
		this.templateTask = parameter;
		pendingTasks.add(parameter);

		running = true;
		// 启动超时
		startTask();
	}

	/*
	 * 启动超时计时
	 */
	@Override
	protected final void startTask() {
		// 启动超时，默认10分钟；
		startTimeout(taskData);
	}

	@Override
	protected final void initSender() {
		/**
		 * 启动socket网络服务(初始化转发规则等)
		 */
		if (requester == null) {
			requester = new SocketLongRequester();
		}
	}

	@Override
	public final void run() {
		WupLog.debug(TAG, "run");
		/*
		 * 校验要发送的数据！ 如果发送缓存有数据，则移除第0个并发送
		 */
		if (pendingTasks == null || pendingTasks.isEmpty()) {
			return;
		}

		// run() takes only one item; the rest wait for another run or for the send-delayed
		// message.
		taskData = (TaskData) pendingTasks.remove(0);

		copyConfig(taskData);

		// 开始执行数据交互任务！
		super.run();
	}

	/**
	 * copy config
	 * 
	 * @param taskData2
	 */
	private void copyConfig(TaskData taskData2) {
		/*
		 * 使用模板任务的参数覆盖，超时未配则使用默认参数填充。
		 */
		if (templateTask != null && taskData2 != null) {
			taskData2.modelType = templateTask.modelType;
			taskData2.operType = templateTask.operType;
			taskData2.priority = templateTask.priority;
			taskData2.serviceSave = templateTask.serviceSave;
			taskData2.url = templateTask.url;
			taskData2.reqId = templateTask.reqId;
			// A timeout of 0 or less becomes 600000 ms, ten minutes, the same default used in
			// startTimeout.
			if (taskData2.timeout <= 0) {
				taskData2.timeout = 600000;
			}
		}
	}

	private void tryChannels(TaskData currTaskData) {
		SocketLongRequester sender = (SocketLongRequester) requester;
		/*
		 * 尝试弱网选路重新发送 1.当前网络通道错误！ 2.重试机制 3.重试次数大于0
		 */
		ChannelResult result = sender.getResult();
		// Retries only when no result came back, the requester reports error code -5 and retries
		// remain; with retryCount 3, resend is tried with indexes 0, 1 and 2 until one returns a
		// result.
		if (result == null && -5 == sender.errorCode && currTaskData.retryCount > 0) {
			for (int i = 0; i < currTaskData.retryCount; i++) {
				result = sender.resend(i, currTaskData);
				if (result != null) {
					break;
				}
			}
		}
		// Receives null when every resend failed.
		handleResult(result, currTaskData);
	}

	@Override
	public final void release() {
		// Pending messages are removed and the references cleared, so a later sendRequest rebuilds
		// fresh threads through initThreads.
		if (workHandler != null) {
			workHandler.removeMessages(MSG_DATA_SEND);
			workHandler.removeMessages(MSG_DATA_SEND_DELAYED);
			workHandler = null;
		}

		if (workThread != null) {
			workThread.quit();
			workThread = null;
		}

		if (sendHandler != null) {
			sendHandler.removeMessages(MSG_DATA_RESOLVE);
			sendHandler = null;
		}

		if (sendThread != null) {
			sendThread.quit();
			sendThread = null;
		}

		super.release();
	}

	/**
	 * onReceive(收到服务端返回数据时调用此方法)
	 */
	@Override
	public final void onReceive(byte[] responseData, TaskData currTaskData) {
		// 已返回，重新启动超时
		startTimeout(currTaskData);

		/**
		 * 将数据传递给上层
		 */
		super.onReceive(responseData, currTaskData);
	}

	/**
	 * Nothing to reset here; the queue and threads are cleared only by release.
	 */
	@Override
	protected final void onReset() {
	}

	/**
	 * 发送请求
	 * <p>
	 * 
	 * <pre>
	 * 1.初始化线程相关对象。
	 * --------------------------------------------------
	 * 2.通知工作线程执行长链接发送。
	 * </pre>
	 */
	public final void sendRequest() {
		/*
		 * 初始化线程相关对象！
		 */
		initThreads();

		/*
		 * 执行长链接发送
		 */
		workHandler.sendEmptyMessage(MSG_DATA_SEND_DELAYED);
	}

	/**
	 * initThreads
	 */
	private void initThreads() {
		// Each thread is created only when missing, so repeated sendRequest calls reuse them; -1
		// is passed as the thread priority.
		if (workThread == null) {
			// 命名发送线程，便于维护
			workThread = new HandlerThread("QubeWupLongLinkTask : " + taskName(), -1);
			workThread.start();
		}

		// getLooper waits until the started thread has prepared its looper, so the handler is
		// bound to a live loop.
		if (workThread.getLooper() != null && workHandler == null) {
			workHandler = new Handler(workThread.getLooper(), this);
		}

		if (sendThread == null) {
			// 命名发送线程，便于维护
			sendThread = new HandlerThread("QubeWupLongLinkTask : " + taskName(), -1);
			sendThread.start();
		}

		if (sendThread.getLooper() != null && sendHandler == null) {
			sendHandler = new Handler(sendThread.getLooper(), this);
		}
	}

	/**
	 * 启动超时 startTimeout
	 * 
	 * @param taskData2
	 *        <p>
	 *        1、添加默认长链接时间。如未配超时时间，则使用10分钟超时设置！
	 */
	private void startTimeout(TaskData taskData2) {
		if (taskData2 == null) {
			WupLog.warn(TAG, "startTimeout taskData is null");
			return;
		} else {
			/*
			 * 未配modeltype时，使用模板任务的modeltype和opertype！
			 */
			if (templateTask != null && taskData2.modelType <= 0) {
				// Model and oper type come from the template only when modelType is 0 or less.
				taskData2.modelType = templateTask.modelType;
				taskData2.operType = templateTask.operType;
			}
			// 长链接时差设置！将配置层超时时间改成10分钟！
			if (taskData2.timeout <= 0) {
				// 10 * 60 * 1000 ms is ten minutes.
				taskData2.timeout = 10 * 60 * 1000L;
			}

			if (listener != null) {
				listener.onStartTimeout(taskData2);
			}
		}
	}

	// 处理消息机制
	@Override
	public final boolean handleMessage(Message msg)
	{
		switch (msg.what) {
		/**
		 * MSG_DATA_SEND！ 缓存任务
		 */
		case MSG_DATA_SEND: {
			// Only queues the item; it goes out with the next MSG_DATA_SEND_DELAYED.
			final TaskData taskData = (TaskData) msg.obj;
			pendingTasks.add(taskData);
			break;
		}

		/**
		 * MSG_DATA_SEND_DELAYED！ 执行发送请求
		 */
		case MSG_DATA_SEND_DELAYED: {
			/*
			 * 每次进来检验是否初始化sendThread！
			 */
			// 初始化线程相关对象,防在recycle后遗留未处理的Message!
			if (sendHandler == null) {
				// Rebuilds the threads if this message is handled after release cleared the
				// handlers.
				if (workThread == null || sendHandler == null) {
					// 初始化线程相关对象！
					initThreads();
				}
			}

			WupLog.debug(TAG, "run");
			// Logs the taskData field, i.e. the last task set by the constructor or run(), not the
			// items sent below.
			WupLog.info(TAG, "发送请求     ModelType = " + taskData.modelType + " mOperType = " + taskData.operType + "  mreqId = " + taskData.reqId + "  url: " + taskData.url);

			// 启动网络服务(初始化转发规则等)
			initSender();

			// 获取本次要发送的数据！
			int pendingSize = pendingTasks.size();

			// The size is read once, so items added during the loop wait for the next send
			// message.
			for (int i = 0; i < pendingSize; i++) {
				WupLog.debug(TAG, "onSendService -> mCacheData size = " + pendingSize + "  index = " + i);

				TaskData tmpTaskData = (TaskData) pendingTasks.remove(0);

				copyConfig(tmpTaskData);

				// 发送请求数据,如果发送成功，则延时解析结果！
				if (((SocketLongRequester) requester).send(tmpTaskData)) {
					// A failed send reports a null result at once; a successful one is resolved on
					// the send thread after 150 ms, leaving the work thread free to send the next
					// item.
					Message msgSendDelayed = sendHandler.obtainMessage(MSG_DATA_RESOLVE, tmpTaskData);
					sendHandler.sendMessageDelayed(msgSendDelayed, 150L);
				} else {
					// 直接回调错误发送失败！
					handleResult(null, tmpTaskData);
				}
			}
			break;
		}

		/**
		 * MSG_DATA_RESOLVE 执行数据解析
		 */
		case MSG_DATA_RESOLVE: {
			final TaskData currTaskData = (TaskData) msg.obj;

			tryChannels(currTaskData);
			break;
		}

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}

}
