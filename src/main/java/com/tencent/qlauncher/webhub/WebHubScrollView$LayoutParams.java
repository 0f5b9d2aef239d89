/*
 * Margin-aware layout params that WebHubScrollView requires on each child, built from XML
 * attributes, from a size, or from other params.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class WebHubScrollView$LayoutParams extends ViewGroup.MarginLayoutParams
{   
    public WebHubScrollView$LayoutParams(Context c, AttributeSet attrs)
    {
    	super(c, attrs); 	
    }
    
    public WebHubScrollView$LayoutParams(int width,int height)
    {   	
    	super(WRAP_CONTENT, WRAP_CONTENT);
    }
    
    public WebHubScrollView$LayoutParams(ViewGroup.LayoutParams lp)
    {
    	super(lp); 	
    }
}
