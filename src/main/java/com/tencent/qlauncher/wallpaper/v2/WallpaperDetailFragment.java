/*
 * One full-screen page of WallpaperDetailActivity. It shows the picture at the url given to
 * newInstance and keeps that url in its arguments, so a page rebuilt by the fragment manager can
 * load it again. The entry set through setEntry lives only in a field and is not part of the
 * arguments. The page relies on its host activity for the image loader and for toggling the
 * controls, so it works only inside WallpaperDetailActivity.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.ImageRequest;

/**
 * One page of WallpaperDetailActivity: the wallpaper's picture (its url, see WallpaperPagerAdapter)
 * over the whole screen; a tap shows or hides the activity's controls.
 */
public final class WallpaperDetailFragment extends Fragment {
    private String url;
    private WallpaperEntry entry;

    public static WallpaperDetailFragment newInstance(String url) {
        WallpaperDetailFragment fragment = new WallpaperDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setEntry(WallpaperEntry entry) {
        this.entry = entry;
    }

    public final WallpaperEntry getEntry() {
        return entry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave url null, and then no picture is loaded.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WallpaperDetailActivity) getActivity()).toggleControls();
            }
        });
        WallpaperDetailActivity activity = (WallpaperDetailActivity) getActivity();
        // The picture is requested at screen size, with the url itself as the cache key.
        if (url != null && activity.imageLoader != null) {
            ImageRequest request = new ImageRequest();
            request.url = url;
            request.key = url;
            request.reqWidth = DisplayHelper.getInstance().getScreenWidth();
            request.reqHeight = DisplayHelper.getInstance().getRealScreenHeight();
            activity.imageLoader.loadImage(request, image);
        }
        return image;
    }
}
