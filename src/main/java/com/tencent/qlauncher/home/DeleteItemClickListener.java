/*
 * Click handler for a delete confirmation that records a count for item types 9 and 4. It removes
 * the item from the open folder and the model, or through the launcher UI. Then it clears the drag
 * object, reports the deletion and dismisses the dialog.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.folder.FolderPolicyHandler;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DeleteItemClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View paramView) {
  		// Only types 9 and 4 are counted; any other type skips the stat.
  		if(info.itemType == 9)
  		{
  			StatManager.recordCount("QLAUNCHER_WIFI_COUNT_413");
  		}
  		else if(info.itemType == 4)
  		{
  			StatManager.recordCount("QLAUNCHER_WIFI_COUNT_82");
  		}
  	  
  	  if (this.fromFolder)
  	  {
  	  	// The item leaves the folder view, the launcher model and the folder policy, and then its
  	  	// container is updated.
  	  	target.launcher.getLauncherUI().getFolder().removeItem(this.info);
  		LauncherApp.getInstance().getLauncherManager().deleteItem(this.info);
  		
  		FolderPolicyHandler.getInstance().removeItem(this.info);
  		LauncherApp.getInstance().getLauncherManager().updateContainer(this.info.container);
  	  }
  	  else
  	  {
  		  target.launcher.getLauncherUI().deleteItem(this.info);
  	  }
  	  
      // Runs on both paths, after the item is removed.
      target.launcher.getLauncherUI().setDragObject((DragObject)null);
      target.launcher.getLauncherUI().onItemDeleted();
      this.dialog.dismiss();
  }
  
  
  final DeleteDropTarget target;
  final FolderInfo info;
  final boolean fromFolder;
  final QubeAlertDialogV2 dialog;
  
  DeleteItemClickListener(DeleteDropTarget paramDeleteDropTarget, FolderInfo paramFolderInfo, boolean paramBoolean, QubeAlertDialogV2 paramQubeAlertDialogV2) 
  {
    target = paramDeleteDropTarget;
    info = paramFolderInfo;
    fromFolder = paramBoolean;
    dialog = paramQubeAlertDialogV2;
  }
}
