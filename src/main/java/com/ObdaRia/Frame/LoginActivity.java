/*
 * Profile-entry screen where the user sets a name, a start date and a cropped, round-cornered
 * photo, with the saved values read back from preferences and external storage on open. Taps on
 * the date field open a picker that changes the shared date object. The login button checks that
 * date before saving the name, the date text and any new photo, and then opens Main. The isEdit
 * flag, set by the photo and date actions, makes Back ask for confirmation before leaving.
 */
package com.ObdaRia.Frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ObdaRia.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends Activity {
	LinearLayout loginInitial;
	ImageButton loginBtn,loginHead;
	EditText loginName,loginStartDate;
	RelativeLayout loginTitleLayout,alllayout;
	ImageView loginFooter,loginPhotoImg;
	
	String nameStr,startDateStr;
	
	Date date,currentDate; 
	int year,month,day;
	
	Bitmap titleBitmap,mBitmap;
	
	SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	
	final int DATE_DIALOG_ID=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		currentDate=new Date();
		// date starts as a copy, so the picker can change it without touching currentDate, which
		// the login check compares against.
		date=(Date)currentDate.clone();
		year=date.getYear()+1900;
		month=date.getMonth()+1;
		day=date.getDate();
		init();
		loginStartDate.setCursorVisible(false);
		loginTitleLayout.setBackgroundDrawable(CustomApp.createDrawableRepeater.createDrawable(R.drawable.pattern_title));
		loginFooter.setBackgroundDrawable(CustomApp.createDrawableRepeater.createDrawable(R.drawable.pattern_footer));
		
		try {
			titleBitmap=CustomApp.createDrawableRepeater.convertToBitmap(this, Environment.getExternalStorageDirectory().getPath()+"/"+CustomApp.parameters.FILENAME+"/"+CustomApp.parameters.PHOTONAME);
			BitmapDrawable bd=new BitmapDrawable(getResources(),titleBitmap);
			loginPhotoImg.setBackgroundDrawable(bd);
		} catch (Exception e) {
			loginHead.setBackgroundResource(R.drawable.photo_initial_selector);
		}
		nameStr=CustomApp.pre.getString(CustomApp.parameters.NAME_KEY);
		startDateStr=CustomApp.pre.getString(CustomApp.parameters.START_DATE_KEY);
		loginName.setText(nameStr);
		loginStartDate.setText(startDateStr);
		try {
			date=simpleDateFormat.parse(startDateStr);
			year=date.getYear()+1900;
			month=date.getMonth()+1;
			day=date.getDate();
		} catch (ParseException e) {
		}
		
		loginHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picking a photo counts as an edit even if the user then cancels the picker.
				isEdit=true;
				setInitialFocus();
				Intent intent=new Intent(Intent.ACTION_GET_CONTENT);  
				intent.addCategory(Intent.CATEGORY_OPENABLE);  
				intent.setType("image/*");  
				// Asks the picker to crop a square image, titleLenth pixels on each side, and
				// return it as a bitmap in the result's data extra, which onActivityResult reads.
				intent.putExtra("crop", "true");  
				// aspectX aspectY 是宽高的比例  
				intent.putExtra("aspectX", 1);  
				intent.putExtra("aspectY", 1);  
				// outputX outputY 是裁剪图片宽高  
				intent.putExtra("outputX", (int)CustomApp.createDrawableRepeater.titleLenth());  
				intent.putExtra("outputY", (int)CustomApp.createDrawableRepeater.titleLenth());  
				intent.putExtra("return-data", true); 
				startActivityForResult(intent, 0);  
			}
		});
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setInitialFocus();
				// The checks use the picker's date, not the field text. A date after now is
				// rejected, and so is one before 2011; for example 2010-05-01 fails the second
				// check.
				if(date.after(currentDate)){
					Toast.makeText(getApplicationContext(), R.string.loginsignafter, Toast.LENGTH_LONG).show();
				}else if(date.getYear()+1900<2011){
					Toast.makeText(getApplicationContext(), R.string.loginage, Toast.LENGTH_LONG).show();
				}else{
					// Both values are saved even when the photo save below fails.
					CustomApp.pre.saveString(CustomApp.parameters.NAME_KEY,loginName.getText().toString());//姓名
					CustomApp.pre.saveString(CustomApp.parameters.START_DATE_KEY,loginStartDate.getText().toString());//开始摇号日期
					try {
						// Only a photo chosen in this session is written; without mounted external
						// storage it is skipped silently.
						if(mBitmap!=null){
							boolean sdCardExist = Environment.getExternalStorageState()  
					                   .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
					       if   (sdCardExist)   
					       {                               
					          File   sdDir   =   Environment.getExternalStorageDirectory();//获取根目录
								String filename=sdDir.getPath()+"/"+CustomApp.parameters.FILENAME;
								File file = new File(filename);//创建文件夹
								if (!file.exists()) {
									file.mkdir();
								}
					          CustomApp.createDrawableRepeater.savePNG(mBitmap,filename+"/"+CustomApp.parameters.PHOTONAME);
					       }
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "头像保存失败", Toast.LENGTH_LONG).show();
					}
					Intent intent=new Intent(LoginActivity.this, Main.class);
					// If Main already runs in this task, the activities above it, this one
					// included, are closed. Otherwise this screen stays beneath the new Main.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		loginStartDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus entering the field opens the picker; the click listener below handles taps
				// when the field already has focus.
				if(hasFocus){
					isEdit=true;
					showDialog(DATE_DIALOG_ID);
				}
			}
		});
		loginStartDate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				isEdit=true;
				showDialog(DATE_DIALOG_ID);
			}
		});
		alllayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Tapping the background hides the keyboard opened for the name field.
				imm.hideSoftInputFromWindow(loginName.getWindowToken(), 0); //强制隐藏键盘
			}
		});
	}
	private void init(){
		alllayout=(RelativeLayout)findViewById(R.id.all_layout);
		loginTitleLayout=(RelativeLayout)findViewById(R.id.login_title);
		loginInitial=(LinearLayout)findViewById(R.id.login_initial);
		loginFooter=(ImageView)findViewById(R.id.login_footer);
		loginPhotoImg=(ImageView)findViewById(R.id.login_photo);
		loginHead=(ImageButton)findViewById(R.id.login_head);
		loginBtn=(ImageButton)findViewById(R.id.login_btn);
		loginName=(EditText)findViewById(R.id.login_name_et);
		loginStartDate=(EditText)findViewById(R.id.login_birthdate_et);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		switch(id){
		case DATE_DIALOG_ID://日期对话框   
			dialog = new DatePickerDialog(LoginActivity.this, listener, date.getYear()+1900, date.getMonth(), date.getDate());
			break;
		}
		return dialog;
	}
	/**
	 * Changes the shared date in place, which the login check reads, and writes it to the field as
	 * yyyy-MM-dd. For example, picking 2012, month index 2 and day 5 shows 2012-03-05.
	 */
	DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				date.setYear(year-1900);
				date.setMonth(monthOfYear);
				date.setDate(dayOfMonth);
				loginStartDate.setText(simpleDateFormat.format(date.getTime()));
				year=date.getYear()+1900;
				month=date.getMonth()+1;
				day=date.getDate();
			}
	};
	/**
	 * 消除焦点，隐藏键盘用
	 */
	public void setInitialFocus(){
		// Moving focus to the otherwise inert container takes it off the text fields, so the date
		// field's focus listener can fire again on the next focus.
		loginInitial.setFocusable(true);
		loginInitial.setFocusableInTouchMode(true);
		loginInitial.requestFocus();
		loginInitial.requestFocusFromTouch();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves data null; the resulting exception is swallowed and the previous
		// photo stays.
		try {
			Bitmap cameraBitmap=(Bitmap)data.getExtras().get("data");
			mBitmap=CustomApp.createDrawableRepeater.getRoundedCornerBitmap(cameraBitmap);
			BitmapDrawable bd=new BitmapDrawable(getResources(),mBitmap);
			loginPhotoImg.setBackgroundDrawable(bd);
			loginHead.setBackgroundResource(R.drawable.photo_selector);
			cameraBitmap.recycle();
		} catch (Exception e) {
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	boolean isEdit=false;
	@Override
	protected void onDestroy() {
		// Frees the chosen photo's pixels; mBitmap is null when no photo was picked.
		if(mBitmap!=null){
			mBitmap.recycle();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Once anything has been edited, Back asks for confirmation. Confirming closes the
			// screen without saving, and cancelling keeps it open.
			if(isEdit){
				AlertDialog alertDialog = new AlertDialog.Builder(
				LoginActivity.this).setTitle("提示").setMessage(
					R.string.toast_nosave).setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(
							DialogInterface dialog, int which) {
						LoginActivity.this.finish();
								}
							}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
					public void onClick(
						DialogInterface dialog, int which) {
																				}
							}).create();
					alertDialog.show();
			}else{
				LoginActivity.this.finish();
			}
			// Returning true consumes Back in both branches, so the default handling does not also
			// finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
