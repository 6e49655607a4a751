/*
 * Shows a titled list of guide entries picked by the integer "key" extra, and opens a page for the
 * tapped entry. onCreate picks one item-name array and a title from the key, then getAdapter turns
 * each name into a row with an image, a label and an arrow. onItemClick builds a PersonQuery
 * intent in the shared intent field and passes it a "url" extra. Key 0 first needs the number
 * saved in CustomApp.pre. If none is saved, a dialog offers to set it in SettingNumber or to open
 * the page anyway.
 */
package com.ObdaRia.Guide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.PersonQuery;
import com.ObdaRia.R;
import com.ObdaRia.Setting.SettingNumber;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideMain extends BaseUIActivity implements AdapterView.OnItemClickListener
{
    
    /**
     * The list whose adapter is built from item_str by getAdapter.
     */
    ListView listGuide;
    
    /**
     * Which array and title to show; it stays 0 when the activity is started without extras.
     */
    int key = 0;
    
    /**
     * String resource id for the header; 0 means no case of the switch matched.
     */
    int title = 0;
    
    /**
     * Image name suffixes assigned to rows in turn, wrapping after the sixth.
     */
    String item_img[] =
                    {"qian1", "qian2", "zidong1",
                            "zidong2", "gang1", "gang2"};
    
    //办事指南
    String item_str_bszn[] =
                    {"ssxz", "grbszn", "dwbszn",
                            "cssq", "fhlc", "zxgd",
                            "zxgdxd", "wsbl", "ckbl"};
    //申请流程
    String item_str_sqlc[] = {"grsq", "qysq", "syjqt",
            "gxcl",};
    
    String item_str_xwzz[] = {"cx", "zcp",};
    
    //最近查询
    String item_str_zqcx[] = {"ydbacx", "shjgcx",
            "zqbmcx",};
    
    /**
     * The array chosen in onCreate; both getAdapter and onItemClick index it by row position.
     */
    String item_str[];
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addXML(R.layout.guide_main);
        
        if (super.getIntent().getExtras() != null)
        {
            key = super.getIntent().getExtras()
                    .getInt("key");
            super.getIntent().getExtras().clear();
        }
        
        // Keys 0, 1, 2 and 4 each pair a name array with a title; any other key leaves item_str
        // and title unset.
        switch (key)
        {
            case 0:
                item_str = item_str_zqcx;
                title = R.string.query;
                break;
            case 1:
                item_str = item_str_sqlc;
                title = R.string.apply;
                break;
            case 2:
                item_str = item_str_bszn;
                title = R.string.guide;
                break;
            case 4:
                item_str = item_str_xwzz;
                title = R.string.news;
                break;
        }
        // With title still 0, the header text from BaseUIActivity is left as it was.
        if (title != 0)
            baseTitleTv.setText(title);
        listGuide = (ListView) findViewById(R.id.lv_guide);
        listGuide.setLayoutAnimation(CustomApp.setListViewAnimation());
        listGuide.setAdapter(getAdapter());
        listGuide.setOnItemClickListener(this);
    }
    
    /**
     * Builds one map per entry of item_str; SimpleAdapter binds each map's three keys to the three
     * view ids in the same order.
     */
    private ListAdapter getAdapter()
    {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        
        // i walks the names while l walks item_img and wraps. For the nine-entry array, rows 0 to
        // 5 get images 0 to 5, and rows 6 to 8 get images 0 to 2 again.
        for (int i = 0, l = 0; i < item_str.length; i++, l++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            
            if (l == item_img.length)
            {
                l = 0;
            }
            // The drawable id comes from CustomApp.getRes given "cell_" plus the image name and
            // the resource type.
            map.put("ImageManager", CustomApp.getRes("cell_"
                    + item_img[l], "drawable"));
            // The label is the string resource found the same way from "guide_" plus the item
            // name.
            map.put("ItemManager", this.getResources()
                    .getString(
                            CustomApp.getRes("guide_" + item_str[i], "string")));
            map.put("ImageManage", R.drawable.arraw);
            listItem.add(map);
        }
        SimpleAdapter listItemAdapter = new SimpleAdapter(
                this,
                listItem,
                R.layout.homelist,
                new String[] { "ImageManager",
                        "ItemManager",
                        "ImageManage" },
                new int[] { R.id.ImageManager,
                        R.id.ItemManager,
                        R.id.ImageManager09 });
        return listItemAdapter;
    }
    
    /**
     * Shared with the dialog listeners below: the negative button reuses the PersonQuery intent
     * made here, while the positive button replaces it.
     */
    Intent intent;
    
    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, final int position, long id)
    {
        // CLEAR_TOP, set on every launch below, removes activities above an existing instance of
        // the target in the task instead of stacking a new copy.
        intent = new Intent(this,
                PersonQuery.class);
        switch (key)
        {
            // 最近查询
            case 0:
                // Concatenating with "" makes the stored value a String before it is compared with
                // the empty string.
                String con = CustomApp.pre
                        .getString("number")
                        + "";
                if (!con.equals(""))
                {
                    // Puts the saved number on the clipboard before PersonQuery is opened.
                    ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clip.setText(con);
                    Toast.makeText(
                            this,
                            R.string.toast_copy_sqbm,
                            Toast.LENGTH_LONG)
                            .show();
                    // For key 0 the url is a whole string resource, for example "guide_ydbacx_htm"
                    // for row 0, not a built address.
                    String itemid = "guide_"
                            + item_str[position]
                            + "_htm";
                    intent.putExtra("url",
                            this.getString(CustomApp.getRes(
                                    itemid,
                                    "string")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else
                {
                    // With no saved number the user chooses: "确定" opens SettingNumber to enter
                    // one, and "取消" opens the page without it.
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            this)
                            .setMessage(
                                    R.string.toast_copy_tssqbm)
                            .setPositiveButton(
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which)
                                        {
                                            intent = new Intent(
                                                    GuideMain.this,
                                                    SettingNumber.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton(
                                    "取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which)
                                        {
                                            // Same url lookup as the branch above; position is
                                            // final so the listener can read it.
                                            String itemid = "guide_"
                                                    + item_str[position]
                                                    + "_htm";
                                            intent.putExtra(
                                                    "url",
                                                    GuideMain.this.getString(CustomApp.getRes(
                                                            itemid,
                                                            "string")));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    })
                            .create();
                    alertDialog.show();
                }
                break;
                
            default:
                // Other keys join the R.string.url prefix, "guide_", the item name and the
                // R.string.htm suffix. For key 4, row 1 gives prefix + "guide_zcp" + suffix.
                intent.putExtra(
                        "url",
                        getString(R.string.url)
                                + "guide_"
                                + item_str[position]
                                + getString(R.string.htm));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        
    }
}
