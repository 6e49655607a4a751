/*
 * Checks the vehicle office screens: the office list, the detail dialog for each office, the map
 * screen opened from a dialog, and a map warning raised at start-up. Each office key is turned
 * into resource names with CustomApp.getRes, so expected strings and drawables are looked up by
 * name. The map test follows the intent that the dialog starts into MapHold. It then checks the
 * single marker, the map center, and that the shared map manager runs while the map is shown and
 * stops on pause.
 */
package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ObdaRia.CarManage.CarManageDialog;
import com.ObdaRia.CarManage.CarManageMain;
import com.ObdaRia.CarManage.MapHold;
import com.ObdaRia.CarManage.OverItemT;
import com.ObdaRia.Frame.CustomApp;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CarManageTest extends AppTest {

    @Test
    public void officesListAndDetails() {
        String[] offices = {"zong", "chao", "hai", "feng", "shun", "nan", "bei"};
        // Suffixes added after car_ and the office key to name each detail string; the empty
        // suffix names the title, and each suffix pairs with the view id at the same index in ids.
        String[] parts = {"", "_add", "_pho", "_synopsis", "_worktime", "_transit", "_code"};
        int[] ids = {R.id.txtcar_manage_title, R.id.txt_car_add, R.id.txt_car_pho, R.id.txt_car_synopsis,
                R.id.txt_car_worktime, R.id.txt_car_transit, R.id.txt_car_code};
        CarManageMain main = open(CarManageMain.class);
        ListView list = main.findViewById(R.id.lv_carmanager);
        assertEquals(offices.length, list.getAdapter().getCount());
        for (int i = 0; i < offices.length; i++) {
            // The same drawable is expected as the row icon and as the background of the dialog
            // image.
            int picture = CustomApp.getRes("car_" + offices[i], "drawable");
            View row = row(list, i);
            assertEquals(main.getString(CustomApp.getRes("car_" + offices[i], "string")),
                    text(row.findViewById(R.id.ItemManager)));
            assertEquals(picture, image(row.findViewById(R.id.ImageManager)));

            // A row click should start the detail dialog; next returns that intent so the dialog
            // can be opened from it.
            list.performItemClick(null, i, i);
            CarManageDialog dialog = open(CarManageDialog.class, next(main));
            assertEquals(main.getString(R.string.situation_content), text(dialog.baseTitleTv));
            for (int p = 0; p < parts.length; p++) {
                assertEquals(main.getString(CustomApp.getRes("car_" + offices[i] + parts[p], "string")),
                        text(dialog.findViewById(ids[p])));
            }
            assertEquals(picture, res(dialog.findViewById(R.id.img_car_manager).getBackground()));
        }
    }

    @Test
    public void mapButtonShowsTheOfficeOnTheMap() {
        // The office key goes in the res extra; for chao the map button is expected to send
        // car_chao_zb as the gps extra.
        Intent intent = new Intent(CustomApp.app, CarManageDialog.class).putExtra("res", "chao");
        CarManageDialog dialog = open(CarManageDialog.class, intent);
        dialog.findViewById(R.id.btnBaiDuGps).performClick();
        Intent mapIntent = next(dialog);
        assertEquals(dialog.getString(R.string.car_chao_zb), mapIntent.getStringExtra("gps"));

        ActivityController<MapHold> controller = Robolectric.buildActivity(MapHold.class, mapIntent).setup();
        assertTrue(CustomApp.app.mBMapMan.isStarted());
        MapView map = controller.get().findViewById(R.id.bmapView);
        assertEquals(1, map.getOverlays().size());
        OverItemT marker = (OverItemT) map.getOverlays().get(0);
        assertEquals(R.drawable.iconmarka, res(marker.getMarker()));
        // The coordinate string is longitude then latitude: index 0 is compared with the longitude
        // and index 1 with the latitude, each times 1E6 and truncated, so for example 39.5 becomes
        // 39500000.
        String[] zb = dialog.getString(R.string.car_chao_zb).split(",");
        GeoPoint point = marker.getItem(0).getPoint();
        assertEquals((int) (Double.parseDouble(zb[1]) * 1E6), point.getLatitudeE6());
        assertEquals((int) (Double.parseDouble(zb[0]) * 1E6), point.getLongitudeE6());
        assertEquals(point.getLatitudeE6(), map.getMapCenter().getLatitudeE6());
        assertEquals(point.getLongitudeE6(), map.getMapCenter().getLongitudeE6());
        // Pausing the map screen is expected to stop the map manager that was running after setup.
        controller.pause();
        assertFalse(CustomApp.app.mBMapMan.isStarted());
    }

    @Test
    public void badCoordinateAddsNoMarker() {
        // A single number has no comma and so no latitude part; the map must add no overlay and
        // show the format warning toast.
        Intent intent = new Intent(CustomApp.app, MapHold.class).putExtra("gps", "116.4");
        MapView map = open(MapHold.class, intent).findViewById(R.id.bmapView);
        assertEquals(0, map.getOverlays().size());
        assertEquals("坐标格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapKeyIsNotAccepted() {
        // Nothing is opened here, so the toast must come from starting the app, which Robolectric
        // does before each test.
        assertTrue(ShadowToast.showedToast("地图授权Key未通过验证（1）"));
    }
}
