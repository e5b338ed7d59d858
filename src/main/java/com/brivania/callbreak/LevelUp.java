/*
 * Shows the level-up reward screen. onCreate inflates the layout and sizes each view in proportion
 * to the scaler's base dimensions. It then reads a JSON payload from the "DATA" intent extra,
 * which updates the stored level, progress, chips and level name and fills the texts. The title,
 * description and image URL it keeps in fields are handed to the dashboard's static handler when
 * the action button is pressed. Both buttons play a click and close with the same transition, the
 * back key is ignored, and a launch while the app is not in the foreground pushes the task behind
 * other apps right after setup.
 */
package com.brivania.callbreak;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.PreloaderBitmaps;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.helper.ActivityHelper;
import app.game.AppTypeface;

import com.utils.PreferenceManager;

import org.json.JSONObject;

public class LevelUp extends BaseActivity
{

	/**
	 * Shared scaler singleton whose baseWidth and baseHeight drive every size and margin computed
	 * in onCreate.
	 */
	public ScreenScaler scaler=ScreenScaler.getInstance();
	public TextView congratsTxt,levelTxt,vipPointTxt,vipLabelTxt,addsLevelUpBonus,titleTxt,msgTxt,levelFromTxt,labelTxt,levelToTxt,freeTxt;
	public Button actionBtn,closeBtn;
    public ImageView chipsImg,dividerImg,lpAni,leftArrowImg,rightArrowImg,middleImg,firstImg;
	public SoundManager soundManager;
    public LinearLayout firstLL,middleLL,thirdLL;
    public FrameLayout firstFrame,secondFrame,yellowFrame,thirdFrame;
    /**
     * Set from the SHOW_ADS extra; stays false when that extra is absent.
     */
    public boolean showAds=false;
    /**
     * Stay empty until the payload is parsed, and remain empty if parsing fails before they are
     * assigned; the action button sends whatever they hold.
     */
    public String imageUrl = "" , sTitle = "" , sMsg ="";

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.level_up);
        // The helper is static and shared, so only the first activity that finds it null creates
        // it and later ones reuse it.
        if(ActivityHelper.instance==null)
        {
            ActivityHelper.instance = new ActivityHelper(this);
        }
        ImageView bg = (ImageView) findViewById(R.id.background_image);
        bg.setImageBitmap(PreloaderBitmaps.getInstance(getApplicationContext()).getBackground(getApplicationContext()));
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        soundManager=SoundManager.getInstance(getApplicationContext());

        congratsTxt=(TextView) findViewById(R.id.txtCongratulations);
        levelTxt=(TextView) findViewById(R.id.txtReachedHigher);
        vipPointTxt=(TextView) findViewById(R.id.txtStarImage);
        vipLabelTxt=(TextView) findViewById(R.id.txtVipPoint);
        chipsImg=(ImageView) findViewById(R.id.imgChips);
        addsLevelUpBonus =(TextView) findViewById(R.id.txtLevelUpBonus);
        titleTxt =(TextView) findViewById(R.id.title);
        msgTxt =(TextView) findViewById(R.id.text);
        dividerImg=(ImageView) findViewById(R.id.line);
        actionBtn =(Button) findViewById(R.id.button);
        closeBtn =(Button) findViewById(R.id.close);
        middleLL=(LinearLayout) findViewById(R.id.middle_linear);
        firstLL=(LinearLayout) findViewById(R.id.first_linear);
        firstFrame=(FrameLayout) findViewById(R.id.first_frame);
        levelFromTxt=(TextView) findViewById(R.id.level_from);
        secondFrame=(FrameLayout) findViewById(R.id.second_frame);
        lpAni=(ImageView) findViewById(R.id.lp_animation);
        leftArrowImg=(ImageView) findViewById(R.id.left_arrow);
        rightArrowImg=(ImageView) findViewById(R.id.right_arrow);
        yellowFrame=(FrameLayout) findViewById(R.id.yellow_frame);
        middleImg=(ImageView) findViewById(R.id.middle_icon);
        labelTxt=(TextView) findViewById(R.id.label_text);
        thirdLL=(LinearLayout) findViewById(R.id.third_linear);
        thirdFrame=(FrameLayout) findViewById(R.id.third_frame);
        levelToTxt=(TextView) findViewById(R.id.level_to);
        firstImg=(ImageView) findViewById(R.id.first_icon);
        freeTxt=(TextView) findViewById(R.id.third_text);


        // Sizes are given in raw pixels from scaleHeight, so they follow screen height and ignore
        // the user's font scale setting.
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(40));
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        actionBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        levelFromTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        levelToTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(30));
        labelTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(45));
        freeTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(25));

        LinearLayout.LayoutParams titlepParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins scale from a 720-wide reference and sizes from a 1280-high one; with baseWidth
        // 1080 this margin is 30*1080/720 = 45 px.
        titlepParams.topMargin=30*scaler.baseWidth/720;
        titleTxt.setLayoutParams(titlepParams);

        // The width comes from the reference height and the height keeps the asset's 543:30 ratio;
        // with baseHeight 1920, width = 1042560/1280 = 814 and height = 814*30/543 = 44.
        // Multiplying before dividing keeps integer truncation to one step.
        int divWidth=543*scaler.baseHeight/1280;
        int divHeight=divWidth*30/543;
        LinearLayout.LayoutParams divParams=new LinearLayout.LayoutParams(divWidth, divHeight);
        divParams.topMargin=15*scaler.baseWidth/720;
        divParams.bottomMargin=20*scaler.baseWidth/720;
        dividerImg.setLayoutParams(divParams);

        LinearLayout.LayoutParams msgParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative margin pulls the middle row up over the divider's spacing; with baseWidth
        // 1080 it is -16200/720, truncated toward zero to -22.
        msgParams.topMargin = -15*scaler.baseWidth/720;
        middleLL.setLayoutParams(msgParams);

        int frameWidth=156*scaler.baseHeight/1280;
        int frameHeight=frameWidth*201/156;
        LinearLayout.LayoutParams frameParams=new LinearLayout.LayoutParams(frameWidth, frameHeight);
        frameParams.bottomMargin=7*scaler.baseWidth/720;
        firstFrame.setLayoutParams(frameParams);
        // One params object is shared by both side frames, so they always get the same size and
        // any change to it affects both.
        thirdFrame.setLayoutParams(frameParams);

        int secondFramePad=30*scaler.baseHeight/1280;
        int secondFrameWidth=465*scaler.baseHeight/1280;
        int secondFrameHeight=secondFrameWidth*464/465;
        LinearLayout.LayoutParams secondFrameParams=new LinearLayout.LayoutParams(secondFrameWidth, secondFrameHeight);
        // The chained assignment gives the centre frame equal left and right gaps.
        secondFrameParams.leftMargin=secondFrameParams.rightMargin=secondFramePad;
        secondFrame.setLayoutParams(secondFrameParams);

        int lpAniWidth=465*scaler.baseHeight/1280;
        int lpAniHeight=lpAniWidth;
        FrameLayout.LayoutParams lpAniParams=new FrameLayout.LayoutParams(lpAniWidth, lpAniHeight, Gravity.CENTER);
        lpAni.setLayoutParams(lpAniParams);

        int arrowWidth=87*scaler.baseHeight/1280;
        int arrowHeight=arrowWidth*62/87;
        FrameLayout.LayoutParams leftArrowParams=new FrameLayout.LayoutParams(arrowWidth, arrowHeight, Gravity.LEFT|Gravity.CENTER);
        leftArrowImg.setLayoutParams(leftArrowParams);
        FrameLayout.LayoutParams rightArrowParams=new FrameLayout.LayoutParams(arrowWidth, arrowHeight, Gravity.RIGHT|Gravity.CENTER);
        rightArrowImg.setLayoutParams(rightArrowParams);

        int yellowFrameWidth=218*scaler.baseHeight/1280;
        int yellowFrameHeight=yellowFrameWidth*279/218;
        FrameLayout.LayoutParams yellowFrameParams=new FrameLayout.LayoutParams(yellowFrameWidth, yellowFrameHeight, Gravity.CENTER);
        yellowFrame.setLayoutParams(yellowFrameParams);

        int middleImgWidth=143*scaler.baseHeight/1280;
        int middleImgHeight=middleImgWidth*147/143;
        FrameLayout.LayoutParams middleImgParams=new FrameLayout.LayoutParams(middleImgWidth, middleImgHeight, Gravity.CENTER);
        middleImg.setLayoutParams(middleImgParams);

        int labelWidth=340*scaler.baseHeight/1280;
        int labelHeight=labelWidth*89/340;
        FrameLayout.LayoutParams labelParams=new FrameLayout.LayoutParams(labelWidth, labelHeight, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        // The label is pinned to the bottom centre of its frame and lifted by this margin.
        labelParams.bottomMargin=60*scaler.baseWidth/720;
        labelTxt.setLayoutParams(labelParams);
        labelTxt.setPadding(0,7*scaler.baseWidth/720,0,0);

        // A fresh params object is needed because middleLL still holds the earlier one; mutating
        // that one would move middleLL too.
        msgParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.topMargin=-40*scaler.baseWidth/720;
        msgTxt.setLayoutParams(msgParams);

        int btnWidth=246*scaler.baseHeight/1280;
        int btnHeight=btnWidth*96/246;
        LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(btnWidth, btnHeight);
        btnParams.topMargin=20*scaler.baseWidth/720;
        actionBtn.setLayoutParams(btnParams);

        int firstImgWidth=104*scaler.baseHeight/1280;
        int firstImgHeight=firstImgWidth*101/104;
        FrameLayout.LayoutParams firstImgParams=new FrameLayout.LayoutParams(firstImgWidth, firstImgHeight, Gravity.CENTER);
        firstImg.setLayoutParams(firstImgParams);

        int birdWidth=130*scaler.baseHeight/1280;
        int birdHeight=birdWidth;
        FrameLayout.LayoutParams birdParams=new FrameLayout.LayoutParams(birdWidth, birdHeight, Gravity.CENTER);
        // The free-text view is forced into a square of the 130 reference size, centred in its
        // frame.
        freeTxt.setLayoutParams(birdParams);

        scaler.applyLayout(vipPointTxt, 191, 200, 0, 30, 0, 30);
        scaler.applyLayout(chipsImg, 66, 110, 0, 0, 20, 0);
        scaler.applyLayout(closeBtn, 80, 80,0, 14, 18, 0);


		congratsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(50));
		levelTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(28));
		vipPointTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(50));
		vipLabelTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(28));
		addsLevelUpBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(28));
		
		// Every text uses the app's shared typeface; only the level label adds bold.
		congratsTxt.setTypeface(AppTypeface.getTypeface());
		levelTxt.setTypeface(AppTypeface.getTypeface());
		vipPointTxt.setTypeface(AppTypeface.getTypeface());
		vipLabelTxt.setTypeface(AppTypeface.getTypeface());
		addsLevelUpBonus.setTypeface(AppTypeface.getTypeface());
        titleTxt.setTypeface(AppTypeface.getTypeface());
        msgTxt.setTypeface(AppTypeface.getTypeface());
        actionBtn.setTypeface(AppTypeface.getTypeface());
        levelFromTxt.setTypeface(AppTypeface.getTypeface());
        levelToTxt.setTypeface(AppTypeface.getTypeface());
        labelTxt.setTypeface(AppTypeface.getTypeface(), Typeface.BOLD);
        freeTxt.setTypeface(AppTypeface.getTypeface());

		// Without a DATA extra, the fields keep their empty defaults and the texts keep whatever
		// the layout sets.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("DATA")){
			String data = getIntent().getExtras().getString("DATA");
			try {
				// The payload's fields sit under a nested "data" object.
				JSONObject o = new JSONObject(data).getJSONObject("data");
				imageUrl = PreferenceManager.resolveUrl(o.getString("image_url"));
				sTitle = o.getString("title");
				sMsg = o.getString("desc");

				// The level, progress and chips are written to preferences before any text is set,
				// so they persist even if a later key is missing.
				PreferenceManager.setLevel(o.getInt("level"));
				PreferenceManager.setLevelProgress(o.getInt("l_p"));
				PreferenceManager.setChips(o.getLong("chips"));
				// "l_name" is optional; when absent, the label shows the previously stored name.
				if (o.has("l_name")) {
					PreferenceManager.setLevelName(o.getString("l_name"));
				}

				// The level name comes from stored preferences (the new one when the payload has
				// it), and falls back to an empty label when prefs is null.
				labelTxt.setText(String.format("%s", PreferenceManager.prefs != null ? PreferenceManager.prefs.getString("LEVEL_NAME", "") : ""));
				// The bonus is formatted through formatNumber as a string, and the same value is
				// shown again in the bonus line below.
				msgTxt.setText(String.format("Congratulations! You won %s Chips.", PreferenceManager.formatNumber("" + o.getInt("bonus"))));
				addsLevelUpBonus.setText(String.format("%s Level Up bonus", PreferenceManager.formatNumber(String .valueOf(o.getInt("bonus")))));
				// The level shown is read back from preferences, so it is the value just stored
				// from "level".
				vipPointTxt.setText(String.valueOf(PreferenceManager.getLevel()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Read outside the try, so the ads flag is still picked up when the JSON fails to
			// parse.
			if(getIntent().hasExtra("SHOW_ADS")){
				showAds = getIntent().getBooleanExtra("SHOW_ADS", false);
			}
		}

		actionBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundManager.playButtonClick();
				// pass the level-up reward details on to the dashboard
				if(DashBoard.mainHandler != null) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("title", sTitle);
                        data.put("message", sMsg);
                        data.put("image", imageUrl);
                        Message msg = new Message();
                        // The dashboard's handler must recognise code 2080 and expect a JSONObject
                        // with "title", "message" and "image" in obj.
                        msg.what = 2080;
                        msg.obj = data;
                        DashBoard.mainHandler.sendMessage(msg);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
				// Calling overridePendingTransition right after finish makes these animations
				// apply to this screen's closing.
				finish();
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			}
		});

		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				soundManager.playButtonClick();
				boolean shouldShowAds = showAds;
				// Closing here sends nothing to the dashboard, unlike the action button.
				finish();
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			}
		});

		// send the task to the background when the app is not in the foreground
		if (!PreferenceManager.isAppForeground) {
			// Passing true moves the whole task back even when this activity is not the task's
			// root.
			moveTaskToBack(true);
		}
	}


    /**
     * With no super call, the back key is swallowed, so the two buttons are the only way to leave
     * this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
