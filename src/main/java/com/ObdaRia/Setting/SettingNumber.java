/*
 * Lets the user enter and save the application number under "number" in CustomApp.pre. The field
 * is prefilled from the "number" extra when extras exist. The Save button is hidden when that
 * prefill is empty. After any edit, the TextWatcher shows Save only while the trimmed text is
 * longer than 12 characters. Saving stores the trimmed text, shows a toast and returns to Main.
 */
package com.ObdaRia.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.Main;
import com.ObdaRia.R;

public class SettingNumber extends BaseUIActivity
{
    EditText txtN;
    
    Button btnSave;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addXML(R.layout.setting_number);
        baseTitleTv.setText(R.string.setting);
        
        // Stays empty when started without extras, as from GuideMain's dialog, so Save starts
        // hidden.
        String strnumber = "";
        if (super.getIntent().getExtras() != null)
        {
            strnumber = super.getIntent().getExtras()
                    .getString("number");
            super.getIntent().getExtras().clear();
        }
        
        txtN = (EditText) findViewById(R.id.txtNumber);
        btnSave = (Button) findViewById(R.id.btnSaveNumber);
        
        txtN.setText(strnumber);
        
        // A non-empty prefill leaves Save visible whatever its length, until the first edit runs
        // the length check.
        if (strnumber.equals(""))
        {
            btnSave.setVisibility(View.GONE);
        }
        
        txtN.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(
                    CharSequence arg0,
                    int arg1, int arg2, int arg3)
            {
            }
            
            @Override
            public void beforeTextChanged(
                    CharSequence arg0,
                    int arg1, int arg2, int arg3)
            {
            }
            
            @Override
            public void afterTextChanged(
                    Editable arg0)
            {
                // Trimming first means surrounding spaces neither count toward length nor get
                // saved.
                String number = txtN.getText()
                        .toString().trim();
                if (!number.equals(""))
                {
                    // Needs 13 or more characters: "1234567890123" shows Save, while a
                    // 12-character entry hides it.
                    if (number.length() > 12)
                    {
                        
                        btnSave.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        btnSave.setVisibility(View.GONE);
                    }
                }
                else
                {
                    btnSave.setVisibility(View.GONE);
                }
            }
        });
        
        btnSave.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0)
            {
                // Saves the trimmed text read at click time, which is the same text the visibility
                // check was last run on.
                CustomApp.pre.saveString("number",
                        txtN.getText().toString()
                                .trim());
                Toast.makeText(
                        SettingNumber.this,
                        "申请码保存啦!",
                        Toast.LENGTH_LONG).show();
                // CLEAR_TOP returns to an existing Main in the task, removing this screen and any
                // screens above Main.
                Intent intent = new Intent(
                        SettingNumber.this,
                        Main.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
