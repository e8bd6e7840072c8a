/*
 * Backs the main ViewPager2 with the fragment instances passed to addFragment, so pager position n
 * shows the nth fragment added and pages must be added in the intended order.
 */
package com.dalrero.otaupdate.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;


import java.util.ArrayList;

/**
 * Pages of the main pager, in the order they are added: 0 scanner, 1 OTA, 2 settings.
 */
public class MainViewPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public MainViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Reporting the insert at the new last index lets a pager that is already attached show
        // the page without a full refresh.
        notifyItemInserted(fragments.size() - 1);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
