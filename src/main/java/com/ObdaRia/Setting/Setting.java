/*
 * Settings screen with two rows: a service-reminder switch and the saved application number.
 * getDataSource reads both values from CustomApp.pre into map_list and the fields isremind and
 * strnumber. bind then wraps map_list in a new adapter. Tapping the first row flips the stored
 * reminder flag and repeats both steps. Tapping the second opens SettingNumber with the current
 * number.
 */
package com.ObdaRia.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.ObdaRia.CornerListView;
import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Setting extends BaseUIActivity
{
    CornerListView mListView = null;
    
    // 储存数据源
    ArrayList<HashMap<String, String>> map_list = null;
    
    /**
     * Cached stored "isRemind" value; the click handler relies on getDataSource having refreshed
     * it.
     */
    int isremind;
    
    String strnumber;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addXML(R.layout.setting);
        baseTitleTv.setText(R.string.setting);
        
        // 初始化数据源
        getDataSource();
        
        // 实例化listview
        mListView = (CornerListView) findViewById(R.id.list_setting);
        bind();
        mListView.setOnItemClickListener(new Setting.OnItemListSelectedListener());
        
    }
    
    /**
     * 
     * 功能：返回数据源
     * 
     * @return ArrayList<HashMap<String,String>>
     */
    ArrayList<HashMap<String, String>> getDataSource()
    {
        
        // A new list is made on each call, so the adapter must be rebuilt by bind afterwards.
        map_list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map1 = new HashMap<String, String>();
        HashMap<String, String> map2 = new HashMap<String, String>();
        
        map1.put("item", "设置服务提醒");
        map2.put("item", "设置申请码");
        
        isremind = CustomApp.pre.getInt("isRemind");
        strnumber = CustomApp.pre.getString("number") + "";
        
        // A stored 0 is shown as "开" (on); any other value is shown as "关" (off).
        if (isremind == 0)
        {
            map1.put("content", "开");
            
        }
        else
        {
            map1.put("content", "关");
            
        }
        
        // An empty stored number is shown as "未设置" (not set).
        if (strnumber.equals(""))
        {
            map2.put("content", "未设置");
            
        }
        else
        {
            map2.put("content", strnumber);
        }
        map_list.add(map1);
        map_list.add(map2);
        
        return map_list;
        
    }
    
    /**
     * 
     * 功能：绑定
     */
    void bind()
    {
        
        // Each map's "item" and "content" values fill item_title and item_content in the row
        // layout.
        SimpleAdapter adapter = new SimpleAdapter(
                this,
                map_list,
                R.layout.simple_list_item_1,
                new String[] { "item", "content" },
                new int[] { R.id.item_title,
                        R.id.item_content });
        
        mListView.setAdapter(adapter);
    }
    
    class OnItemListSelectedListener implements
            AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(
                AdapterView<?> parent,
                View view, int position, long id)
        {
            // Toggles between 0 and 1. Example: stored 0 shows "开"; a tap saves 1, and the reload
            // shows "关".
            if (position == 0)
            {
                if (isremind == 0)
                {
                    CustomApp.pre.saveInt(
                            "isRemind", 1);
                }
                else
                {
                    CustomApp.pre.saveInt(
                            "isRemind", 0);
                }
                
                // Re-reading and rebinding updates the row text and isremind for the next tap.
                getDataSource();
                bind();
            }
            else
            {
                Intent intent = new Intent(
                        Setting.this,
                        SettingNumber.class);
                // Passes the number loaded by the last getDataSource call so SettingNumber can
                // prefill it.
                intent.putExtra("number",
                        strnumber);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }
    
}
