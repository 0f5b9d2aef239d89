/*
 * Turns a list of ListItem entries into single-line TextView rows for a dialog menu. getView
 * builds a row once, with a fixed height, left padding, text size and a text color from default
 * resources or the theme, then binds the item's text and compound drawables on each call. The row
 * background depends on position: code 0 for the first row, 1 for middle rows and 2 for the last,
 * giving rounded top corners, square corners or rounded bottom corners. The default theme builds
 * these backgrounds here; otherwise ThemeLoader supplies them.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qube.display.DisplayHelper;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {
    private Context context;
    /**
     * getView casts each element to ListItem, so the list must hold only ListItem instances.
     */
    private List items;
    private boolean useDefaultTheme;

    public ItemListAdapter(Context con, List itemList, boolean defaultTheme) {
        this.context = con;
        this.items = itemList;
        this.useDefaultTheme = defaultTheme;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // A position at or past the end gives null, which getView treats as nothing to bind.
        if (this.items != null && this.items.size() > position) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused as it is, because its size, padding, text size and colors never
        // depend on position.
        if (convertView == null) {
            TextView textView = new TextView(this.context);
            view = textView;
            // The height is then replaced by the fixed menu row height.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) this.context.getResources().getDimension(
                    R.dimen.popup_text_menu_height);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) this.context.getResources().getDimension(
                    R.dimen.popup_text_menu_text_padding_left), 0, 0, 0);
            // getDimension already returns pixels, so the unit must be PX; the default unit of
            // setTextSize is sp and would scale the value again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context
                    .getResources().getDimension(
                            R.dimen.launcher_theme_dialog_size_title_text));
            if (this.useDefaultTheme) {
                textView.setTextColor(createTextColors());
            } else {
                textView.setTextColor(ThemeLoader.getInstance().getDialogListTextColors());
            }
        } else {
            view = convertView;
        }
        // With a null item, a recycled row keeps its previous text, drawables and background.
        ListItem listItem = (ListItem) getItem(position);
        if (listItem != null) {
            TextView textView = (TextView) view;
            textView.setCompoundDrawables(listItem.getLeftDrawable(),
                    listItem.getTopDrawable(), listItem.getRightDrawable(),
                    listItem.getBottomDrawable());
            textView.setCompoundDrawablePadding(listItem.drawablePadding);
            textView.setText(listItem.getText());
            // Position 0 is checked first, so a one-row list gets only rounded top corners. With
            // three rows, positions 0, 1 and 2 get codes 0, 1 and 2.
            if (position == 0) {
                textView.setBackgroundDrawable(getItemBackground(0));
            } else if ((this.items == null) || (position != (this.items.size() - 1))) {
                textView.setBackgroundDrawable(getItemBackground(1));
            } else {
                textView.setBackgroundDrawable(getItemBackground(2));
            }
            // Padding is set again after the background, because setting a background drawable
            // that has its own padding can replace the view's padding.
            textView.setPadding((int) this.context.getResources().getDimension(
                    R.dimen.popup_text_menu_text_padding_left), 0, 0, 0);
        }
        return view;
    }

    /**
     * ColorStateList uses the first state set that matches, so pressed wins over disabled (the
     * negated enabled attribute). The last set, holding 0, matches every state and acts as the
     * fallback.
     */
    private static ColorStateList createTextColors() {
        int[][] states = {
                {
                        android.R.attr.state_pressed
                },
                {
                        -android.R.attr.state_enabled
                },
                {
                        0
                }
        };
        return new ColorStateList(states, new int[]{
                resolveColor(R.color.launcher_default_dialog_button_color_text_pressed),
                resolveColor(R.color.launcher_default_dialog_button_color_text_disabled),
                resolveColor(R.color.launcher_default_dialog_button_color_text_normal)
        });
    }

    /**
     * Colors come from the application's resources, not from the adapter's context.
     */
    private static int resolveColor(int resourceId) {
        return LauncherApp.getInstance().getResources().getColor(resourceId);
    }

    /**
     * The argument is the background code 0, 1 or 2, not a list position.
     */
    private StateListDrawable getItemBackground(int position) {
        StateListDrawable drawable;
        if (this.useDefaultTheme) {
            drawable = createItemBackground(position);
        } else {
            drawable = ThemeLoader.getInstance().createListItemBackground(position);
        }
        return drawable;
    }

    /**
     * Only the pressed state gets a filled GradientDrawable in the pressed color; every other
     * state gets a transparent ColorDrawable. Radii are 8 dp times density, so density 2.0 gives
     * 16 px. Radius pairs run top-left, top-right, bottom-right, bottom-left, so code 0 rounds the
     * top two corners, code 2 rounds the bottom two, and code 1 leaves all corners square.
     */
    private static StateListDrawable createItemBackground(int position) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable colorDrawable = new ColorDrawable(0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        float scale = DisplayHelper.getInstance().getDensity();
        if (position == 0) {
            float radiu = scale * 8.0f;
            gradientDrawable.setCornerRadii(new float[]{
                    radiu, radiu, radiu, radiu, 0.0f, 0.0f, 0.0f, 0.0f
            });
        } else if (position == 2) {
            float radiu = scale * 8.0f;
            gradientDrawable.setCornerRadii(new float[]{
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    radiu,
                    radiu,
                    radiu,
                    radiu
            });
        }
        gradientDrawable.setColor(resolveColor(R.color.launcher_theme_dialog_list_item_color_bg_pressed));
        stateListDrawable.addState(new int[]{
                android.R.attr.state_pressed
        }, gradientDrawable);
        // An empty state set matches any state, so it must come after the pressed entry or it
        // would win every time.
        stateListDrawable.addState(new int[0], colorDrawable);
        return stateListDrawable;
    }
}
