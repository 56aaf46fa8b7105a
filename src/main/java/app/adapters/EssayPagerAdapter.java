/*
 * Gives a view pager a new BasicEssayFragment at position 0 and an AdvancedEssayFragment at every
 * other position; the constructor fixes the page count.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.AdvancedEssayFragment;
import app.fragments.BasicEssayFragment;

/**
 * Page 0 holds the basic essays, page 1 the advanced ones.
 */
public class EssayPagerAdapter extends FragmentPagerAdapter {
    /**
     * Any count above two repeats the advanced page.
     */
    private final int count;

    public EssayPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new BasicEssayFragment() : new AdvancedEssayFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
