/*
 * Builds browser-chrome dialogs in the host UI context. The geolocation prompt fetches localized
 * strings by resource name and passes them to QBClient's permission request, and the user's answer
 * is forwarded to the webkit callback. The date and time chooser is set up from an integer type
 * index.
 */
package com.tencent.smtt.qube;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.smtt.widget.datetime.DateTimeType;
import com.tencent.smtt.widget.datetime.TagRepository;
import com.tencent.smtt.webkit.GeolocationPermissions;
import com.tencent.smtt.webkit.QBClient;
import com.tencent.smtt.webkit.QCubeClient;
import com.tencent.smtt.webkit.ResID;
import com.tencent.smtt.webkit.SmttPermissionRequestCallback;
import com.tencent.smtt.webkit.WebChromeClient;

public class QCWebChromeClient extends WebChromeClient
{
  public void onGeolocationPermissionsShowPrompt(String s, final GeolocationPermissions.Callback callback)
  {
    Context uiContext = ((QCubeClient)QBClient.getInstance(QCubeClient.class)).getUIContext();
    String title = uiContext.getString(ResID.getIdentifier(uiContext, "geo_permission_title", "string"));
    // The origin s fills the prompt string's format argument, so the text names the site that is
    // asking.
    String prompt = uiContext.getString(ResID.getIdentifier(uiContext, "geo_permission_prompt", "string"), s);
    String rememberChoice = uiContext.getString(ResID.getIdentifier(uiContext, "geo_remember_my_choice", "string"));
    QBClient.getInstance().smttRequestPermission(s, title, prompt, rememberChoice, new SmttPermissionRequestCallback()
    {
      public void onPermissionProvided(String origin, boolean allow, boolean retain)
      {
        callback.invoke(origin, allow, retain);
      }
    });
  }

  /**
   * type indexes DateTimeType.types(); a value outside that array throws
   * ArrayIndexOutOfBoundsException before anything is shown.
   */
  public void openDateTimeChooser(ValueCallback callback, int type)
  {
    TagRepository chooser = new TagRepository();
    chooser.setType(DateTimeType.types()[type]);
    chooser.setCallback(callback);
    chooser.show(((QCubeClient)QCubeClient.getInstance(QCubeClient.class)).getUIContext());
  }
}
