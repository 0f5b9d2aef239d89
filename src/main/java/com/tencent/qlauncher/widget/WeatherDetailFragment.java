package com.tencent.qlauncher.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The weather of the coming days, opened from the weather widget; the home screen refreshes the
 * widget when it is popped.
 */
public class WeatherDetailFragment extends Fragment
{
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        return new WeatherDetailView(getActivity());
    }
}
