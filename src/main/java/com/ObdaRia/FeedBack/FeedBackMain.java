/*
 * Collects feedback as ticked categories plus free text and sends it as an SMS to the number in
 * the phone_number string. The button checks that getType and the trimmed text are both non-empty,
 * builds one message, and closes the page only when sendSms reports success. Tapping the
 * background layout hides the keyboard.
 */
package com.ObdaRia.FeedBack;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.R;

import java.util.List;

public class FeedBackMain extends BaseUIActivity 
{
	Button 		btnQD;
	CheckBox 	cb1,cb2,cb3,cb4,cb5;
	EditText	edit;
	RelativeLayout  layout;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addXML(R.layout.feedback);
        baseTitleTv.setText(R.string.feedback);

        init();

        btnQD.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				String type 	= getType();
				String content	= edit.getText().toString().trim();
				// Both parts are required; an empty string from getType means no box is ticked.
				if (type.equals("") || content.equals("")) 
				{
					Toast.makeText(getApplicationContext(), R.string.toast_feedback, Toast.LENGTH_LONG).show();
				}
				else 
				{
					// The message is the feedback label, a colon, the type list, a bar and the
					// text, for example label:1,3|slow screen.
					if (sendSms(getResources().getString(R.string.phone_number), 
							getResources().getString(R.string.feedback) + ":" + type + "|" + content))
					{
						Toast.makeText(getApplicationContext(), R.string.toast_feedback_yes, Toast.LENGTH_LONG).show();
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "反馈发送失败，请稍后再试", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
        
        layout.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			}
		});
    }
    
    void init()
    {
        btnQD	= (Button) findViewById(R.id.tjfk_btnQD);		
        cb1		= (CheckBox) findViewById(R.id.yjfk_cb1);
        cb2		= (CheckBox) findViewById(R.id.yjfk_cb2);
        cb3		= (CheckBox) findViewById(R.id.yjfk_cb3);
        cb4		= (CheckBox) findViewById(R.id.yjfk_cb4);
        cb5		= (CheckBox) findViewById(R.id.yjfk_cb5);
        edit 	= (EditText) findViewById(R.id.yjfk_et);
        layout 	= (RelativeLayout) findViewById(R.id.relativeLayout_feedback);
    }
    
    /**
     * Joins the codes of ticked boxes in order with commas; the fifth box maps to 0, not 5. With
     * the first and third ticked the string grows to "1,3," and the last comma is cut to give
     * "1,3"; with none ticked it stays empty.
     */
    private String getType()
    {
    	String strRet = "";
    	
    	if (cb1.isChecked()) 
    	{
    		strRet = "1,";
		}
    	
    	if (cb2.isChecked()) 
    	{
    		strRet += "2,";
		}
    	
    	if (cb3.isChecked()) 
    	{
    		strRet += "3,";
		}
    	
    	if (cb4.isChecked()) 
    	{
    		strRet += "4,";
		}
    	
    	if (cb5.isChecked()) 
    	{
    		strRet += "0,";
		}
    	
    	if (strRet.length() > 0) 
    	{
			strRet = strRet.substring(0, strRet.length() - 1);
		}
    	
    	return strRet;
    }
    
    /**
     * 发送短信
     * @param strNumber 电话号码
     * @param strContent 短信内容
     * @return 是否发送成功
     */
    boolean sendSms(String strNumber, String strContent)
    {
    	try 
    	{
			SmsManager smsManager = SmsManager.getDefault();
			
			// Given to each sendTextMessage call as its sent callback; it wraps an empty Intent.
			PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
			
			// Above 70 characters, the length of one SMS in 16-bit encoding, divideMessage splits
			// the text and each part is sent on its own.
			if (strContent.length() > 70) 
			{
				List<String> msgs = smsManager.divideMessage(strContent);
				for (String msg : msgs) 
				{
					smsManager.sendTextMessage(strNumber, null, msg, sentIntent, null);
				}
			}
			else
			{
				smsManager.sendTextMessage(strNumber, null, strContent, sentIntent, null);
			}
			// true only means no call threw while handing the messages to SmsManager; delivery is
			// not awaited.
			return true;
		}
    	catch (Exception e) 
    	{
			e.printStackTrace();
			return false;
		}
    }  	
}
