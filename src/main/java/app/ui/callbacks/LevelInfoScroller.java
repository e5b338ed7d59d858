/*
 * Scrolls the horizontal list in scrollView so the current level's item starts at the left edge,
 * by summing the widths of the items before it. With level 3 and items 200 px wide it scrolls to
 * 400; level 1 gives 0, and level 0 skips scrolling.
 */
package app.ui.callbacks;

import android.widget.LinearLayout;

import com.brivania.callbreak.LevelInfo;
import com.utils.PreferenceManager;

public class LevelInfoScroller implements Runnable
{
    public final LevelInfo info;

    public LevelInfoScroller(LevelInfo levelInfo)
    {
        info = levelInfo;
    }

    @Override
    public void run()
    {
        if(PreferenceManager.getLevel() != 0)
        {
            int scrollDistance = 0;
            for (int j = 0; j < (PreferenceManager.getLevel()-1); j++) {
                scrollDistance = scrollDistance + ((LinearLayout)info.scrollView.getChildAt(0)).getChildAt(j).getWidth();
            }
            info.scrollView.scrollTo(scrollDistance, 0);
        }
    }
}
