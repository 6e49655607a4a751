package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ObdaRia.CarManage.CarManageDialog;
import com.ObdaRia.CarManage.CarManageMain;
import com.ObdaRia.CarManage.MapHold;
import com.ObdaRia.CarManage.OverItemT;
import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.Frame.CustomApp;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarManageTest {
    static final String[] OFFICES = {"zong", "chao", "hai", "feng", "shun", "nan", "bei"};

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void officesListAndDetails() {
        CarManageMain main = Robolectric.buildActivity(CarManageMain.class).setup().get();
        ListView list = main.findViewById(R.id.lv_carmanager);
        assertEquals(OFFICES.length, list.getAdapter().getCount());
        for (int i = 0; i < OFFICES.length; i++) {
            int name = CustomApp.getRes("car_" + OFFICES[i], "string");
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals(main.getString(name), ((TextView) row.findViewById(R.id.ItemManager)).getText().toString());
            assertEquals(CustomApp.getRes("car_" + OFFICES[i], "drawable"),
                    shadowOf(((ImageView) row.findViewById(R.id.ImageManager)).getDrawable()).getCreatedFromResId());

            list.performItemClick(null, i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            CarManageDialog dialog = Robolectric.buildActivity(CarManageDialog.class, intent).setup().get();
            assertEquals(main.getString(R.string.situation_content), BaseUIActivity.baseTitleTv.getText().toString());
            assertEquals(main.getString(name), text(dialog, R.id.txtcar_manage_title));
            String[] parts = {"_add", "_pho", "_synopsis", "_worktime", "_transit", "_code"};
            int[] ids = {R.id.txt_car_add, R.id.txt_car_pho, R.id.txt_car_synopsis, R.id.txt_car_worktime,
                    R.id.txt_car_transit, R.id.txt_car_code};
            for (int p = 0; p < parts.length; p++) {
                assertEquals(main.getString(CustomApp.getRes("car_" + OFFICES[i] + parts[p], "string")),
                        text(dialog, ids[p]));
            }
            assertEquals(CustomApp.getRes("car_" + OFFICES[i], "drawable"),
                    shadowOf(dialog.findViewById(R.id.img_car_manager).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void mapButtonShowsTheOfficeOnTheMap() {
        Intent intent = new Intent(CustomApp.app, CarManageDialog.class).putExtra("res", "chao");
        CarManageDialog dialog = Robolectric.buildActivity(CarManageDialog.class, intent).setup().get();
        dialog.findViewById(R.id.btnBaiDuGps).performClick();
        Intent mapIntent = shadowOf(dialog).getNextStartedActivity();
        assertEquals(dialog.getString(R.string.car_chao_zb), mapIntent.getStringExtra("gps"));

        ActivityController<MapHold> controller = Robolectric.buildActivity(MapHold.class, mapIntent).setup();
        assertTrue(CustomApp.app.mBMapMan.isStarted());
        MapView map = controller.get().findViewById(R.id.bmapView);
        assertEquals(1, map.getOverlays().size());
        OverItemT marker = (OverItemT) map.getOverlays().get(0);
        assertEquals(R.drawable.iconmarka, shadowOf(marker.getMarker()).getCreatedFromResId());
        String[] zb = dialog.getString(R.string.car_chao_zb).split(",");
        GeoPoint point = marker.getItem(0).getPoint();
        assertEquals((int) (Double.parseDouble(zb[1]) * 1E6), point.getLatitudeE6());
        assertEquals((int) (Double.parseDouble(zb[0]) * 1E6), point.getLongitudeE6());
        assertEquals(point.getLatitudeE6(), map.getMapCenter().getLatitudeE6());
        assertEquals(point.getLongitudeE6(), map.getMapCenter().getLongitudeE6());
        controller.pause();
        assertFalse(CustomApp.app.mBMapMan.isStarted());
    }

    @Test
    public void badCoordinateAddsNoMarker() {
        Intent intent = new Intent(CustomApp.app, MapHold.class).putExtra("gps", "116.4");
        MapView map = Robolectric.buildActivity(MapHold.class, intent).setup().get().findViewById(R.id.bmapView);
        assertEquals(0, map.getOverlays().size());
        assertEquals("坐标格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapKeyIsNotAccepted() {
        assertTrue(ShadowToast.showedToast("地图授权Key未通过验证（1）"));
    }
}
