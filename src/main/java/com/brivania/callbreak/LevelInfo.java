/*
 * Builds a level screen showing the player's current and next level icons, a text with the points
 * still needed, a progress bar with a percentage label, and a horizontal strip of all ten level
 * icons with the current one enlarged and tinted. onCreate looks up the views, sizes each one in
 * pixels from ScreenScaler's baseHeight and baseWidth against a 1280 by 720 reference, then fills
 * in values read from PreferenceManager and posts a scroller task for the strip. The arrow buttons
 * page the strip by one view width, and close, OK or back end the activity with the same
 * transition.
 */
package com.brivania.callbreak;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.ScreenScaler;
import app.ui.PreloaderBitmaps;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.LevelInfoHandler;
import app.ui.callbacks.LevelInfoScroller;
import app.ui.callbacks.LevelInfoTouchBlocker;

import app.game.AppTypeface;

import com.utils.PreferenceManager;

public class LevelInfo extends BaseActivity implements View.OnClickListener {

    /**
     * Recreated at the end of each onCreate around the new instance.
     */
    public static Handler handler;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    /**
     * The arrows scroll by the scroll view's own width; HorizontalScrollView clamps the target at
     * either end, so repeated taps at an edge leave the strip where it is.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_arrow:
                soundPlayer.playButtonClick();
                scrollView.smoothScrollTo(scrollView.getScrollX() + scrollView.getWidth(), scrollView.getScrollY());
                break;
            case R.id.ok_button:
            case R.id.close:
                soundPlayer.playButtonClick();
                finish();
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                break;
            case R.id.previous_arrow:
                soundPlayer.playButtonClick();
                scrollView.smoothScrollTo(scrollView.getScrollX() - scrollView.getWidth(), scrollView.getScrollY());
                break;
        }
    }

    /**
     * Full icons for the header, indexed by level minus one: level 3 gives iconIds[2], the gold
     * icon.
     */
    public int[] iconIds = {R.drawable.i_1_bronz, R.drawable.i_2_silver, R.drawable.i_3_gold, R.drawable.i_4_platinum,
            R.drawable.i_5_diamond, R.drawable.i_6_ruby, R.drawable.i_7_gem, R.drawable.i_8_crown, R.drawable.i_9_sapphire, R.drawable.i_10_vip};
    /**
     * Same order as iconIds and levelNames; all three hold ten entries and index 0 is the first
     * level.
     */
    public int[] roundedIconIds = {R.drawable.i_1_rounded_bronz, R.drawable.i_2_rounded_silver, R.drawable.i_3_rounded_gold, R.drawable.i_4_rounded_platinum,
            R.drawable.i_5_rounded_diamond, R.drawable.i_6_rounded_ruby, R.drawable.i_7_rounded_gem, R.drawable.i_8_rounded_crown, R.drawable.i_9_rounded_saphhire, R.drawable.i_10_rounded_vip};
    public String[] levelNames = {"Bronze", "Silver", "Gold", "Platinum", "Diamond", "Ruby", "Gem", "Crown", "Sapphire", "VIP"};

