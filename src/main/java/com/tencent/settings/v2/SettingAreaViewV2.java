/*
 * Lays out one settings category as a vertical stack: an optional title TextView at child 0, then
 * each SettingAreaItemViewV2 with a divider View between neighbours, so the children run title,
 * item0, divider0, item1, divider1, and so on up to the last item. The items list and the dividers
 * list stay index-aligned, with divider i sitting below item i, and getDividerAt depends on that
 * pairing. Items report back through two callbacks. onRadioChecked unchecks every other radio in
 * the area. onItemVisibilityChanged reassigns the top, middle, bottom or single backgrounds and
 * hides or shows dividers, so the visible items still read as one group.
 */
package com.tencent.settings.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.OnRadioCheckedListener;
import com.tencent.qlauncher.widget.v2.RadioButtonV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>设置页分类区域<p>
 * <p>一个分类区域包含一个可选的标题和若干项SettingAreaItemViewV2<p>
 */
public class SettingAreaViewV2 extends LinearLayout implements OnRadioCheckedListener, VisibilityListener
{
    /**
     * Null until a title is added; when present it is child 0, which setItems relies on to skip
     * it.
     */
    private TextView titleView = null;
    /**
     * Raw list given to setItems; every element is cast to SettingAreaItemViewV2. Null until the
     * first non-null setItems call.
     */
    private List items = null;
    /**
     * After setItems it holds size - 1 dividers, entry i being the divider under item i.
     */
    private List dividers = new ArrayList(5);
    private int itemPaddingLeft, itemPaddingRight;
    private int dividerHeight;

    public SettingAreaViewV2(Context context)
    {
        // Title resource 0 means no title view is created.
        this (context, 0);
    }

    /** xml depend on it. */
    public SettingAreaViewV2(Context context, AttributeSet attrs)
    {
        // Only the int constructor sets VERTICAL, so here the orientation comes from the XML
        // attributes; no title is added.
        super(context, attrs);
        init(0);
    }

    /** @param titleResid Pass 0 means no title. */
    public SettingAreaViewV2(Context context, int titleResid)
    {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        init(titleResid);
    }
    
