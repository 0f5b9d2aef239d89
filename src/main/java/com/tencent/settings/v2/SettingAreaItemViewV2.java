/*
 * A settings row built on RelativeLayout, with an optional icon at the left, a title, and an
 * accessory on the right whose kind is chosen by a byte item type. The types are 2 switch, 3 radio
 * button, 4 arrow, 5 text, 6 underlined link text and 7 a custom view; type 1 turns the title into
 * a disabled description. setup adds the icon, then the accessory, then the title, because the
 * title's layout rules point at the icon and accessory ids only when those views already exist.
 * Fixed child ids let showMoreSign, showNewVersionIcon and hideNewIcon rewire the title around an
 * optional badge. Typed getters and setChecked cast the accessory according to itemType, and
 * setVisibility reports real changes to a VisibilityListener.
 */
package com.tencent.settings.v2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.RadioButtonV2;
import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.qube.memory.CacheableImageView;

public class SettingAreaItemViewV2 extends RelativeLayout {

    /** 设置区域条目各部件视图id */
    final int iconId = 1;
    /**
     * These ids only need to be distinct among this row's children, where RIGHT_OF and LEFT_OF
     * rules resolve them. Parameters named iconId or titleId in the constructors and loaders are
     * resource ids and shadow these fields; methods without such a parameter use these view ids.
     */
    final int titleId = 2;
    final int accessoryId = 3;
    final int newIconId = 4;

    /** 图标 */
    private CacheableImageView iconView = null;

    /** 项目标题 */
    private TextView titleView = null;

    /** 附加组件，可以是开关、文字、单选按钮等 */
    private View accessoryView = null;

    /**
     * Called from setVisibility only when the visibility value actually changes.
     */
    private VisibilityListener listener = null;

    /**
     * For these size fields 0 means unset, and the getters then fall back to dimension resources.
     */
    private int iconWidth;
    private int iconHeight;
    private int titlePaddingLeft;
    private int height;
    /**
     * Set once at construction; setChecked, the getters and setAccessoryText cast the accessory
     * based on it.
     */
    private byte itemType;
    private ImageView newIconView = null;

    public SettingAreaItemViewV2(Context context) {
        // Type 0 with resource ids 0 yields an empty row: no icon, no accessory and no title.
        this(context, null, (byte) 0, 0);
    }

    /**
     * 设置区域条目
     * 
     * @param context
     * @param tag
     * @param type
     * @param titleId
     *            type为7时，此参数无效
     */
    public SettingAreaItemViewV2(Context context, Object tag, byte type, int titleId) {
        this(context, tag, type, 0, titleId);
    }

    /**
     * 设置区域条目
     * 
     * @param context
     * @param tag
     * @param type
     * @param iconId
     *            type为7时，此参数无效
     * @param titleId
     *            type为7时，此参数无效
     */
    public SettingAreaItemViewV2(Context context, Object tag, byte type, int iconId, int titleId) {
        this(context, tag, type, iconId, titleId, 0);
    }

    /**
     * @param textId
     *            type为5(文字)或6(链接)时，此参数为文字内容id 否则为布局layout id
     */
    public SettingAreaItemViewV2(Context context, Object tag, byte type, int iconId, int titleId, int textId) {
        super(context);
        // The row itself takes presses; children use duplicateParentState so their drawable states
        // follow the row's pressed and enabled state.
        setClickable(true);

        setTag(tag);
        setup(type, iconId, titleId, textId);
    }

    public SettingAreaItemViewV2(Context context, Object tag, View view) {
        super(context);
        setClickable(true);

        setTag(tag);
        // Type 7 rows skip setup, so they have no icon or title and the given view becomes the
        // full-width accessory; a null view leaves the row empty.
        itemType = 7;
        setAccessory(itemType, null, view);
    }

    public SettingAreaItemViewV2(Context context, Object tag, int layoutId) {
        super(context);
        setClickable(true);

        setTag(tag);
        itemType = 7;
        configureType(itemType, layoutId);
    }

