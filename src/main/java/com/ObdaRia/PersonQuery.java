/*
 * Shows the web page whose address arrives in the launching intent's "url" extra, covered by a
 * small translucent dialog that plays an animated loading image until the page finishes. The
 * shouldFinish flag, shared by the dialog's dismiss listener and the page-finished callback,
 * decides whether dismissing the dialog closes the activity, so cancelling before loading ends
 * exits the screen. Without a url extra nothing is loaded.
 */
package com.ObdaRia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

//个人信息查询
public class PersonQuery extends Activity {
 
	private long mMovieStart;
	private Movie mMovie;
	private WebView web;  
	boolean shouldFinish=true; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personquery);
		String strurl=null;
		if (super.getIntent().getExtras()!=null)
		{
			strurl=super.getIntent().getExtras().getString("url"); 
			super.getIntent().getExtras().clear();
		}
		
		if (strurl!=null){
			web = (WebView) findViewById(R.id.webview);
			web.getSettings().setAllowFileAccess(true);
			web.getSettings().setLoadsImagesAutomatically(true);
			web.setWebViewClient(new MainWebViewClient());
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setDefaultTextEncodingName("utf-8");
			web.getSettings().setUseWideViewPort(true); 
			web.getSettings().setLoadWithOverviewMode(true); //根据WebView调整图片尺寸
			web.getSettings().setBuiltInZoomControls(true); 
			web.loadUrl(strurl);
			
			final Dialog customDialog = new Dialog(this, R.style.dialog); 				
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(new CustomGifView(this));
			Window dialogWindow = customDialog.getWindow();
			
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
			dialogWindow.setGravity(Gravity.CENTER);
			// The dialog window is fixed at 55 by 55 pixels and drawn 70% opaque.
			lp.width = 55; 	
			lp.height = 55; 	
			lp.alpha = 0.7f;

			dialogWindow.setAttributes(lp);
			
			customDialog.show(); 
			
			// 加载完成前关闭加载框则退出页面
			customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(shouldFinish)
					{
						finish();
					}
				}
			});
			
			// Setting this client replaces the MainWebViewClient set above, leaving only this
			// page-finished hook in effect.
			web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) { 
				    super.onPageFinished(view, url);  
				    // Cleared before dismiss() because the dismiss listener reads this flag to
				    // decide whether to finish the activity.
				    shouldFinish=false;
				    customDialog.dismiss();
				}
			});
		}
	}
 
	class CustomGifView extends View {
		public CustomGifView(Context context) { 
			super(context);

			// 获得gif对象
			InputStream is = getResources().openRawResource(R.drawable.load);
			// The decoded movie goes into the activity field that onDraw reads, so onDraw skips
			// drawing if decoding returned null.
			mMovie = Movie.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
			}
		}

		@Override
		public void onDraw(Canvas canvas) {
			int relTime = 0;
			// 获得系统开机到现在的时间，以毫秒为单位。
			long now = SystemClock.uptimeMillis();
			// 第一次播放
			if (mMovieStart == 0) {
				// mMovieStart stays zero until the first draw, which fixes the animation's start
				// time.
				mMovieStart = now;
			}

			// 获得当前movie的时间长度
			if (mMovie != null) {
				int dur = mMovie.duration();
				// 如果返回值为0，表示非gif动画，所以直接使用1000。
				if (dur == 0) {
					// Substituting 1000 keeps the modulo below from dividing by zero.
					dur = 1000;
				}
				// 相对开始播放以来有多长时间。
				relTime = (int) ((now - mMovieStart) % dur);

				mMovie.setTime(relTime);
				mMovie.draw(canvas, 0, 0);
				// 强制重绘
				invalidate();
			}
		}
	} 
	
	private class MainWebViewClient extends WebViewClient { 
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			 view.loadUrl(url);  
			return true;
		}
	}
}
