/*
 * Span on a movie entry that, after a passing click and a statistics report, acts by its action
 * value: 0 opens a detail fragment for the movie, and 1 sends a detail request by movie id and
 * resets the manager state. Any other value only reports.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;

public final class MovieIntroSpan
        extends ActionSpan
{
    private String movieId;

    private String city;

    private String cinemaName;

    private int action;

    public MovieIntroSpan(YiyaManager paramYiyaManager, String paramString1, String paramString2, String paramString3, String paramString4, int paramInt)
    {
        super(paramYiyaManager, paramString1);
        movieId = paramString2;
        this.city = paramString3;
        this.cinemaName = paramString4;
        this.action = paramInt;
    }

    public final void onClick(View paramView)
    {
        if (handleClick(paramView))
        {
            manager.getStatistics().report(61);

            switch (action) {
                case 0:
                    YiyaMovieIntroDetailFragment localYiyaMovieIntroDetailFragment = new YiyaMovieIntroDetailFragment();
                    localYiyaMovieIntroDetailFragment.setManager(manager);
                    // The second data argument joins city and cinema name with no separator, so
                    // "A" and "B" give "AB".
                    localYiyaMovieIntroDetailFragment.setData(text, new StringBuilder(city).append(cinemaName).toString(), movieId);
                    localYiyaMovieIntroDetailFragment.setPageType(1);
                    manager.showFragment(localYiyaMovieIntroDetailFragment, true);
                    break;
                case 1:
                    manager.sendRequest(5, RequestBuilder.createDetailRequest(manager.getGuid(), movieId));
                    // Here the state is reset after the request is sent, the reverse of the order
                    // in ActionSpan.onClick.
                    manager.resetState();
                    break;
            }
        }
    }
}
