/*
 * Keeps its own two-level message queue in front of a host handler: each send appends a Message to
 * the realtime queue (index 0) or the normal queue (index 1), then posts a marker message with
 * mMsgId at the front of the host's queue. processPendingMessages takes one message at a time,
 * realtime queue first, and passes it either to a NativeHighPriorityTimer or to the host's
 * handleMessage. All queue access is synchronized on mPendingMessages, so several threads can
 * send, query and remove messages.
 */
package com.tencent.smtt.os;

import android.os.Message;

import java.util.ArrayDeque;
import java.util.Iterator;

public class HighPriorityHandler {
	/**
	 * Index 0 is the realtime queue and index 1 the normal queue.
	 */
	private static final int PRIORITY_COUNT = 2;
	private MessageSendable mHandler;
	private int mMsgId;
	private PendingMessages mPendingMessages;

	public HighPriorityHandler(MessageSendable target, int msgId) {
		mHandler = target;
		mMsgId = msgId;
		mPendingMessages = new PendingMessages();
	}

	/**
	 * The marker carries only what = mMsgId, with obj left unset, and goes to the front of the
	 * host queue, ahead of anything already posted there.
	 */
	private void notifyHostHandler() {
		Message message = Message.obtain();
		message.what = mMsgId;
		mHandler.sendMessageAtFrontOfQueue(message);
	}

	public boolean hasMessage(int msg) {
		synchronized (mPendingMessages) {
			for (int i = 0; i < mPendingMessages.msgQueues.length; ++i) {
				Iterator<Message> it = mPendingMessages.msgQueues[i].iterator();
				while (it.hasNext()) {
					if (it.next().what == msg) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * obj is compared by reference, not with equals.
	 */
	public boolean hasMessage(int msg, Object obj) {
		synchronized (mPendingMessages) {
			for (int i = 0; i < mPendingMessages.msgQueues.length; ++i) {
				Iterator<Message> it = mPendingMessages.msgQueues[i].iterator();
				while (it.hasNext()) {
					Message message = it.next();
					if ((message.what == msg) && (message.obj == obj)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * At most one message is handled per call, and an empty queue does nothing. The message is
	 * taken under the lock but dispatched after the lock is released, so other threads can keep
	 * sending while a handler runs.
	 */
	public void processPendingMessages() {
		Message message;
		synchronized (mPendingMessages) {
			message = mPendingMessages.takeMessage();
		}
		if (message != null) {
			// -100 marks a native high-priority timer message
			if ((message.what == -100) && (message.obj != null) && (message.obj instanceof NativeHighPriorityTimer)) {
				((NativeHighPriorityTimer) message.obj).fired();
			} else {
				mHandler.handleMessage(message);
			}
		}
	}

	public void removeAllMessages() {
		synchronized (mPendingMessages) {
			for (int i = 0; i < mPendingMessages.msgQueues.length; ++i) {
				mPendingMessages.msgQueues[i].clear();
			}
		}
	}

	/**
	 * Removing through the iterator avoids ConcurrentModificationException while scanning both
	 * queues.
	 */
	public void removeMessages(int msg) {
		synchronized (mPendingMessages) {
			for (int i = 0; i < mPendingMessages.msgQueues.length; ++i) {
				Iterator<Message> it = mPendingMessages.msgQueues[i].iterator();
				while (it.hasNext()) {
					if (it.next().what == msg) {
						it.remove();
					}
				}
			}
		}
	}

	public void removeMessages(int msg, Object obj) {
		synchronized (mPendingMessages) {
			for (int i = 0; i < mPendingMessages.msgQueues.length; ++i) {
				Iterator<Message> it = mPendingMessages.msgQueues[i].iterator();
				while (it.hasNext()) {
					Message message = it.next();
					if ((message.what == msg) && (message.obj == obj)) {
						it.remove();
					}
				}
			}
		}
	}

	/**
	 * Normal priority: these messages are taken only when the realtime queue is empty, and in FIFO
	 * order within their queue.
	 */
	public void sendMessage(Message message) {
		synchronized (mPendingMessages) {
			mPendingMessages.msgQueues[1].addLast(message);
		}
		notifyHostHandler();
	}

	/**
	 * Realtime priority: goes ahead of every normal message that is already queued.
	 */
	public void sendRealtimeMessage(Message message) {
		synchronized (mPendingMessages) {
			mPendingMessages.msgQueues[0].addLast(message);
		}
		notifyHostHandler();
	}

	public interface MessageSendable {
		boolean sendMessageAtFrontOfQueue(Message message);

		void handleMessage(Message message);
	}

	private static class PendingMessages {
		ArrayDeque<Message>[] msgQueues;

		PendingMessages() {
			msgQueues = new ArrayDeque[HighPriorityHandler.PRIORITY_COUNT];
			for (int i = 0; i < msgQueues.length; ++i) {
				msgQueues[i] = new ArrayDeque<Message>();
			}
		}

		/**
		 * Returns the head of the lowest-index non-empty queue, or null if both are empty.
		 * Example: realtime empty and normal [a, b] returns a and leaves [b].
		 */
		Message takeMessage() {
			for (int i = 0; i < msgQueues.length; ++i) {
				if (!msgQueues[i].isEmpty()) {
					return msgQueues[i].removeFirst();
				}
			}
			return null;
		}
	}
}
