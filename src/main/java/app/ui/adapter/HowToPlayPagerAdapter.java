/*
 * Supplies tutorial pages to a ViewPager, inflating one page view per HowToPlayModel and starting
 * its image load with a progress loader. The root view that instantiateItem returns serves as the
 * page key. isViewFromObject matches that key by identity, and destroyItem removes it from the
 * container.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.binding.TutorialItemBinding;

import com.brivania.callbreak.models.HowToPlayModel;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class HowToPlayPagerAdapter extends PagerAdapter {

    /**
     * This list is separate from the caller's, so adding to or removing from the caller's list
     * later does not change the page count.
     */
    public List<HowToPlayModel> pages=new ArrayList<>();
    public Context context;

    public HowToPlayPagerAdapter(Context context, List<HowToPlayModel> pages) {
        this.context=context;
        this.pages.addAll(pages);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TutorialItemBinding ttb = TutorialItemBinding.inflate(LayoutInflater.from(context), container, false);
        PreferenceManager.loadImageWithLoader(ttb.howToPlayImage,PreferenceManager.resolveUrl(pages.get(position).getFTUImage()),ttb.bannerLoader);

        // A PagerAdapter must add the page view to the container itself; the pager does not do it.
        container.addView(ttb.root);
        return ttb.root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