    public HorizontalScrollView scrollView;
    public SoundManager soundPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_icon_screen);
        ((ImageView) findViewById(R.id.background_image)).setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.soundPlayer = SoundManager.getInstance(getApplicationContext());
        ScreenScaler settings = ScreenScaler.getInstance();
        // Ten strip icons come from the arrays above, while the strip itself has twelve slots
        // including the two spacers.
        ImageView[] roundedIconViews = new ImageView[10];
        LinearLayout[] lls = new LinearLayout[12];
        ImageView[] iconViews = new ImageView[12];
        TextView[] noViews = new TextView[12];
        TextView title = (TextView) findViewById(R.id.title);
        ImageView close = (ImageView) findViewById(R.id.close);
        ImageView line = (ImageView) findViewById(R.id.line);
        LinearLayout mainLinear = (LinearLayout) findViewById(R.id.main_linear);
        FrameLayout topFrame = (FrameLayout) findViewById(R.id.top_frame);
        FrameLayout firstFrame = (FrameLayout) findViewById(R.id.first_frame);
        ImageView first = (ImageView) findViewById(R.id.first_level);
        FrameLayout nextFrame = (FrameLayout) findViewById(R.id.next_frame);
        ImageView next = (ImageView) findViewById(R.id.next_level);
        TextView winText = (TextView) findViewById(R.id.win_text);
        SeekBar progressBar = (SeekBar) findViewById(R.id.progress_seek);
        TextView percentageBox = (TextView) findViewById(R.id.percentage_box);
        TextView currentLevel = (TextView) findViewById(R.id.current_level);
        FrameLayout secondFrame = (FrameLayout) findViewById(R.id.second_frame);
        ImageView previousArraow = (ImageView) findViewById(R.id.previous_arrow);
        ImageView nextArrow = (ImageView) findViewById(R.id.next_arrow);
        FrameLayout scrollFrame = (FrameLayout) findViewById(R.id.scroll_frame);
        this.scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        LinearLayout inScroll = (LinearLayout) findViewById(R.id.scroll_layout);
        LinearLayout bottomLinear = (LinearLayout) findViewById(R.id.bottom_linear);
        Button ok = (Button) findViewById(R.id.ok_button);

        // Looks up icon_1 to icon_10 by name at run time; the layout must define each id, since a
        // missing one leaves a null entry and the next call throws outside the try block.
        for (int i = 0; i < 10; i++) {
            roundedIconViews[i] = (ImageView) findViewById(getResources().getIdentifier("icon_" + (i + 1), "id", getPackageName()));
            roundedIconViews[i].setVisibility(View.GONE);
        }

        // The first two slots of the strip are spacers; level icons start at slot 2
        for (int i = 0; i < 12; i++) {
            lls[i] = (LinearLayout) findViewById(getResources().getIdentifier("l" + (i + 1), "id", getPackageName()));
            iconViews[i] = (ImageView) findViewById(getResources().getIdentifier("i" + (i + 1), "id", getPackageName()));
            noViews[i] = (TextView) findViewById(getResources().getIdentifier("t" + (i + 1), "id", getPackageName()));
            if (i >= 2) {
                iconViews[i].setImageResource(roundedIconIds[i - 2]);
                noViews[i].setText("" + levelNames[i - 2]);
            }
        }
        // These views stay GONE in this method; they still receive their icon and the yellow tint.
        for (int i = 0; i < 10; i++) {
            roundedIconViews[i].setImageResource(roundedIconIds[i]);
            roundedIconViews[i].setColorFilter(Color.parseColor("#fecc0c"));
        }

        close.setOnClickListener(this);
        ok.setOnClickListener(this);
        previousArraow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        progressBar.setOnTouchListener(new LevelInfoTouchBlocker(this));

        // Sizes are given in raw pixels from scaleHeight, so text follows the same scaling as the
        // layout sizes instead of the system font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleHeight(50.0F));
        winText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleHeight(27.0F));
        percentageBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleHeight(20.0F));
        currentLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleHeight(40f));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleHeight(30.0F));

        title.setTypeface(AppTypeface.getTypeface());
        winText.setTypeface(AppTypeface.getTypeface());
        percentageBox.setTypeface(AppTypeface.getTypeface());
        currentLevel.setTypeface(AppTypeface.getTypeface());
        ok.setTypeface(AppTypeface.getTypeface());

        // Each size is a reference pixel count scaled by baseHeight/1280 or baseWidth/720, and a
        // height is derived from the width to keep the artwork's ratio. With baseHeight 1920 the
        // close icon is 1920*84/1280 = 126 px wide and 126*83/84 = 124 px high, since integer
        // division truncates.
        int size = settings.baseHeight * 84 / 1280;
        int height = size * 83 / 84;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, height, Gravity.RIGHT | Gravity.TOP);
        params.rightMargin = settings.baseHeight * 18 / 1280;
        params.topMargin = settings.baseWidth * 14 / 720;
        close.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = settings.baseWidth * 17 / 720;
        title.setLayoutParams(params);
        size = settings.baseHeight * 543 / 1280;
        height = size * 30 / 543;
        params = new FrameLayout.LayoutParams(size, height, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = settings.baseWidth * 67 / 720;
        line.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = settings.baseWidth * 140 / 720;
        mainLinear.setLayoutParams(params);

        size = settings.baseHeight * 535 / 1280;
        height = size * 230 / 535;
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(size, height);
        topFrame.setLayoutParams(lparams);
        size = settings.baseHeight * 108 / 1280;
        height = size * 138 / 108;
        firstFrame.setLayoutParams(new FrameLayout.LayoutParams(size, height, Gravity.LEFT | Gravity.TOP));
        nextFrame.setLayoutParams(new FrameLayout.LayoutParams(size, height, Gravity.RIGHT | Gravity.TOP));
        size = settings.baseHeight * 70 / 1280;
        params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        first.setLayoutParams(params);
        next.setLayoutParams(params);
        size = settings.baseHeight * 280 / 1280;
        params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = settings.baseWidth * 22 / 720;
        winText.setLayoutParams(params);
        LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams2.bottomMargin = settings.baseWidth * 20 / 720;
        lparams2.topMargin = settings.baseWidth * 18 / 720;
        currentLevel.setLayoutParams(lparams2);
        size = settings.baseHeight * 831 / 1280;
        height = size * 166 / 831;
        scrollFrame.setLayoutParams(new FrameLayout.LayoutParams(size, height, Gravity.CENTER));
        // Each strip slot gets one fifth of the frame width at full frame height, so five slots
        // fit across; all twelve share this one LayoutParams object.
        size /= 5;
        LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(size, height);
        for (int i = 0; i < 12; i++) {
            lls[i].setLayoutParams(lparams3);
        }
        // lparams4 (70 reference px) is kept for the current level's icon and lparams5 (40) for
        // all the others, both applied inside the try block.
        size = settings.baseHeight * 70 / 1280;
        LinearLayout.LayoutParams lparams4 = new LinearLayout.LayoutParams(size, size);

        size = settings.baseHeight * 40 / 1280;
        LinearLayout.LayoutParams lparams5 = new LinearLayout.LayoutParams(size, size);
        size = settings.baseHeight * 960 / 1280;
        secondFrame.setLayoutParams(new LinearLayout.LayoutParams(size, height));
        size = settings.baseHeight * 100 / 1280;
        previousArraow.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER));
        nextArrow.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER));
        lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams2.topMargin = settings.baseWidth * 30 / 720;
        bottomLinear.setLayoutParams(lparams2);
        size = settings.baseHeight * 55 / 1280;
        lparams = new LinearLayout.LayoutParams(size, size);
        lparams.leftMargin = settings.baseHeight * 6 / 1280;
        lparams.rightMargin = settings.baseHeight * 6 / 1280;
        for (int i = 0; i < 10; i++) {
            roundedIconViews[i].setLayoutParams(lparams);
        }
        size = settings.baseHeight * 150 / 1280;
        height = size * 70 / 150;
        lparams = new LinearLayout.LayoutParams(size, height);
        lparams.leftMargin = settings.baseHeight * 15 / 1280;
        lparams.rightMargin = settings.baseHeight * 15 / 1280;
        ok.setLayoutParams(lparams);
        // Everything that depends on stored level data sits in this try block; any exception is
        // printed and the rest of the block is skipped, leaving the views as they are, while the
        // handler below is still created.
        try {
            // Singular text only for exactly one point, e.g. "Win 1 Point to"; zero and larger
            // counts read "Points".
            if (settings.pointsToNextLevel == 1) {
                winText.setText("Win " + settings.pointsToNextLevel + " Point to\nreach next level");
            } else {
                winText.setText("Win " + settings.pointsToNextLevel + " Points to\nreach next level");
            }
            for (int i = 0; i < 12; i++) {
                iconViews[i].setLayoutParams(lparams5);
            }

            for (int i = 0; i < 12; i++) {
                noViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleHeight(25.0F));
                noViews[i].setTypeface(AppTypeface.getTypeface());
            }
            // The spacers shift the strip so that, at scroll zero, the current icon lands in the
            // third of five visible slots: level 1 keeps both as invisible blanks before Bronze,
            // level 2 removes one so Silver is third, and level 3 removes both, putting Gold
            // third. At level 0 neither spacer is changed.
            if (PreferenceManager.getLevel() >= 3) {
                lls[0].setVisibility(View.GONE);
                lls[1].setVisibility(View.GONE);
            } else if (PreferenceManager.getLevel() >= 2) {
                lls[0].setVisibility(View.GONE);
                lls[1].setVisibility(View.INVISIBLE);
            } else if (PreferenceManager.getLevel() >= 1) {
                lls[0].setVisibility(View.INVISIBLE);
                lls[1].setVisibility(View.INVISIBLE);
            }
            // Slot level + 1 holds the current level, because slot 2 is Bronze (level 1): level 4
            // highlights slot 5, Platinum. It is enlarged, tinted yellow and given larger white
            // text; a level above 10 indexes past the twelve slots and throws.
            iconViews[PreferenceManager.getLevel() + 1].setLayoutParams(lparams4);
            iconViews[PreferenceManager.getLevel() + 1].setColorFilter(Color.parseColor("#fecc0c"));
            noViews[PreferenceManager.getLevel() + 1].setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleHeight(40.0F));
            noViews[PreferenceManager.getLevel() + 1].setTextColor(getResources().getColor(R.color.text_white));
            // Posted so the scroller runs from the message queue after onCreate returns, once the
            // strip can be laid out, rather than on views that have no size yet.
            scrollView.post(new LevelInfoScroller(this));
            size = settings.baseHeight * 60 / 1280;
            percentageBox.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // The bar is 287 reference px wide with half a label width of margin on each side, so
            // when the label row starts at the same left edge, a label margin of bar width times
            // progress percent puts the label's centre above the matching point of the bar: with a
            // 430 px bar and 50 % progress the margin is 430*50/100 = 215.
            int width = settings.baseHeight * 287 / 1280;
            height = width * 25 / 287;
            lparams2 = new LinearLayout.LayoutParams(width, height);
            lparams2.leftMargin = size / 2;
            lparams2.rightMargin = size / 2;
            progressBar.setLayoutParams(lparams2);
            // Offset of the percentage label along the progress bar
            width = (width * PreferenceManager.getLevelProgress()) / 100;
            // The label box is rebuilt 55/60 as high as wide, replacing the square params set just
            // above.
            size = settings.baseHeight * 60 / 1280;
            height = size * 55 / 60;
            lparams2 = new LinearLayout.LayoutParams(size, height);
            lparams2.leftMargin = width;
            percentageBox.setLayoutParams(lparams2);
            percentageBox.setText(PreferenceManager.getLevelProgress() + "%");
            progressBar.setProgress(PreferenceManager.getLevelProgress());
            // Needs level >= 1; level 0 indexes -1 and throws. The next icon needs level <= 9, so
            // at VIP (10) it is left unset.
            first.setImageResource(iconIds[PreferenceManager.getLevel() - 1]);
            first.setColorFilter(Color.parseColor("#fecc0c"));
            // The guard keeps iconIds[level] within the ten entries; e.g. level 3 shows Gold as
            // current and Platinum as next.
            if (PreferenceManager.getLevel() < iconIds.length) {
                next.setImageResource(iconIds[PreferenceManager.getLevel()]);
                next.setColorFilter(Color.parseColor("#fecc0c"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Static and replaced by each new instance, so it refers to the latest activity.
        handler = new Handler(new LevelInfoHandler(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
