package com.tencent.qube.view.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.navigation.FolderHost;
import com.tencent.qube.engine.navigation.PageCallback;
import com.tencent.smtt.navigation.NavigationItem;

import java.util.List;

/**
 * a navigation folder made of a clickable title row and a content area
 * holding the folder's link groups. clicking the title expands or
 * collapses the content area.
 */
public class FolderView extends LinearLayout
        implements View.OnClickListener, FolderHost {

    private FolderTitleView titleView;
    private FolderContentView contentView;
    private int folderIndex = -1;
    private boolean expanded = false;
    private NavigationItem folder;
    private PageCallback iconLoader = null;

    // construction and initialization ----------------------------------------
    public FolderView(Context context) {
        super(context);
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * binds the folder data. nothing is built when the folder is null or has
     * no groups defined.
     **/
    public final void setFolder(NavigationItem item, int index, boolean expanded, PageCallback loader) {

        // configure the layout to behave vertically
        this.setOrientation(LinearLayout.VERTICAL);

        // assign meta-properties to the folder view
        this.folderIndex = index;
        // This flag is what isExpanded reports to the title and to the lines.
        this.expanded = expanded;

        // store navigation item for later reference
        this.folder = item;

        // store the icon loader for later use
        this.iconLoader = loader;

        // early out for the folder, title, or items not defined
        if (this.folder == null || this.folder.getLinkGroups() == null || this.folder.getLinkGroups().isEmpty()) {
            // halt immediately with nothing being drawn out
            return;
        }

        // create and associate the folder titleView for display
        this.createTitle(this.expanded);

        // create and associate the contentView area for display
        List list = this.folder.getLinkGroups();
        // Content is built up front, and shown expanded, only when isExpanded() is true. Otherwise it is
        // created on the first click.
        if (this.folder.isExpanded() == true) {
            this.createContent(list, this, true);
        }
    }

    // view lifecycle ---------------------------------------------------------
    private void createTitle(boolean autoExpandButton) {

        // early out when no navigation folder exists yet
        if (folder == null) return;

        // fetch the title and description of the folder
        String title = this.folder.getTitle();
        String desc = this.folder.getDescription();

        // build the title from the recommended layout resource
        titleView = (FolderTitleView) inflate(
                getContext(), R.layout.navigation_folder_title, null);

        // configure the title for the current folder use
        Drawable icon = null;
        if (iconLoader != null) {
            icon = iconLoader.getTitleIcon(this.folder.getIconId());
        }

        boolean arrow = this.folder.isExpanded();
        // Passing this as host makes the title's separator follow isExpanded.
        this.titleView.bindContent(title, desc, this.folderIndex, icon, arrow, this);

        // install a custom listener since we always drop the same event type
        this.titleView.setOnClickListener(this);

        // add the customized title to this folder view layout
        this.addView(this.titleView);
    }

    /**
     * create the view that holds the navigation links. the flag decides
     * whether the content area starts expanded or collapsed.
     **/
    private void createContent(List groups, FolderHost folderHost, boolean createFlag) {
        // early out for bad incoming link list
        if (groups == null || groups.isEmpty()) return;

        // create the content area using the provided list of navigation groups
        contentView = new FolderContentView(getContext());
        // folderIndex reaches every line as the index used in host.isExpanded.
        contentView.populate(groups, folderIndex, folderHost);

        // set the initial visibility of the content area
        if (createFlag) {
            // the content area will be expanded immediately after creation
            contentView.setVisibility(View.VISIBLE);

            // show the expanded arrow on the title
            titleView.setExpanded(true);
        }
        else {
            // the content area will be collapsed immediately after creation
            contentView.setVisibility(View.GONE);
        }

        // add the content area below the title
        this.addView(contentView,
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * hides the content area if it is visible and resets the title arrow.
     **/
    public final void collapse() {
        // halt immediately when panel IS NOT visible
        if (contentView == null
                || contentView.getVisibility() != View.VISIBLE) return;

        // hide the sub-panel
        contentView.setVisibility(View.GONE);

        // show the collapsed arrow on the title
        titleView.setExpanded(false);
    }

    @Override
    public void onClick(View view) {

        // Stays false if no content area could be created, so the arrow shows collapsed and false
        // is reported.
        boolean toggleState = false;

        // early out for events other than the view
        if (folder == null || view != this.titleView) return;

        // create a content view if one isn't already available
        if (contentView == null) {
            // create a collapsed content view for the folder
            createContent(this.folder.getLinkGroups(), this, false);
        }

        // toggle the content area visibility based on its current state
        if (contentView != null) {
            if (contentView.getVisibility() == View.VISIBLE) {
                // collapse folder to hide the content area from view
                this.collapse();
            }
            else {
                // expand the folder to reveal the content area
                contentView.setVisibility(View.VISIBLE);
                toggleState = true;
            }
        }

        // update the title arrow to the new state
        titleView.setExpanded(toggleState);

        if (iconLoader != null) {
            // report the new folder state
            iconLoader.scrollToFolder(this.folderIndex, toggleState);
        }
    }

    // public interface -------------------------------------------------------
    public final void expandTitle(boolean isExpanded) {
        this.expanded = isExpanded;
        // Runs after expanded is set, so the title reads the new value through isExpanded.
        this.titleView.updateSeparator();
    }

    /**
     * method routes the request for context details to the in-place context
     **/
    @Override
    public final Context getHostContext() {
        return this.getContext();
    }

    /**
     * returns whether this folder is expanded; the index is not used.
     **/
    @Override
    public final boolean isExpanded(int index) {
        return this.expanded;
    }

    public final void refresh() {
        // refresh the title view appearance if it is available
        if (this.titleView != null) {
            this.titleView.applyTheme();
            // The arrow is reset from the content area's actual visibility after applyTheme.
            if (this.contentView != null && this.contentView.getVisibility() == View.VISIBLE) {
                titleView.setExpanded(true);
            }
            else {
                titleView.setExpanded(false);
            }
        }

        // refresh the content view appearance if it is available
        if (this.contentView != null) {
            this.contentView.applyTheme();
        }
    }
}
