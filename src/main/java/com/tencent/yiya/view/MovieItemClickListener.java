/*
 * Handles a tap on a movie entry. After reporting a statistic, it either opens a detail fragment
 * or sends an intro request, chosen by the action type fixed at construction. The detail fragment
 * receives the item's text as id, the prefix and suffix joined as title, and the movie id; the
 * request needs only the current key and the movie id.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.SecretWordChecker;

public final class MovieItemClickListener extends BaseClickListener {
    
    private int actionType;
    private String titlePrefix;
    private String titleSuffix;
    private String movieId;
    
    public MovieItemClickListener(final YiyaManager manager, final String id, final String movieId, final String titlePrefix, final String titleSuffix, final int actionType) {
        super(manager, id);
        
        this.movieId = movieId;
        this.titlePrefix = titlePrefix;
        this.titleSuffix = titleSuffix;
        this.actionType = actionType;
    }
    
    public final void onClick(final View view) {
        if (isActive(view)) {
            
            YiyaManager manager = this.manager;
            manager.getStatistics().report(61);
            
            // Any action type other than 0 or 1 does nothing beyond the statistic report.
            switch (this.actionType) {
            case 0: {
                manager = this.manager;
                final String id = this.text;
                // For example, prefix "Movie: " and suffix "Title" give "Movie: Title"; the
                // StringBuilder constructor throws on a null prefix.
                final String string = new StringBuilder(this.titlePrefix).append(this.titleSuffix).toString();
                final String movieId = this.movieId;
                final YiyaMovieIntroDetailFragment fragment = new YiyaMovieIntroDetailFragment();
                fragment.setManager(manager);
                fragment.setMovieInfo(id, string, movieId);
                fragment.setMode(1);
                manager.showFragment(fragment, true);
                break;
            }
            
            case 1: {
                this.manager.sendMessage(5, SecretWordChecker.createIntroMessage(this.manager.getCurrentKey(), this.movieId));
                this.manager.refresh();
                break;
            }
            }
        }
    }
}
