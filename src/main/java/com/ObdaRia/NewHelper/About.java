/*
 * Shows an about screen. One button opens WhatsNewActivity with "isnotshow" set to false. An
 * underlined blue email address opens the system chooser to send mail to the address held in
 * R.string.email.
 */
package com.ObdaRia.NewHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.R;

public class About extends BaseUIActivity
{
    
    TextView txtEmail;
    
    Button btnAboutYH;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addXML(R.layout.about);
        baseTitleTv.setText(R.string.about);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        btnAboutYH = (Button) findViewById(R.id.btnAboutYH);
        
        btnAboutYH.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0)
            {
                // The false "isnotshow" extra is read by WhatsNewActivity; CLEAR_TOP reuses an
                // existing instance in the task.
                Intent intent = new Intent(About.this,
                        WhatsNewActivity.class);
                intent.putExtra("isnotshow", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        
        // 文本加下划线
        txtEmail.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        
        // 改变文本颜色
        txtEmail.setTextColor(Color.BLUE);
        
        txtEmail.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0)
            {
                // ACTION_SEND with the message/rfc822 type limits the chooser to apps that can
                // send mail. EXTRA_EMAIL expects an array of recipient addresses.
                Intent email = new Intent(
                        android.content.Intent.ACTION_SEND);
                
                email.putExtra(
                        android.content.Intent.EXTRA_EMAIL,
                        new String[] { About.this.getString(R.string.email) });
                
                // 设置邮件格式
                email.setType("message/rfc822");
                About.this.startActivity(Intent
                        .createChooser(email,
                                "请您注册Email账户"));
            }
        });
    }
    
}
