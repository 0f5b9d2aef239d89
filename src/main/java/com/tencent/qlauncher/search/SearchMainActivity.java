package com.tencent.qlauncher.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.StateCachedFragmentActivity;

/**
 * The search screen, opened from the home screen's search icon and from the search widget
 * (extra "entry_from"); it shows the search in a SearchFragment.
 */
public class SearchMainActivity extends StateCachedFragmentActivity
{
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // the search engine statistics count searches by where they were opened from
        LauncherApp.getInstance().setEntryFrom(getIntent().getStringExtra("entry_from"));
        // the "search more" templates are loaded (and can be saved) before the frames are built: the wait screen's
        // hot-word request, sent as it is built, may bring new ones
        SearchMoreManager.getInstance().init(this);
        final FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(container.getId());
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), searchFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && searchFragment.handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
