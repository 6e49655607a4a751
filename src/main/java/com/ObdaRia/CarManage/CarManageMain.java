/*
 * Lists fixed entries, each with a picture, a title and an arrow, and opens the detail page for a
 * tapped row. The item array is both the data source for the adapter and the lookup for clicks, so
 * a row's position indexes the same key it was built from.
 */
package com.ObdaRia.CarManage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车管所列表
 */
public class CarManageMain extends BaseUIActivity implements AdapterView.OnItemClickListener{

	/**
	 * Keys that name resources car_<key> as string and drawable; adding a key needs both of these
	 * plus the _add, _pho and other strings the detail page reads.
	 */
	String [] item = {"zong","chao","hai","feng","shun","nan","bei"};
	ListView listCar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addXML(R.layout.car_manage_main);
        
        baseTitleTv.setText(R.string.situation);
        
        listCar=(ListView)this.findViewById(R.id.lv_carmanager);
        listCar.setLayoutAnimation(CustomApp.setListViewAnimation());
        
        //在ListView中显示数据
      listCar.setAdapter(getAdapter());
      
     //插入ListView点击事件监听器
     listCar.setOnItemClickListener(this);
    }
    
    private ListAdapter getAdapter(){
    	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<item.length;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ImageManager",CustomApp.getRes("car_"+ item[i]  , "drawable")); //图像资源的ID
			map.put("ItemManager",getResources().getString(CustomApp.getRes("car_"+ item[i]  , "string")));
 			map.put("ImageManage", R.drawable.arraw); //图像列表资源的ID
 			
			listItem.add(map); 
		}		
		
		// The from keys map in order to the view ids, so ImageManage, the arrow, lands in
		// ImageManager09.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,	
				R.layout.homelist,										
				new String[] {"ImageManager","ItemManager", "ImageManage"}, 
				new int[] {R.id.ImageManager,R.id.ItemManager,R.id.ImageManager09}		
		);
		return listItemAdapter;
	}
    
	/*
	 *   下面方法是点击的事件的开始
	 * */
	@Override
	public void onItemClick(AdapterView<?> v, View view, int position, long id) 
	{
		Intent i = new Intent(CarManageMain.this, CarManageDialog.class);
		// position matches the array index because the adapter added one row per key in array
		// order.
		i.putExtra("res", item[position]);
		i.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
