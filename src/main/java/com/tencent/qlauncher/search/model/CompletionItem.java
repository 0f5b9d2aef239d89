/*
 * A SearchItem preset to type 4 that adds a ranking priority.
 */
package com.tencent.qlauncher.search.model;

public class CompletionItem extends SearchItem {
    
    public CompletionItem() {
        type = 4;
    }
    
    public int priority;
}
