/*
 * Shows a paged how-to-play tutorial built from JSON in the "data" extra, parsed with Gson into
 * HowToPlayMainModel, whose data list feeds the pager adapter. pageCount holds that list's size
 * and currentPage the selected page. The page listener uses both to dim prev on the first page and
 * to swap next for finish on the last. Prev and next move one page within bounds, and close and
 * finish both end the activity.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.HowToPlayPagerAdapter;
import app.game.ui.databinding.TutorialBinding;
import app.ui.callbacks.BaseActivity;

import com.google.gson.Gson;

import com.brivania.callbreak.models.HowToPlayMainModel;

public class TutorialActivity extends BaseActivity implements View.OnClickListener {
    public TutorialBinding binding;
    public int currentPage;
    /**
     * Stays 0 when there are no extras or parsing fails; then next never moves and the last-page
     * branch can never match.
     */
    public int pageCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        binding = DataBindingUtil.setContentView(TutorialActivity.this, R.layout.activity_tutorial);
        // Any exception from parsing or building the adapter is printed, and the buttons and page
        // listener are still wired below.
        try {
            if (getIntent().getExtras() != null) {
                String data = getIntent().getExtras().getString("data");
                Gson gson = new Gson();
                HowToPlayMainModel model = gson.fromJson(data, HowToPlayMainModel.class);
                binding.viewPager.setAdapter(new HowToPlayPagerAdapter(TutorialActivity.this, model.getData()));
                pageCount = model.getData().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.prevButton.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.finishButton.setOnClickListener(this);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int item) {
                currentPage = item;
                Log.e("TutorialActivity", "item" + item);
                // Each branch sets prev's alpha and the next and finish visibility for its page.
                if (currentPage == 0) {
                    binding.prevButton.setAlpha(0.5f);
                    binding.nextButton.setVisibility(View.VISIBLE);
                    binding.finishButton.setVisibility(View.GONE);
                } else if (currentPage == pageCount - 1) {
                    binding.prevButton.setAlpha(1.0f);
                    binding.nextButton.setVisibility(View.GONE);
                    binding.finishButton.setVisibility(View.VISIBLE);
                } else {
                    binding.prevButton.setAlpha(1.0f);
                    binding.prevButton.setVisibility(View.VISIBLE);
                    binding.nextButton.setVisibility(View.VISIBLE);
                    binding.finishButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == binding.prevButton) {
            // The pager's own current item is read again, so swipes and clicks agree; on page 2
            // prev goes to 1, and on page 0 it does nothing.
            currentPage = binding.viewPager.getCurrentItem();
            if (currentPage > 0) {
                binding.viewPager.setCurrentItem(currentPage - 1);
            }
        } else if (view == binding.nextButton) {
            currentPage = binding.viewPager.getCurrentItem();
            // For 5 pages the last index is 4, so next moves from 3 to 4 but never past it.
            if (currentPage < pageCount - 1) {
                binding.viewPager.setCurrentItem(currentPage + 1);
            }
        } else if (view == binding.closeButton) {
            finish();
        } else if (view == binding.finishButton) {
            finish();
        }

    }
}