    public SettingAreaItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A row inflated from XML starts as type 0 with no children; setTitle can add a title
        // later.
        setup((byte) 0, 0, 0, 0);
    }

    private void setup(byte type, int iconId, int titleId, int textId) {
        // itemType must be set first because addTitle uses it to choose the description style for
        // type 1.
        itemType = type;
        loadIcon(iconId);
        // The accessory is added before the title so addTitle can anchor the title LEFT_OF it.
        configureType(type, textId);
        addTitleFromResource(titleId);
    }

    public final void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * 加载图标
     * 
     * @param iconId
     */
    private void loadIcon(int iconId) {
        Drawable icon = null;
        // An id of 0 or less means no icon, and addIconView then adds nothing.
        if (iconId > 0) {
            icon = getResources().getDrawable(iconId);
        }
        addIconView(icon);
    }

    /**
     * 将图标添加到条目中
     * 
     * @param icon
     */
    private void addIconView(final Drawable icon) {
        if (icon != null) {
            // 创建图标
            iconView = new CacheableImageView(getContext());
            iconView.setId(iconId);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setDuplicateParentStateEnabled(true);
            iconView.setImageDrawable(icon);

            // 布局和加入图标到条目中
            final LayoutParams lp = new LayoutParams(getIconWidth(), getIconHeight());
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            addView(iconView, lp);
        }
    }

    /**
     * 将标题添加到条目中
     * 
     * @param titleId
     */
    private void addTitleFromResource(int titleId) {
        String text = null;
        if (titleId > 0) {
            text = getResources().getString(titleId);
        }
        addTitle(text);
    }

    private void addTitle(CharSequence text) {
        if (text != null) {
            // 创建标题
            titleView = new TextView(getContext());
            titleView.setId(titleId);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setDuplicateParentStateEnabled(true);
            // Multi-line titles are allowed, so long text wraps instead of being cut to one line.
            titleView.setSingleLine(false);

            // 类型1为描述性文字
            if (itemType == 1) {
                // Description rows disable the whole row and use a plain colour rather than a
                // state list.
                setEnabled(false);

                final int textsize = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_description_textSize);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
                titleView.setTextColor(getResources().getColor(R.color.v2_setting_area_item_description_color));
            }
            else {
                final int textsize = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_title_textSize);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
                // A colour state list, so the title colour changes with the row's pressed and
                // enabled states through duplicated parent state.
                ColorStateList csl = getResources().getColorStateList(R.color.v2_setting_area_item_title_color);
                titleView.setTextColor(csl);
            }
            titleView.setText(text);

            // 布局和加入标题到条目中
            final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if (iconView != null) {
                // 图标在标题左边
                lp.addRule(RelativeLayout.RIGHT_OF, iconId);
            }
            else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }

            // Only an accessory that already exists can be referenced, which is why setup creates
            // it before the title.
            if (accessoryView != null) {
                // 附件在标题右边
                lp.addRule(RelativeLayout.LEFT_OF, accessoryId);
            }

            // With no icon and no explicit padding the left padding is 0, so the title sits flush
            // left; with an icon the dimension default separates them.
            final int paddingLeft = getTitlePaddingLeft();
            final int paddingRight = getAccessoryPadding();
            titleView.setPadding(paddingLeft, 0, paddingRight, 0);

            addView(titleView, lp);
        }
    }

    /**
     * 配置不同类型的item
     * 
     * @param textId
     */
    private void configureType(final int type, int textId) {
        switch (type) {
        case 5: // 文字
        case 6: { // 链接
            String text = null;
            if (textId > 0) {
                text = getResources().getString(textId);
            }
            setAccessory(type, text, null);
            break;
        }

        case 7: { // 扩展布局
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // For type 7 textId is a layout id; it is inflated without a parent, and setAccessory
            // supplies the layout params.
            final View extView = layoutInflater.inflate(textId, null);
            setAccessory(type, null, extView);
            break;
        }

        default: {
            // Types 0, 1, 2, 3, 4 and any others go straight to setAccessory, which creates
            // nothing for types it does not handle.
            setAccessory(type, null, null);
            break;
        }
        }
    }

    /**
     * 创建配件视图
     * 
     * @param type
     */
    private void setAccessory(int type, CharSequence text, View view) {

        if (type == 4) {
            // 箭头
            accessoryView = new ImageView(getContext());
            ((ImageView) accessoryView).setImageResource(R.drawable.v2_setting_area_item_arrow_selector);

        }
        else if (type == 2) {
            // 开关
            accessoryView = new SwitchV2(getContext());
            // The switch and radio button do not take taps themselves, so taps reach the row;
            // their state is set through setChecked.
            accessoryView.setClickable(false);
        }
        else if (type == 3) {
            // 单选按钮
            accessoryView = new RadioButtonV2(getContext());
            accessoryView.setClickable(false);
        }
        else if (type == 5 || type == 6) {
            // No text means no accessory; a later setAccessoryText call creates it then.
            if (text == null) {
                return;
            }

            // 初始化文字
            accessoryView = new TextView(getContext());

            final int textsize = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_title_textSize);
            ((TextView) accessoryView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            ColorStateList csl = getResources().getColorStateList(R.color.v2_setting_area_item_type_text_color);
            ((TextView) accessoryView).setTextColor(csl);
            // accessoryView is already assigned here, so setAccessoryText sets the text directly,
            // underlined for type 6.
            setAccessoryText(text);

        }
        else if (type == 7) {
            if (view == null) {
                return;
            }

            accessoryView = view;
        }
        else {
            // 不支持该类型
            return;
        }

        accessoryView.setId(accessoryId);
        accessoryView.setDuplicateParentStateEnabled(true);

        // 布局和加入附加组件到条目中
        LayoutParams lp = null;
        // Custom views span the row's width; every other accessory is centred vertically against
        // the right edge.
        if (type == 7) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        else {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }

        addView(accessoryView, lp);
    }

    /** 设置item的高度 */
    public final void setHeight(int height) {
        // The height is applied at once only if layout params already exist; it is always stored
        // for getItemHeight.
        this.height = height;

        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public final int getItemHeight() {
        // 0 means no height was set, so the dimension resource is returned.
        if (height == 0) {
            return getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_height);
        }
        else {
            return height;
        }
    }

    /** 设置图标的大小 */
    public final void setIconSize(int width, int height) {
        // Stored values are only read when the icon is created; for an existing icon its layout
        // params are edited here.
        iconWidth = width;
        iconHeight = height;

        if (iconView != null) {
            final ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                iconView.setLayoutParams(lp);
            }
        }
    }

    private int getIconWidth() {
        // 如果没有设置宽度，从dimen里取R.dimen.v2_setting_area_item_icon_size
        if (iconWidth == 0) {
            return getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_icon_size);
        }
        else {
            return iconWidth;
        }
    }

    private int getIconHeight() {
        // 如果没有设置高度，从dimen里取R.dimen.v2_setting_area_item_icon_size
        if (iconHeight == 0) {
            return getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_icon_size);
        }
        else {
            return iconHeight;
        }
    }

    /** 设置标题的左边间距 */
    public final void setTitlePaddingLeft(int padding) {
        titlePaddingLeft = padding;

        if (titleView != null) {
            titleView.setPadding(padding, 0, 0, 0);
        }
    }

    private int getTitlePaddingLeft() {
        // 如果没有设置间距，从dimen里默认取R.dimen.v2_setting_area_item_title_paddingLeft
        if (titlePaddingLeft == 0 && iconView != null) {
            // 图标和标题之间有间距，否则标题贴左边
            return getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_title_paddingLeft);
        }
        else {
            return titlePaddingLeft;
        }
    }

    /**
     * Reserves space between the title and the accessory; 0 when there is no accessory.
     */
    private int getAccessoryPadding() {
        if (accessoryView != null) {
            return getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_inner_padding);
        }

        return 0;
    }

    public final void setGotoBbsText(final int textId) {
        // Uses a fixed string resource: it creates the title from it if none exists, otherwise
        // replaces the title's text.
        if (titleView == null) {
            addTitleFromResource(R.string.setting_ce_goto_bbs);
        }
        else {
            titleView.setText(R.string.setting_ce_goto_bbs);
        }
    }

    /** 设置标题 */
    public final void setTitle(CharSequence title) {
        // Creates the title on first use, anchoring it to whichever icon and accessory already
        // exist.
        if (titleView == null) {
            addTitle(title);
        }
        else {
            titleView.setText(title);
        }
    }

    /** 设置“文字”或“链接”的配件文字 */
    public final void setAccessoryText(CharSequence text) {
        // With no accessory yet this creates one (only types 5 and 6 produce it). Otherwise type 6
        // wraps the text in <u> for Html.fromHtml, so any markup inside the text is interpreted
        // too.
        if (accessoryView == null) {
            setAccessory(itemType, text, null);

        }
        else if (itemType == 5) {
            ((TextView) accessoryView).setText(text);
        }
        else if (itemType == 6) {
            ((TextView) accessoryView).setText(Html.fromHtml("<u>" + text + "</u>"));
        }

    }

    public final void showMoreSign() {
        // Only one badge exists at a time: once either badge is shown, this and showNewVersionIcon
        // do nothing until hideNewIcon removes it.
        if (newIconView == null) {
            newIconView = new ImageView(getContext());
            newIconView.setId(newIconId);
            newIconView.setImageResource(R.drawable.launcher_theme_icon_sign_more_blank1);

            // 布局和加入新图标到条目中
            final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // With an accessory the badge sits just left of it with extra right padding; otherwise
            // it takes the right edge.
            if (accessoryView != null) {
                lp.addRule(RelativeLayout.LEFT_OF, accessoryId);
                final int paddingRight = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_new_icon_paddingRight);
                newIconView.setPadding(0, 0, paddingRight, 0);
            }
            else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }

            addView(newIconView, lp);

            // addRule replaces the title's earlier LEFT_OF rule, so the title now ends at the
            // badge instead of the accessory.
            if (titleView != null) {
                // 图标在标题右边
                final LayoutParams titleLp = (LayoutParams) titleView.getLayoutParams();
                titleLp.addRule(RelativeLayout.LEFT_OF, newIconId);
                titleView.setLayoutParams(titleLp);
            }
        }
    }

    public final void showNewVersionIcon() {
        // Same placement as showMoreSign, with a different drawable.
        if (newIconView == null) {
            newIconView = new ImageView(getContext());
            newIconView.setId(newIconId);
            newIconView.setImageResource(R.drawable.launcher_setting_core_new_version);
            // 布局和加入新图标到条目中
            final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if (accessoryView != null) {
                lp.addRule(RelativeLayout.LEFT_OF, accessoryId);
                final int paddingRight = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_new_icon_paddingRight);
                newIconView.setPadding(0, 0, paddingRight, 0);
            }
            else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }

            addView(newIconView, lp);

            if (titleView != null) {
                // 图标在标题右边
                final LayoutParams titleLp = (LayoutParams) titleView.getLayoutParams();
                titleLp.addRule(RelativeLayout.LEFT_OF, newIconId);
                titleView.setLayoutParams(titleLp);
            }
        }

    }

    public final void hideNewIcon() {
        // After removing the badge the title is again anchored LEFT_OF the accessory when both
        // exist.
        if (newIconView != null) {
            removeView(newIconView);
            newIconView = null;

            // 附件在标题右边
            if (titleView != null && accessoryView != null) {
                final LayoutParams titleLp = (LayoutParams) titleView.getLayoutParams();
                titleLp.addRule(RelativeLayout.LEFT_OF, accessoryId);
                titleView.setLayoutParams(titleLp);
            }
        }
    }

    public final byte getItemType() {
        return itemType;
    }

    /** 为开关和单选按钮设置选择状态 */
    public final void setChecked(boolean checked) {
        // Only switch and radio rows react; for other types the call does nothing.
        if (itemType == 2) {
            ((SwitchV2) accessoryView).setChecked(checked);

        }
        else if (itemType == 3) {
            ((RadioButtonV2) accessoryView).setChecked(checked);
        }
    }

    public final void setCheckedNoAnimation(boolean checked) {
        if (itemType == 2) {
            ((SwitchV2) accessoryView).setCheckedNoAnimation(checked);

        }
        else if (itemType == 3) {
            ((RadioButtonV2) accessoryView).setChecked(checked);
        }
    }

    public final TextView getTitleView() {
        return titleView;
    }

    /** 获得开关，仅当itemType为开关类型(2)时有效 */
    public final SwitchV2 getSwitch() {
        // For any type other than 2 this returns null rather than casting the accessory.
        if (itemType == 2) {
            return (SwitchV2) accessoryView;

        }
        else {
            return null;
        }
    }

    /** 获得单选按钮，仅当itemType为单选按钮类型(3)时有效 */
    public final RadioButtonV2 getRadioButton() {
        if (itemType == 3) {
            return (RadioButtonV2) accessoryView;
        }
        else {
            return null;
        }
    }

    @Override
    public void setVisibility(int vis) {
        // Repeating the current visibility neither calls super nor notifies, so listeners hear
        // about real changes only.
        if (getVisibility() != vis) {
            super.setVisibility(vis);

            if (listener != null) {
                listener.onItemVisibilityChanged(this);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Only the switch is explicitly enabled or disabled with the row, so it draws its disabled
        // look.
        if (itemType == 2) {
            accessoryView.setEnabled(enabled);
        }
    }
}