    private void init(int titleResid)
    {
        // These pixel sizes are cached for setItems and setItemBackground, which reuse them for
        // every item and divider.
        itemPaddingLeft = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_paddingLeft) ;
        itemPaddingRight = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_item_paddingRight) ;
        dividerHeight = getResources().getDimensionPixelSize(R.dimen.v2_setting_area_divider_height);
        setTitleFromResource(titleResid);
    }
    
    private void setTitleFromResource(int resid)
    {
        // Only a positive id is looked up; 0 or any other non-positive value yields null, which
        // addTitle treats as no title.
        String title = (resid > 0) ? getResources().getString(resid) : null;
        addTitle(title);
    }
    
    private void addTitle(String title)
    {
        if (title != null)
        {
            titleView = new TextView(getContext());
            titleView.setEnabled(false);
            
            final int textSize = 
                    getResources().getDimensionPixelSize(R.dimen.v2_setting_area_title_textSize);                
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextColor(
                    getResources().getColor(R.color.v2_setting_area_title_color));
            titleView.setText(title);
            
            // Add titleView to SettingAreaViewV2.
            final int titleHeight = 
                    getResources().getDimensionPixelSize(R.dimen.v2_setting_area_title_height);
            LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, titleHeight);
            // Index 0 places the title ahead of any items, even when setTitle adds it after
            // setItems has already run.
            addView(titleView, 0, lp);
            
            // Tweak the title view.
            titleView.setGravity(Gravity.BOTTOM);
            final int titleLeftPadding = 
                    getResources().getDimensionPixelSize(R.dimen.v2_setting_area_title_paddingLeft);
            final int titleBottomPadding = 
                    getResources().getDimensionPixelSize(R.dimen.v2_setting_area_title_paddingBottom);
            // Bottom gravity plus a bottom padding pins the text near the lower edge of the
            // fixed-height title row, inset by the left padding.
            titleView.setPadding(titleLeftPadding, 0, 0, titleBottomPadding);
        }
    }
    
    /**
     * <p>设置标题<p>
     */
    public final void setTitle(int title)
    {
        // Without a title view, a new one is built from the resource, and nothing appears for id
        // 0; otherwise only the text of the existing view changes.
        if (titleView == null)
        {
            setTitleFromResource(title);
        }
        else
        {
            titleView.setText(title);
        }
    }
    
    /**
     * <p>添加分类区域中的项<p>
     * @param items SettingAreaItemV2的视图数组
     * @param clickListener 用户点击侦听器
     */
    @SuppressWarnings("unchecked")
    public final void setItems(List items, OnClickListener clickListener)
    {
        // A null list is ignored and the current items stay in place.
        if (items == null)
        {
            return;
        }

        this.items = items;
        dividers.clear();
        
        // Remove old items. 
        int offset = (titleView != null) ? 1 : 0; // Skip the title view.
        // Every child after the title is removed, which clears both the old items and the old
        // dividers; for example a title plus 3 items gives 6 children, offset 1, so 5 are removed.
        int cnt = getChildCount() - offset;
        if (cnt > 0)
        {
            removeViews(offset, cnt);
        }
        
        // Insert new items to SettingAreaViewV2.
        final int size = items.size();
        for (int i = 0; i < size; i++)
        {
            SettingAreaItemViewV2 item = (SettingAreaItemViewV2) items.get(i);
            // Registers this area for the item's visibility callbacks, which drive
            // onItemVisibilityChanged.
            item.setListener(this);

            if (clickListener != null)
            {
                item.setOnClickListener(clickListener);
            }
            // Type 3 items carry a radio button.
            if (item.getItemType() == 3)
            {
                // Lets onRadioChecked clear the other radios in this area when this one is
                // checked.
                item.getRadioButton().setCheckedListener(this);
            }

            // Set Item Background
            if (size == 1)
            {
                // The background follows position: a lone item gets the single selector; with 3
                // items, index 0 gets top, 1 gets middle and 2 gets bottom.
                item.setBackgroundResource(R.drawable.v2_setting_area_item_selector);
            }
            else if (i == 0)
            {
                item.setBackgroundResource(R.drawable.v2_setting_area_top_item_selector);
            }
            else if (i == size - 1)
            {
                item.setBackgroundResource(R.drawable.v2_setting_area_bottom_item_selector);
            }
            else
            {
                item.setBackgroundResource(R.drawable.v2_setting_area_middle_item_selector);
            }
            /*
             * Type 7 items wrap their content; all other items use their own
             * height and get the item padding.
             */
            if (item.getItemType() == 7)
            {
                // item's height is WRAP_CONTENT, so do NOT add padding here.
                addView(item, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            else
            {
                addView(item, 
                        new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, item.getItemHeight()));
                // Padding is applied after the background because setting a background resource
                // can replace a view's padding with the drawable's own.
                item.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
            }
            
            // Add Divider
            if (i < size - 1)
            {
                // No divider follows the last item, so n items produce n - 1 dividers.
                View divider = new View(getContext());
                divider.setBackgroundColor(
                        getResources().getColor(R.color.v2_setting_area_divider_color));
                addView(divider, 
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
                // Appended in item order, which keeps dividers index-aligned with the item above
                // each one.
                dividers.add(divider);
            }
        }
    }
    
    /**
     * Matches by reference, not equals; returns -1 for a null item, before any items are set, or
     * when the item is not in the list.
     */
    private int indexOfItem(SettingAreaItemViewV2 item)
    {
        if ((item == null) || (items == null))
        {
            return -1;
        }
        
        final int size = items.size();
        for (int i = 0; i < size; i++)
        {
            if ((SettingAreaItemViewV2) items.get(i) == item)
            {
                return i;
            }
        }
        
        return -1;
    }
    
    private View getDividerAt(int position)
    {
        // Returns null for a negative position or when there are no dividers, as with a single
        // item.
        if ((position < 0) || (dividers.isEmpty()))
        {
            return null;
        }
        
        // The last item has no divider below it, so it maps to the one above. With 3 items,
        // positions 0 and 1 give dividers 0 and 1, and position 2 also gives divider 1. Hiding any
        // item therefore removes exactly one separator.
        if (position == items.size() - 1)
        {
            position = position - 1; // last item's divider
        }
        return (View) dividers.get(position);
    }
    
    private void setItemBackground(SettingAreaItemViewV2 item, int resid)
    {
        if (item != null)
        {
            item.setBackgroundResource(resid);
            // Padding is reapplied after the background for the same reason as in setItems.
            item.setPadding(itemPaddingLeft, 0, itemPaddingRight, 0);
        }
    }
    
    private static void setViewVisibility(View v, int visibility)
    {
        if (v != null)
        {
            v.setVisibility(visibility);
        }
    }
    
    @Override
    public final void onRadioChecked(RadioButtonV2 radioButton)
    {
        if (items != null)
        {
            SettingAreaItemViewV2 itemView = null;
            RadioButtonV2 btn = null;
            final Iterator iter = items.iterator();
            while (iter.hasNext())
            {
                itemView = (SettingAreaItemViewV2) iter.next();
                btn = itemView.getRadioButton();
                // Items without a radio return null and are skipped; the button that was just
                // checked is left alone.
                if ((btn != null) && (btn != radioButton))
                {
                    btn.setChecked(false);
                }
            }
        }
    }
    
    @Override
    public final void onItemVisibilityChanged(SettingAreaItemViewV2 changeItem)
    {   
        // With zero or one item there are no neighbours or dividers to adjust.
        if ((items == null) || (items.size() <= 1))
        {
            return;
        }
        
        int index = indexOfItem(changeItem);
        
        // Get top/bottom visible item index.
        int topVisibleItemIndex = -1;
        int bottomVisibleItemIndex = -1;
        final int size = items.size();
        // One pass scans from both ends: i finds the first visible item from the top and size - 1
        // - i the first from the bottom, both skipping the changed item. For example, with 4 items
        // all visible and item 3 changed, top is 0 and bottom is 2. The loop stops once both are
        // found.
        for (int i = 0; i < size; i++)
        {
            if ((topVisibleItemIndex == -1) && 
                (((SettingAreaItemViewV2) items.get(i)).getVisibility() == View.VISIBLE) &&
                (i != index))
            {
                topVisibleItemIndex = i;
            }
            
            if (bottomVisibleItemIndex == -1)
            {
                int pos = size - 1 - i;
                if ((((SettingAreaItemViewV2) items.get(pos)).getVisibility() == View.VISIBLE) &&
                    (pos != index))
                {
                    bottomVisibleItemIndex = pos;
                }
            }
            
            if ((topVisibleItemIndex != -1) && (bottomVisibleItemIndex != -1))
            {
                break;
            }
        }
        
        int visibleCount = 0; // -1 - None | 0 - One | 1 - Multiple
        if ((topVisibleItemIndex == -1) && (bottomVisibleItemIndex == -1))
        {
            visibleCount = -1; // None
        }
        else
        {
            // Equal indices mean exactly one other item is visible.
            visibleCount = (topVisibleItemIndex == bottomVisibleItemIndex) ? 0 : 1;
        }
        
        // Fetched before the branch because both branches toggle the same divider.
        View divider = getDividerAt(index);
        // The item's visibility at call time decides whether it is joining or leaving the visible
        // group.
        if (changeItem.getVisibility() == View.VISIBLE)
        {
            if (visibleCount == 0)
            {
                setViewVisibility(divider, View.VISIBLE);
                // Only one other item is visible, so top and bottom are the same index; the pair
                // becomes top and bottom according to which sits higher.
                if (index < topVisibleItemIndex)
                {
                    setItemBackground(changeItem, 
                            R.drawable.v2_setting_area_top_item_selector);
                    setItemBackground(
    	                    (SettingAreaItemViewV2) items.get(topVisibleItemIndex), 
    	                    R.drawable.v2_setting_area_bottom_item_selector);
                }
                else
                {
                    setItemBackground(changeItem, 
                            R.drawable.v2_setting_area_bottom_item_selector);
                    setItemBackground(
                        (SettingAreaItemViewV2) items.get(topVisibleItemIndex), 
                        R.drawable.v2_setting_area_top_item_selector);
                }
            }
            else if (visibleCount == 1)
            {
                setViewVisibility(divider, View.VISIBLE);
                // When the changed item appears above the current top, it becomes top and the old
                // top becomes middle.
                if (index < topVisibleItemIndex)
                {
                    setItemBackground(changeItem, 
                            R.drawable.v2_setting_area_top_item_selector);
                    setItemBackground(
                            (SettingAreaItemViewV2) items.get(topVisibleItemIndex), 
                            R.drawable.v2_setting_area_middle_item_selector);
                }
                else if (index > bottomVisibleItemIndex)
                {
                    // When it appears below the current bottom, it becomes bottom and the old
                    // bottom becomes middle.
                    setItemBackground(changeItem, 
                            R.drawable.v2_setting_area_bottom_item_selector);
                    setItemBackground(
                            (SettingAreaItemViewV2) items.get(bottomVisibleItemIndex), 
                            R.drawable.v2_setting_area_middle_item_selector);
                }
                else
                {
                    // Between the visible ends it is a middle item, and the ends keep their
                    // backgrounds.
                    setItemBackground(changeItem, 
                            R.drawable.v2_setting_area_middle_item_selector);
                }
            }
            else
            {
                // No other item is visible, so the changed item stands alone with the single
                // background and its divider is not touched.
                setItemBackground(changeItem, 
                        R.drawable.v2_setting_area_item_selector);
            }
        }
        else
        {
            if (visibleCount == 0)
            {
                // One item remains, so it takes the single-item background, and the divider tied
                // to the hidden item goes away.
                setViewVisibility(divider, View.GONE);
                setItemBackground(
                    (SettingAreaItemViewV2) items.get(topVisibleItemIndex), 
                    R.drawable.v2_setting_area_item_selector);
            }
            else if (visibleCount == 1)
            {
                // Several items remain, so the outermost visible ones get top and bottom
                // backgrounds; for example, hiding item 3 of 4 hides divider 2 and makes item 2
                // the bottom.
                setViewVisibility(divider, View.GONE);
                setItemBackground(
                    (SettingAreaItemViewV2) items.get(topVisibleItemIndex), 
                    R.drawable.v2_setting_area_top_item_selector);
                setItemBackground(
                    (SettingAreaItemViewV2) items.get(bottomVisibleItemIndex), 
                    R.drawable.v2_setting_area_bottom_item_selector);
            }
            else
            {
                // do nothing when visibleCount == -1
            }
        }
    }
}
