/*
 * Checks rules the vehicle screens keep beyond navigation: which parts of stat values change under
 * Russian, how a row for a vehicle without an icon is filled, how GlobalData finds module images
 * by name, and how module cards are placed on narrow and wide screens. Screens are reached through
 * VehicleJobsTest's static helpers. Card positions are read from each card's RelativeLayout
 * margins. Only the wide-screen test sets Robolectric qualifiers; the others run on the runner's
 * default device.
 */
package com.quarodor.companionforwarthunder.app.shared;

import static com.quarodor.companionforwarthunder.app.Robo.click;
import static com.quarodor.companionforwarthunder.app.Robo.settle;
import static com.quarodor.companionforwarthunder.app.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quarodor.companionforwarthunder.app.GlobalData;
import com.quarodor.companionforwarthunder.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VehicleRulesTest {

    /** Opens the first vehicle of the nation's first line. */
    static View vehicle(int button, int nation) {
        // Each call starts a fresh MainActivity and RootActivity. The returned screen frame's
        // context is what modules casts to RootActivity.
        RootActivity root = VehicleJobsTest.open(button);
        VehicleJobsTest.pickNation(root, nation);
        ListView line = (ListView) VehicleJobsTest.page(root, R.id.fragment_shared_vehiclelistscreen_pager);
        line.performItemClick(line.getAdapter().getView(0, null, line), 0, 0);
        settle();
        return VehicleJobsTest.screen(root);
    }

    /**
     * Presses the modules button on a vehicle screen and returns the cards of the first module
     * page, in child order.
     */
    static List<ModuleView> modules(View vehicle) {
        click(vehicle, R.id.fragment_shared_vehiclescreen_modulesbutton);
        // Requires the view's context to be the RootActivity itself; a wrapped context would fail
        // this cast.
        RootActivity root = (RootActivity) vehicle.getContext();
        return VehicleJobsTest.moduleViews((ViewGroup) VehicleJobsTest.page(root, R.id.fragment_shared_vehiclemodulelist_pager)
                .findViewById(R.id.fragment_shared_moduleline_scrollframe));
    }

    static RelativeLayout.LayoutParams at(View view) {
        // Cards are placed by the margins of their RelativeLayout parameters, so leftMargin acts
        // as the column and topMargin as the row.
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void russianTranslatesTheUnitsOfEachKindOfValueOnly() {
        // Written before any activity starts, since the activities opened by vehicle must already
        // find the setting. Mode 0 is MODE_PRIVATE, and commit writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("WarThunderSettings", 0).edit().putString("appLanguage", "ru").commit();
        View tank = vehicle(R.id.activity_main_tanks_button, 1);
        assertEquals("Т-26", text(tank, R.id.controls_submenu_text));
        // Numbers keep a dot as the decimal mark. These assertions pin which units stay in
        // English: the s of the turret speed, the m of the on-height value and SL in the repair
        // cost.
        assertEquals("9.5 тонн", text(tank, R.id.fragment_shared_vehicle_stats_massvalue));
        assertEquals("140 л.с. при 2600 об/мин", text(tank, R.id.fragment_shared_vehicle_stats_enginepowervalue));
        assertEquals("20.0 степ/s", text(tank, R.id.fragment_shared_vehicle_stats_turretrotationspeedvalue));
        assertEquals("15 мм", text(tank, R.id.fragment_shared_vehicle_stats_hullarmorvalue));
        assertEquals("3.3 сек.", text(tank, R.id.fragment_shared_vehicle_stats_reloadingratevalue));
        assertEquals("0ч. 20мин.", text(tank, R.id.fragment_shared_vehicle_stats_timetorepairvalue));
        assertEquals("120 SL", text(tank, R.id.fragment_shared_vehicle_stats_maxrepaircostvalue));
        click(tank, R.id.fragment_shared_vehiclescreen_infobutton);
        assertTrue(text(tank, R.id.fragment_shared_vehicleinfo_text).startsWith("Т-26 - техника 1 ранга."));

        // Plane nation 4, the fifth in the list, opened in a new activity pair within the same
        // test.
        View plane = vehicle(R.id.activity_main_planes_button, 4);
        assertEquals("480 км/ч", text(plane, R.id.fragment_shared_vehicle_stats_maxspeedvalue));
        assertEquals("12.5 м/с", text(plane, R.id.fragment_shared_vehicle_stats_rateofclimbvalue));
        assertEquals("1.25 кг/с", text(plane, R.id.fragment_shared_vehicle_stats_onesecondburstmassvalue));
        assertEquals("9000 м", text(plane, R.id.fragment_shared_vehicle_stats_maxaltitudevalue));
        assertEquals("4500 m", text(plane, R.id.fragment_shared_vehicle_stats_onheightvalue));
    }

    @Test
    public void aVehicleWithoutAnIconIsListedWithItsNameAndType() throws Exception {
        RootActivity root = VehicleJobsTest.open(R.id.activity_main_planes_button);
        // A one-tier plane line built by hand, so the adapter gets a vehicle named Prototype 1 in
        // the second row.
        Map<String, Object> line = new ObjectMapper().readValue("{\"tiers\": [{\"name\": \"Tier I\", \"planes\": ["
                + "{\"name\": \"Bf 109 B-1\", \"type\": \"Fighter\"}, {\"name\": \"Prototype 1\", \"type\": \"Fighter\"}]}]}", Map.class);
        // Jackson's untyped binding gives maps and ArrayLists, so these casts are unchecked but
        // hold. The adapter's constructor takes the ArrayList.
        ArrayList<Map<String, Object>> vehicles = (ArrayList<Map<String, Object>>) ((List<Map<String, Object>>) line.get("tiers")).get(0).get("planes");
        VehicleLineListAdapter adapter = new VehicleLineListAdapter("plane", root, vehicles, line);
        // Row 0 is the Bf 109 B-1, which has an icon, and it is passed back in as the convert view
        // for row 1. The null drawable therefore shows that a recycled row's icon is cleared.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("Prototype 1\nFighter", text(row, R.id.item_vehicle_name));
        assertNull(((ImageView) row.findViewById(R.id.item_vehicle_icon)).getDrawable());
    }

    @Test
    public void moduleImagesAreFoundByNameAndUnknownNamesGiveNone() {
        // The returned screen is unused; the call only runs the app as far as a vehicle screen
        // before GlobalData is queried.
        vehicle(R.id.activity_main_planes_button, 0);
        GlobalData gd = GlobalData.getInstance();
        // Plane lookup finds compressor in lower case and SBC-25 but not Tracks, which only tank
        // lookup knows. Radiator is unknown to tanks. The two kinds keep separate names and give
        // null on a miss.
        assertNotNull(gd.planeModuleImageFromName("compressor"));
        assertNotNull(gd.planeModuleImageFromName("SBC-25"));
        assertNull(gd.planeModuleImageFromName("Tracks"));
        assertNotNull(gd.tankModuleImageFromName("Tracks"));
        assertNull(gd.tankModuleImageFromName("Radiator"));
    }

    @Test
    public void narrowScreensStackModulesInOneColumn() {
        List<ModuleView> cards = modules(vehicle(R.id.activity_main_planes_button, 0));
        assertEquals(5, cards.size());
        for (int i = 1; i < cards.size(); i++) {
            // On the default device all five cards share card 0's column, and each sits strictly
            // lower than the card before it.
            assertEquals(at(cards.get(0)).leftMargin, at(cards.get(i)).leftMargin);
            assertTrue(at(cards.get(i)).topMargin > at(cards.get(i - 1)).topMargin);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void wideScreensPutRightModulesBesideAndThenBelow() {
        List<ModuleView> cards = modules(vehicle(R.id.activity_main_planes_button, 0));
        // Tier 1: Fuselage repair (left), Radiator (right); Tier 2: Compressor (left), Engine and Wings repair (right).
        assertEquals("Radiator", cards.get(1).getModuleName());
        assertTrue(at(cards.get(1)).leftMargin > at(cards.get(0)).leftMargin);
        // Tier 1's two cards share a row.
        assertEquals(at(cards.get(0)).topMargin, at(cards.get(1)).topMargin);
        assertEquals(at(cards.get(0)).leftMargin, at(cards.get(2)).leftMargin);
        assertTrue(at(cards.get(2)).topMargin > at(cards.get(1)).topMargin);
        assertEquals(at(cards.get(2)).topMargin, at(cards.get(3)).topMargin);
        // Cards 3 and 4 both belong to tier 2's right side, so card 4 keeps card 3's column and
        // moves below it rather than opening a third column.
        assertEquals(at(cards.get(3)).leftMargin, at(cards.get(4)).leftMargin);
        assertTrue(at(cards.get(4)).topMargin > at(cards.get(3)).topMargin);
    }
}
