package com.tencent.qlauncher.model;

import java.util.List;

/** Told by a {@link FolderInfo} about each change of its contents and state. */
public interface FolderListener {
    void onItemAdded(AppShortcut item);

    void onItemsAdded(List items);

    void onItemRemoved(AppShortcut item);

    void onCleared();

    void onItemReplaced(AppShortcut oldItem, AppShortcut newItem);

    void onItemChanged(AppShortcut item);

    void onContentsChanged();

    void onTitleChanged(CharSequence title);

    void onUpdated();

    void onExpanded();
}
