package com.brivania.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How to play: the server's pages in the pager, with previous, next and close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class TutorialTest {
    AppHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void howToPlay() throws Exception {
        host = new AppHost();
        host.click(host.guestLogin().binding.loaderIcon);
        host.click(host.waitFor(SettingScreen.class).findViewById(R.id.txt_Tutorial));
        TutorialActivity tutorial = host.waitFor(TutorialActivity.class);

        assertEquals(4, tutorial.pageCount);
        ImageView page = tutorial.binding.viewPager.getChildAt(0).findViewById(R.id.HowToPlayImage);
        host.until("page image", () -> page.getDrawable() != null);
        host.click(tutorial.binding.nextButton);
        host.click(tutorial.binding.nextButton);
        assertEquals(2, tutorial.binding.viewPager.getCurrentItem());
        host.click(tutorial.binding.prevButton);
        assertEquals(1, tutorial.binding.viewPager.getCurrentItem());
        host.click(tutorial.binding.nextButton);
        host.click(tutorial.binding.nextButton);
        host.click(tutorial.binding.nextButton);
        assertEquals(3, tutorial.binding.viewPager.getCurrentItem());
        assertEquals(View.GONE, tutorial.binding.nextButton.getVisibility());
        assertEquals(View.VISIBLE, tutorial.binding.finishButton.getVisibility());
        host.click(tutorial.binding.closeButton);
        assertNotNull(host.waitFor(SettingScreen.class));
    }
}
