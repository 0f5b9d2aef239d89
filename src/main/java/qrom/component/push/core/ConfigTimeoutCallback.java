/*
 * When the owner's timer fires, settles a pending result: in mode 1 it sets status 4 and
 * dispatches only if the GUID check reports empty. In mode 2 with status 1 it sets status 3
 * without network, else status 4. It always returns false.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerEvent;
import qrom.component.push.base.timer.TimerListener;

final class ConfigTimeoutCallback implements TimerListener {
   final ConfigManager owner;

   ConfigTimeoutCallback(ConfigManager manager) {
      this.owner = manager;
   }

   @Override
   public final boolean onTimeout(TimerEvent event) {
      if(this.owner.curMode == 1) {
         if(ConfigManager.isGuidEmpty()) {
            this.owner.curStatus = 4;
            this.owner.dispatchResult();
         }
      } else if(this.owner.curMode == 2 && this.owner.curStatus == 1) {
         if(!ConfigManager.isNetworkAvailable()) {
            this.owner.curStatus = 3;
            this.owner.dispatchResult();
         } else {
            this.owner.curStatus = 4;
            this.owner.dispatchResult();
         }
      }

      return false;
   }
}
