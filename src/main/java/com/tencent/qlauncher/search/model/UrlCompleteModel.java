/*
 * Offers domain completions for a typed web address by appending each suffix to the keyword, e.g.
 * "example." gives "example.com" and "example.cn". loadCompletions clears the inherited items
 * list, fills it only when isCompletable allows, and returns its size, 2 or 0.
 */
package com.tencent.qlauncher.search.model;

import android.content.Context;

import java.util.ArrayList;

public class UrlCompleteModel extends SearchModelBase {

    private String[] suffixes = {"com","cn"};
    
    public UrlCompleteModel(Context context) {
        this.items = new ArrayList();
    }
    
    @Override
    public final int loadCompletions(Context context,
            SearchParam param) {
        clearItems();
        if (isCompletable(param.keyword)) {
            int len = suffixes.length;
            for (int i = 0; i < len; i++) {
                CompletionItem item = new CompletionItem();
                item.priority = 100;
                item.title = param.keyword + suffixes[i];
                item.subtitle = item.title;
                items.add(item);                
            }
        }
        
        return items.size();
    }
    
    /**
     * 判断网址是否可以补全(必须是以"."结尾并且之后没有之前补全过的后缀名).
     * @param keyword
     * @return
     */
    private boolean isCompletable(String keyword) {
        if (null == keyword) {
            return false;
        }
        
        // 如果用户输入了"www", 就不提供补全的选择.
        if (keyword.toLowerCase().startsWith("www")) {
            return false;
        }
        // 如果不是以"."结尾, 也不提供补全选择.
        if (!keyword.endsWith(".")) {
            return false;
        }
        
        // A keyword already holding ".com" or ".cn" anywhere is refused, e.g. "a.com.". This check
        // is case-sensitive, unlike the www check above.
        int len = suffixes.length;
        for (int i = 0; i < len; i++) {
            if (keyword.contains("." + suffixes[i])) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public final ArrayList getItems() {
        return this.items;
    }
    
    public final void clearItems() {
        this.items.clear();
    }
}
