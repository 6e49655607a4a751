/*
 * Shows a paged help guide with one indicator dot per page and opens the main screen when the user
 * finishes it. onCreate goes straight to the main screen when the isnotshow intent extra is true,
 * or, if that extra is absent, when the saved isnotshow flag is true. Otherwise the scroll layout
 * reports page changes through OnViewChange, which moves the focused dot and records the current
 * page in mCurSel. The start button saves the flag so later launches skip the guide.
 */
package com.ObdaRia.NewHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.Main;
import com.ObdaRia.R;

/**
 * 使用帮助：分页介绍，看过后直接进入主界面
 */
public class WhatsNewActivity extends Activity implements OnViewChangeListener {
	ScrollLayout mScrollLayout;
	LinearLayout pointLLayout;
	ImageView[] mImageViews;
	Button startBtn;
	int mCurSel = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent extra wins over the saved flag; the saved value is used only as the default
		// when the extra is missing.
		if (getIntent().getBooleanExtra("isnotshow", CustomApp.pre.getBoolean("isnotshow"))) {
			startMain();
			return;
		}
		setContentView(R.layout.newhelpermain);
		mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
		pointLLayout = (LinearLayout) findViewById(R.id.llayout);
		startBtn = (Button) findViewById(R.id.startBtn);

		// One dot is built per child page of the scroll layout, so the dot count follows the page
		// count.
		mImageViews = new ImageView[mScrollLayout.getChildCount()];
		for (int i = 0; i < mImageViews.length; i++) {
			mImageViews[i] = new ImageView(this);
			mImageViews[i].setImageResource(R.drawable.page_indicator_unfocused);
			pointLLayout.addView(mImageViews[i]);
		}
		mImageViews[mCurSel].setImageResource(R.drawable.page_indicator_focused);
		mScrollLayout.setOnViewChangeListener(this);

		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomApp.pre.saveBoolean("isnotshow", true);
				startMain();
			}
		});
	}

	void startMain() {
		startActivity(new Intent(this, Main.class));
		// Finishing removes the guide from the back stack, so going back from the main screen does
		// not return here.
		finish();
	}

	@Override
	public void OnViewChange(int page) {
		// The old dot is unfocused before the new one is focused, so when page equals mCurSel that
		// same dot still ends up focused.
		mImageViews[mCurSel].setImageResource(R.drawable.page_indicator_unfocused);
		mImageViews[page].setImageResource(R.drawable.page_indicator_focused);
		mCurSel = page;
	}
}
