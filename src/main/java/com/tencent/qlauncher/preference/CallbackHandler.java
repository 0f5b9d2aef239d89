/*
 * Relays messages to the listeners held by a FeedbackManager on the thread of the given looper.
 * The what code picks the event: 1 and 2 notify feedback listeners with a list or a text, and 3 to
 * 6 notify progress listeners with values from arg1, arg2 and, for 3, the manager's totalCount.
 */
package com.tencent.qlauncher.preference;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

final class CallbackHandler extends Handler {
   final FeedbackManager manager;

   CallbackHandler(FeedbackManager feedbackManager, Looper paramLooper) {
      super(paramLooper);
      this.manager = feedbackManager;
   }

   @Override
   public final void handleMessage(Message paramMessage) {
      // arg1 serves every case: the list tag for 1, unused for 2, and the first progress argument
      // for 3 to 6.
      int arg1 = paramMessage.arg1;
      switch(paramMessage.what) {
         case 1:
            ArrayList arrayList = (ArrayList)paramMessage.obj;
            // Holding the list's monitor keeps code that synchronizes on the same list from
            // changing it mid-loop.
            synchronized(this.manager.feedbackListeners) {
               Iterator iterator = this.manager.feedbackListeners.iterator();

               while(iterator.hasNext()) {
                  ((FeedbackListener)iterator.next()).onListLoaded(arrayList, arg1);
               }
               // This break exits both the lock and the switch, so no case falls through to the
               // next.
               break;
            }
         case 2:
            String text = (String)paramMessage.obj;
            synchronized(this.manager.feedbackListeners) {
               Iterator iterator = this.manager.feedbackListeners.iterator();

               while(iterator.hasNext()) {
                  ((FeedbackListener)iterator.next()).onText(text);
               }
               break;
            }
         case 3:
            // totalCount is read from the manager at dispatch time, not when the message was
            // posted.
            int code = paramMessage.arg2;
            synchronized(this.manager.progressListeners) {
               Iterator iterator = this.manager.progressListeners.iterator();

               while(iterator.hasNext()) {
                  ((ProgressListener)iterator.next()).onProgressWithCode(code, arg1, this.manager.totalCount);
               }
               break;
            }
         case 4:
            int total = paramMessage.arg2;
            synchronized(this.manager.progressListeners) {
               Iterator iterator = this.manager.progressListeners.iterator();

               while(iterator.hasNext()) {
                  ((ProgressListener)iterator.next()).onProgressWithCode(0, arg1, total);
               }
               break;
            }
         case 5:
            int value = paramMessage.arg2;
            synchronized(this.manager.progressListeners) {
               Iterator iterator = this.manager.progressListeners.iterator();

               while(iterator.hasNext()) {
                  ((ProgressListener)iterator.next()).onProgress(arg1, value);
               }
               break;
            }
         // Same as case 5, but the second value is fixed at -1 and arg2 is ignored.
         case 6:
            synchronized(this.manager.progressListeners) {
               Iterator iterator = this.manager.progressListeners.iterator();

               while(iterator.hasNext()) {
                  ((ProgressListener)iterator.next()).onProgress(arg1, -1);
               }
               break;
            }
         default:
            break;
      }

   }
}
