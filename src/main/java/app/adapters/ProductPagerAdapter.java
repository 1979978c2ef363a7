/*
 * Backs a view pager with fragments and tab titles registered through addFragment. The two lists
 * are kept in step, so page i uses the i-th fragment and the i-th title. getItem and getPageTitle
 * throw for any index that was never added.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualaro.robin.fragment.ProductVPFragment;

import java.util.ArrayList;

public class ProductPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<ProductVPFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public ProductPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Fragment and title are appended together, which keeps both lists the same length and aligned
     * by index.
     */
    public void addFragment(ProductVPFragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);

    }
}
