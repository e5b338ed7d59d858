/*
 * Shows a one-button alert whose title, message and button text come from a HashMap in the "DATA"
 * extra. The second button is hidden and the first gets an OkButtonListener. The screen is kept
 * on, the task moves to the back when PreferenceManager.isAppForeground is false, and
 * scaler.visible is true from onCreate until onDestroy.
 */
package com.brivania.callbreak;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.OkButtonListener;

import com.utils.PreferenceManager;

import java.util.HashMap;

public class JustOkScreen extends BaseActivity {

	public SoundManager soundManager;
	public ScreenScaler scaler = ScreenScaler.getInstance();


	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.alert_dialog);

		if (!PreferenceManager.isAppForeground) {
			try {
				this.moveTaskToBack(true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		soundManager = SoundManager.getInstance(getApplicationContext());
		scaler.visible = true;
		// Without the "DATA" map, the alert keeps the layout's text and the first button gets no
		// listener.
		HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra("DATA");

		if (map != null) {
			TextView title = (TextView) findViewById(R.id.title);
			TextView txtView = (TextView) findViewById(R.id.message);
			MagicTextView btn1 = (MagicTextView) findViewById(R.id.button1);
			MagicTextView btn2 = (MagicTextView) findViewById(R.id.button2);

			btn2.setVisibility(View.GONE);

			btn1.setOnClickListener(new OkButtonListener(this));

			// Concatenating with "" turns a missing key's null into the text "null" instead of
			// throwing.
			title.setText("" + map.get("title"));
			txtView.setText("" + map.get("message"));
			btn1.setText("" + map.get("btn"));
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		scaler.visible = false;
	}
}
