/*
 * Builds a minimal layout: a dock filled from the shared app types, plus the clock widget at cell
 * (0,0). Each dock entry gets the title at the same index in defaultTitles, is marked
 * unableRemove, and is recorded with addItem.
 */
package com.tencent.qlauncher.home;

import android.content.Context;

import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.UriWidgetInfo;

import java.util.ArrayList;
import java.util.List;

public class DefaultWorkspaceConfigChanghong extends DefaultWorkspaceConfigBase {
    public DefaultWorkspaceConfigChanghong(Context context) {
        super(context);
    }

    @Override
    public final List createDefaultItems() {
        List list = new ArrayList(8);
        DefaultAppManager factory = DefaultAppManager.getInstance();
        int hotseat = 0;
        // The slot advances only for app types that have a model, so the dock is packed left with
        // no gaps. It stops at getDockbarXCount, or earlier if the app types run out.
        for (int i = 0; i < appTypes.length && hotseat != LauncherManagerRefined.getDockbarXCount(); ++i) {
            AppShortcut typeItem = factory.getAppModel(appTypes[i]);
            if (typeItem != null) {
                typeItem.title = defaultTitles[i];
                typeItem.unableRemove = true;
                typeItem.setLocation(-101L,
                        hotseat, hotseat, 0);
                list.add(typeItem);
                addItem(typeItem);
                ++hotseat;
            }
        }

        UriWidgetInfo clockWidget = createWidgetInfo(context, 2000);
        clockWidget.setLocation(-100L,
                0, 0, 0);

        list.add(clockWidget);
        return list;
    }
}
