package com.tencent.qlauncher.home;

final class WidgetDeleteThread extends Thread {
    final HomeScreenController owner;
    final int widgetId;

    WidgetDeleteThread(HomeScreenController owner, String name, int widgetId) {
        super(name);
        this.owner = owner;
        this.widgetId = widgetId;
    }

    public final void run() {
        this.owner.widgetHost.deleteAppWidgetId(this.widgetId);
    }
}
