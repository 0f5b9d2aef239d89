package com.tencent.qube.view.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.navigation.FolderHost;
import com.tencent.qube.asset.StringUtils;

// title row of a navigation folder: icon, title, description, expand arrow and separator
public class FolderTitleView extends FrameLayout {
    private TextView titleText;
    private TextView descText;
    private View separatorView;
    private View iconView;
    private View arrowView;
    private FolderHost callback;
    private int itemIndex = -1;
    //default use the default skin icon
    private boolean useDefaultIcon = true;

    public FolderTitleView(Context context) {
        super(context);
    }

    public FolderTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The sub-views are looked up before applyTheme dereferences them, so this view has to be
     * inflated from a layout containing these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // cache references to key internal sub-views
        titleText = (TextView) findViewById(R.id.folder_title);
        descText = (TextView) findViewById(R.id.folder_desc);
        separatorView = findViewById(R.id.sperator);
        iconView = findViewById(R.id.folder_title_icon);
        arrowView = findViewById(R.id.folder_title_arrow);

        // trigger some initial theme application
        this.applyTheme();
    }

    /**
     * An empty title or description leaves the text already in the view.
     */
    public final void bindContent(String title, String desc, int index, Drawable icon, boolean arrow, FolderHost hostRef) {
        // store the incoming reference to the host folder
        this.callback = hostRef;

        // store the folder index for later use
        this.itemIndex = index;

        // apply text information to the title area
        if (!StringUtils.isEmpty(title)) {
            // assign title text to the title text view
            titleText.setText(title);
        }
        if (!StringUtils.isEmpty(desc)) {
            // assign description text to the desc text view
            descText.setText(desc);
        }

        // define the current theme index for resource acquisition
        int theme = BrowserEngine.getThemeIndex();

        // choose mode based on whether there is an explicit icon
        if (icon != null) {
            // assign icon based on explicit argument
            useDefaultIcon = false;
            iconView.setBackgroundDrawable(icon);
        }
        else {
            // remember to use the default icon for this view
            useDefaultIcon = true;
            iconView.setBackgroundResource(ThemeResources.ICON_BACKGROUNDS[theme]);
        }

        // display the correct arrow icon based on the flag
        if (arrow) {
            // apply the up-arrow (expanded) icon resource
            arrowView.setBackgroundResource(ThemeResources.ARROW_EXPANDED[theme]);
        }
        else {
            // apply the down-arrow (collapsed) icon resource
            arrowView.setBackgroundResource(ThemeResources.ARROW_COLLAPSED[theme]);
        }

        // hide the separator when the host reports the folder as expanded
        if (this.canShowSeparator()) {
            this.hideSeparator();
        }
    }


    /**
     * The arrow always follows the flag. The separator changes only while the host reports the
     * folder expanded; otherwise it is left as it is.
     */
    public final void setExpanded(boolean isExpanded) {
        // define the current theme index for resource acquisition
        int theme = BrowserEngine.getThemeIndex();

        // display the correct arrow icon based on the flag
        if (isExpanded) {
            // apply the up-arrow (expanded) icon resource
            arrowView.setBackgroundResource(ThemeResources.ARROW_EXPANDED[theme]);
        }
        else {
            // apply the down-arrow (collapsed) icon resource
            arrowView.setBackgroundResource(ThemeResources.ARROW_COLLAPSED[theme]);
        }

        // update the separator visibility if necessary
        if (this.canShowSeparator()) {
            if (isExpanded) {
                this.showSeparator();
            }
            else {
                this.hideSeparator();
            }
        }
    }

    public final void updateSeparator() {
        // hide the separator when the host reports the folder as expanded
        if (this.canShowSeparator()) {
            this.hideSeparator();
        }
    }

    // implementation -----------------------------
    // separator management
    private void hideSeparator() {
        separatorView.setVisibility(View.GONE);
    }

    private void showSeparator() {
        separatorView.setVisibility(View.VISIBLE);
    }

    /**
     * Without a host this returns false, so the separator keeps its current visibility.
     */
    private boolean canShowSeparator() {
        if (this.callback != null) {
            return this.callback.isExpanded(this.itemIndex);
        }
        return false;
    }

    /**
     * Also runs from onFinishInflate. The theme index must be in range for every ThemeResources
     * array used here.
     */
    public final void applyTheme() {
        int theme = BrowserEngine.getThemeIndex();
        // update the title background
        setBackgroundResource(ThemeResources.TITLE_BACKGROUNDS[theme]);

        // update the separator based on theme information
        separatorView.setBackgroundResource(ThemeResources.SEPARATOR_BACKGROUNDS[theme]);

        // refresh default icon background state if necessary
        if (this.useDefaultIcon) {
            iconView.setBackgroundResource(ThemeResources.ICON_BACKGROUNDS[theme]);
        }

        // update text color states for the title and description views
        ColorStateList colors = null;
        // title
            colors = this.getResources().getColorStateList(ThemeResources.TITLE_TEXT_COLORS[theme]);
            titleText.setTextColor(colors);
        // description
            colors = this.getResources().getColorStateList(ThemeResources.DESC_TEXT_COLORS[theme]);
            descText.setTextColor(colors);
    }
}
