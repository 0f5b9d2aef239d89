/*
 * Supplies the launcher's built-in theme: app icons are PNG files in the APK assets, while folder
 * backgrounds, pressed states and icon sizes come from ThemeBitmaps and dimension resources.
 * getIcon picks a file name for a component from one of three sources, tried in order: a table of
 * system app roles (only for packages with the system flag), a table of exact component names, and
 * finally the package name itself. getResourceInputStream then opens that file from a
 * density-specific folder, with a fallback folder. The two tables and the screen density are set
 * once in the constructor and only read afterwards.
 */
package com.tencent.qlauncher.theme;

import com.tencent.qube.memory.MemoryEngine;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.device.DeviceConfig;
import com.tencent.qlauncher.device.SystemApp;
import com.tencent.qube.utils.QubeLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultThemeLoader extends BaseThemeLoader
{
    private static final String TAG = "DefaultThemeLoader";
    /**
     * Asset folders tried by getResourceInputStream; each path ends with a slash so the file name
     * is appended directly.
     */
    private static final String RESOURCE_1080 = "launcher/default_theme/1080/";
    private static final String RESOURCE_720 = "launcher/default_theme/720/";
    private static final String RESOURCE_DEFAULT = "launcher/default_theme/default/";

    private final Context mContext;
    private final int mDensityDpi;
    private final DeviceConfig mDeviceConfig;
    /**
     * Maps a SystemApp role to its asset file name; it is consulted only when the package carries
     * the system flag.
     */
    private final Map mSystemAppIconMap;
    /**
     * Maps an exact ComponentName to an asset file name; it is scanned when no role icon applies,
     * and a match needs both package and class to be equal.
     */
    private final Map mOtherAppIconMap;

    public DefaultThemeLoader(Context context, String theme)
    {
        super(context, theme);
        mContext = context;
        // Read once here, so getResourceInputStream never sees a density change made after
        // construction.
        mDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
        mDeviceConfig = DeviceConfig.getInstance();
        mSystemAppIconMap = new HashMap(32);
        mOtherAppIconMap = new HashMap(64);

        mSystemAppIconMap.put(SystemApp.CALCULATOR, "calculator.png");
        mSystemAppIconMap.put(SystemApp.CALENDAR, "calendar.png");
        mSystemAppIconMap.put(SystemApp.CAMERA, "camera.png");
        mSystemAppIconMap.put(SystemApp.CLOCK, "clock.png");
        mSystemAppIconMap.put(SystemApp.FILE_MANAGER, "filemanager.png");
        mSystemAppIconMap.put(SystemApp.GALLERY, "gallery.png");
        mSystemAppIconMap.put(SystemApp.MAIL, "mail.png");
        mSystemAppIconMap.put(SystemApp.MARKET, "market.png");
        mSystemAppIconMap.put(SystemApp.MESSAGE, "sms.png");
        mSystemAppIconMap.put(SystemApp.MUSIC, "music.png");
        mSystemAppIconMap.put(SystemApp.PEOPLE, "people.png");
        mSystemAppIconMap.put(SystemApp.PHONE, "phone.png");
        mSystemAppIconMap.put(SystemApp.SETTING, "setting.png");
        mSystemAppIconMap.put(SystemApp.VOICE_SEARCH, "voicesearch.png");

        mOtherAppIconMap.put(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"), "googlemap.png");
    }

    /**
     * Chooses the folder by density: 480 dpi or more uses the 1080 folder, so 480 picks 1080 and
     * 320 picks 720. If the file is missing there, the default folder is tried, and an IOException
     * from that second open goes to the caller, which must close the returned stream.
     */
    private InputStream getResourceInputStream(String file) throws IOException
    {
        String resourceFolder = null;
        if (mDensityDpi >= 480) {
            resourceFolder = RESOURCE_1080;
        } else {
            resourceFolder = RESOURCE_720;
        }
        
        InputStream is = null;
        try
        {
            is = mContext.getAssets().open(resourceFolder + file);
        }
        catch (IOException ioe)
        {
            is = mContext.getAssets().open(RESOURCE_DEFAULT + file);
        }
        return is;
    }

    /**
     * Both the folder background and the pressed bitmap are built from the same FOLDER_BACKGROUND
     * and FOLDER_MASK pair.
     */
    @Override
    public Bitmap getFolderIconBackground()
    {
        return ThemeBitmaps.getFolderBackground(mContext, ThemeBitmaps.FOLDER_BACKGROUND, ThemeBitmaps.FOLDER_MASK);
    }

    @Override
    public Bitmap getIcon(CharSequence label, String packageName, String className)
    {
        Bitmap bitmap;
        bitmap = null;
        // Both names are needed to identify the component; a missing one yields no icon.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return null;
        }
        SystemApp systemApp;
        InputStream is;
        String imageName;
        // For any package without the system flag, systemApp stays null and the role table is
        // skipped entirely.
        if (isSystemApp(mContext, packageName))
            systemApp = mDeviceConfig.getSystemApp(packageName, className);
        else
            systemApp = null;
        if (systemApp == null || !mSystemAppIconMap.containsKey(systemApp))
        {
            imageName = null;
            Iterator iterator1 = mOtherAppIconMap.entrySet().iterator();
            while (iterator1.hasNext()) 
            {
                java.util.Map.Entry entry1 = (java.util.Map.Entry)iterator1.next();
                ComponentName componentName = (ComponentName)entry1.getKey();
                if (TextUtils.equals(packageName, componentName.getPackageName()) && 
                		TextUtils.equals(className, componentName.getClassName()))
                {
                    imageName = (String)entry1.getValue();
                    break;
                }
            }
            // Last resort is a file named after the package, e.g. com.example.app becomes
            // com.example.app.png, looked up in the same folders.
            if (TextUtils.isEmpty(imageName))
                imageName = (new StringBuffer()).append(packageName).append(".png").toString();
        } else
        {
            imageName = (String)mSystemAppIconMap.get(systemApp);
        }
        is = null;
        try
        {
            is = getResourceInputStream(imageName);
            // RGB_565 stores no alpha channel, so transparent areas of the PNG are not kept.
            bitmap = MemoryEngine.getInstance().decodeStreamWithConfig(is, android.graphics.Bitmap.Config.RGB_565, false);
        }
        catch (IOException ioe)
        {
            // Opening failed in both folders, so bitmap is still null here and the caller gets no
            // icon.
            return bitmap;
        }
        finally
        {
            // The stream is closed on every path that opened it, including after a failed decode;
            // a close failure is only logged.
            if (is != null)
                try
                {
                    is.close();
                }
                catch (IOException ioe)
                {
                    QubeLog.d("DefaultThemeLoader", ioe.getMessage());
                }
        }
        
        return bitmap;
    }

    /**
     * Pixel sizes come straight from dimension resources, not from the theme assets.
     */
    @Override
    public int getIconContentSize()
    {
        return mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_content_size);
    }

    @Override
    public int getIconTitlePadding()
    {
        return mContext.getResources().getDimensionPixelSize(R.dimen.app_icon_drawable_padding);
    }

    @Override
    public Bitmap getPressedBitmap()
    {
        return ThemeBitmaps.getPressedBackground(mContext, ThemeBitmaps.FOLDER_BACKGROUND, ThemeBitmaps.FOLDER_MASK);
    }

    /**
     * True only when the package is installed and has FLAG_SYSTEM; a null context, an empty name
     * or any lookup exception, such as the package not being installed, gives false.
     */
    public boolean isSystemApp(Context context, String pkgName)
    {
        boolean isSystemApp = false;
        if(context != null && !TextUtils.isEmpty(pkgName)) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
                if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isSystemApp = true;
                }
            } catch (Exception e) {}
        }
        return isSystemApp;
    }


    /**
     * No theme data is read up front; getIcon opens each asset on demand.
     */
    @Override
    public void loadTheme()
    {
    }
	
}
