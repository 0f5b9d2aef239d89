package com.tencent.qlauncher.edit;

/**
 * One entry of the edit panel's tool tab: what it adds (type 4 folder, 6 widget, 7 shortcut,
 * 9 WeChat group folder), the id DefaultWorkspaceConfig builds it from, its title, the stat it
 * reports and the uri that tells whether the desktop already has it.
 */
final class EditMenuItem {
    final WorkSpaceEdit editor;
    final int titleRes;
    final int type;
    final int id;
    final String statKey;
    final String uri;
    /** Shown even when the desktop already holds the item. */
    final boolean alwaysVisible;

    EditMenuItem(WorkSpaceEdit editor, int titleRes, int type, int id, String statKey, String uri,
            boolean alwaysVisible) {
        this.editor = editor;
        this.titleRes = titleRes;
        this.type = type;
        this.id = id;
        this.statKey = statKey;
        this.uri = uri;
        this.alwaysVisible = alwaysVisible;
    }
}
