/*
 * Splash screen that fades an image in from 10% to full opacity over three seconds. It then
 * finishes itself and opens the what's-new screen.
 */
package com.ObdaRia.Frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ObdaRia.NewHelper.WhatsNewActivity;
import com.ObdaRia.R;

public class HomeActivity extends Activity {
    ImageView homeImageView;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.homelogion);

        homeImageView = (ImageView)findViewById(R.id.homeimage);
        
        homeImageView.setBackgroundResource(R.drawable.homeback);
			AlphaAnimation alphaAnimation=new AlphaAnimation(0.1F,1);
	        alphaAnimation.setDuration(3000);
	        homeImageView.startAnimation(alphaAnimation);
	        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
		            public void onAnimationEnd(Animation animation) {
						// Finishing before starting the next activity takes the splash off the
						// task, so Back from the next screen does not return here.
						HomeActivity.this.finish();
		            	Intent mainIntent = new Intent(HomeActivity.this,  WhatsNewActivity.class);
		                HomeActivity.this.startActivity(mainIntent);
		            }
					@Override
					public void onAnimationRepeat(Animation animation) {	
					}
					@Override
					public void onAnimationStart(Animation animation) {
					}
	        });       
    }
}
