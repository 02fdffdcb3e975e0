/*
 * Backs a ViewPager with a list of ready-made fragments, returning them by index. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, while the other created
 * pages are held at STARTED.
 */
package com.brisarex.gss.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 观众端直播间左右滑动的页面适配器：每页就是列表里对应位置的Fragment。
 */
public class LiveVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public LiveVPAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for one.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
