/*
 * Exports the desktop layout through DesktopLayoutBuilder and reports on it with toasts.
 * onPreExecute shows a start toast, doInBackground makes the exportLayout call, and onPostExecute
 * picks a success or failure toast from its Boolean result. Every message uses the owning
 * SettingUserInfoView's context.
 */
package com.tencent.settings.v2;

import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.settings.utils.DesktopLayoutBuilder;

final class ExportLayoutTask extends CompatAsyncTask<Void, Void, Boolean> {
    DesktopLayoutBuilder builder = null;
    final SettingUserInfoView owner;

    public ExportLayoutTask(SettingUserInfoView owner)
    {
        this.owner = owner;
        // The builder is created once per task and bound to the owner's context.
        builder = new DesktopLayoutBuilder(owner.context);
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
        Toast.makeText(owner.context, R.string.build_layout_config_start, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final Boolean doInBackground(Void... params)
    {
        return builder.exportLayout();
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        
        String toastTxt = null;
        if (result)
        {
            // On success the export directory path is formatted into the success string; the
            // failure string takes no arguments.
            toastTxt = owner.context.getString(R.string.build_layout_config_success,
                "/tencent/qube/export");
        }
        else
        {
            toastTxt = owner.context.getString(R.string.build_layout_config_fail);
        }
        Toast.makeText(owner.context, toastTxt, Toast.LENGTH_SHORT).show();
    }
}
