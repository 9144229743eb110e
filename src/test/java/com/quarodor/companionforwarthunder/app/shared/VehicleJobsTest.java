/*
 * Drives RootActivity under Robolectric the way a user would: choose a nation, page through its
 * plane or tank lines, open a vehicle's stats, info and module panels, then go back screen by
 * screen until the activity finishes. Each test enters through open, which starts MainActivity,
 * drops the language-choice intent queued on a first start and clicks a main-menu button. Item
 * clicks are followed by settle before the next screen is read. VehicleRulesTest calls these
 * static helpers too, to reach a vehicle screen.
 */
package com.quarodor.companionforwarthunder.app.shared;

import static com.quarodor.companionforwarthunder.app.Robo.back;
import static com.quarodor.companionforwarthunder.app.Robo.click;
import static com.quarodor.companionforwarthunder.app.Robo.settle;
import static com.quarodor.companionforwarthunder.app.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarodor.companionforwarthunder.app.MainActivity;
import com.quarodor.companionforwarthunder.app.R;
import com.quarodor.companionforwarthunder.app.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    /**
     * Returns the RootActivity started by the main-menu button with the given id. The rotation
     * test writes the same start sequence out by hand because it needs an ActivityController
     * rather than the bare activity.
     */
    static RootActivity open(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consuming this intent leaves the one started by the button click as the next in
        // Robolectric's list of started activities.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the language choice on a first start
        click(main.getWindow().getDecorView(), button);
        return Robo.startNext(RootActivity.class);
    }

    /**
     * Lookups through this frame search only the views of the screen it holds, not the whole
     * window.
     */
    static View screen(RootActivity root) {
        return root.findViewById(R.id.activity_root_screen_frame);
    }

    static void pickNation(RootActivity root, int position) {
        ListView nations = (ListView) root.findViewById(R.id.fragment_shared_nationlistscreen_nationlist);
        // The clicked row is a fresh view built by the adapter rather than a child taken from the
        // list, and the position is also passed as the row id.
        nations.performItemClick(nations.getAdapter().getView(position, null, nations), position, position);
        settle();
    }

    /** The ListView or module frame of the pager's current page. */
    static View page(RootActivity root, int pagerId) {
        ViewPager pager = (ViewPager) root.findViewById(pagerId);
        // This works only if the adapter's getItem returns the fragment already placed at that
        // page. A fragment never created into the pager has a null view, and the callers' casts
        // and lookups would then fail.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static String row(ListView list, int position, int id) {
        // The row is built by the adapter for that position, so it need not be on screen to be
        // read.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void planesListNationsLinesAndVehiclesByTier() {
        RootActivity root = open(R.id.activity_main_planes_button);
        assertEquals("plane", root.vehicleType);
        assertEquals("SELECT NATION", text(root.getWindow().getDecorView(), R.id.controls_submenu_text));
        ListView nations = (ListView) root.findViewById(R.id.fragment_shared_nationlistscreen_nationlist);
        // Five plane nations. Position 1 is Germany, whose first line has three rows and whose
        // second line is the last.
        assertEquals(5, nations.getAdapter().getCount());

        pickNation(root, 1);
        assertEquals("GERMANY LINE 1", text(screen(root), R.id.controls_submenu_text));
        ListView line = (ListView) page(root, R.id.fragment_shared_vehiclelistscreen_pager);
        assertEquals(3, line.getAdapter().getCount());
        assertEquals("Tier\nI", row(line, 0, R.id.item_vehicle_tier));
        assertEquals("Bf 109 B-1\nFighter", row(line, 0, R.id.item_vehicle_name));
        assertEquals("", row(line, 1, R.id.item_vehicle_tier));
        assertEquals("Tier\nII", row(line, 2, R.id.item_vehicle_tier));
        // Only checks that an icon is set, not which image it is.
        assertNotNull(((ImageView) line.getAdapter().getView(0, null, line).findViewById(R.id.item_vehicle_icon)).getDrawable());
        // There is no line before the first, so the left arrow is hidden. INVISIBLE keeps its
        // place in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, screen(root).findViewById(R.id.controls_submenu_leftArrow).getVisibility());

        click(screen(root), R.id.controls_submenu_rightArrow);
        assertEquals("GERMANY LINE 2", text(screen(root), R.id.controls_submenu_text));
        line = (ListView) page(root, R.id.fragment_shared_vehiclelistscreen_pager);
        assertEquals("Ju 87 B-2\nDive Bomber", row(line, 0, R.id.item_vehicle_name));
        assertEquals(View.INVISIBLE, screen(root).findViewById(R.id.controls_submenu_rightArrow).getVisibility());
        click(screen(root), R.id.controls_submenu_leftArrow);
        assertEquals("GERMANY LINE 1", text(screen(root), R.id.controls_submenu_text));

        // The first back leaves the line pager for the nation list. The second closes
        // RootActivity, because the nation list is its first screen.
        back(root);
        assertEquals("SELECT NATION", text(screen(root), R.id.controls_submenu_text));
        back(root);
        assertTrue(root.isFinishing());
    }

    @Test
    public void tanksListTheTwoTankNationsAndTheirLines() {
        RootActivity root = open(R.id.activity_main_tanks_button);
        assertEquals("tank", root.vehicleType);
        ListView nations = (ListView) root.findViewById(R.id.fragment_shared_nationlistscreen_nationlist);
        // Tanks have only two nations, so position 1 is the second, the USSR. Row names join
        // vehicle name and type with a newline, as for planes.
        assertEquals(2, nations.getAdapter().getCount());

        pickNation(root, 1);
        assertEquals("USSR LINE 1", text(screen(root), R.id.controls_submenu_text));
        ListView line = (ListView) page(root, R.id.fragment_shared_vehiclelistscreen_pager);
        assertEquals("T-26\nLight tank", row(line, 0, R.id.item_vehicle_name));
        assertEquals("T-34 1940\nMedium tank", row(line, 1, R.id.item_vehicle_name));
    }

    @Test
    public void vehicleScreenShowsStatsInfoAndModulesAndGoesBack() {
        RootActivity root = open(R.id.activity_main_planes_button);
        pickNation(root, 1);
        // Germany's second line, whose first vehicle is the Ju 87 B-2.
        click(screen(root), R.id.controls_submenu_rightArrow);
        ListView line = (ListView) page(root, R.id.fragment_shared_vehiclelistscreen_pager);
        line.performItemClick(line.getAdapter().getView(0, null, line), 0, 0);
        settle();
        View vehicle = screen(root);
        assertEquals("Ju 87 B-2", text(vehicle, R.id.controls_submenu_text));
        // This speed is the one shown before any mode button is pressed. For this vehicle,
        // realistic and simulator each take 10 km/h off the previous mode's speed.
        assertEquals("480 km/h", text(vehicle, R.id.fragment_shared_vehicle_stats_maxspeedvalue));
        assertEquals("Dive Bomber", text(vehicle, R.id.fragment_shared_vehicle_stats_typename));
        assertEquals("2 x 7.92 mm machine gun\n500 rounds", text(vehicle, R.id.fragment_shared_vehicle_stats_weaponinfovalue));
        click(vehicle, R.id.fragment_shared_vehicle_stats_realistic);
        assertEquals("470 km/h", text(vehicle, R.id.fragment_shared_vehicle_stats_maxspeedvalue));
        click(vehicle, R.id.fragment_shared_vehicle_stats_simulator);
        assertEquals("460 km/h", text(vehicle, R.id.fragment_shared_vehicle_stats_maxspeedvalue));

        click(vehicle, R.id.fragment_shared_vehiclescreen_infobutton);
        // The type appears in lower case here, while the stats panel shows Dive Bomber.
        assertEquals("Ju 87 B-2 is a rank 1 dive bomber.\n\nIt is researched after 0 RP.", text(vehicle, R.id.fragment_shared_vehicleinfo_text));

        click(vehicle, R.id.fragment_shared_vehiclescreen_modulesbutton);
        // The module pages run flight performance, survivability, weaponry. The left arrow is
        // hidden on the first page and the right arrow on the last.
        assertEquals("FLIGHT PERFORMANCE", text(vehicle, R.id.fragment_shared_modulesmenu_text));
        // The module cards sit inside this scroll frame of the current module page, possibly among
        // children of other types.
        ViewGroup modules = (ViewGroup) page(root, R.id.fragment_shared_vehiclemodulelist_pager).findViewById(R.id.fragment_shared_moduleline_scrollframe);
        List<ModuleView> cards = moduleViews(modules);
        assertEquals(5, cards.size());
        assertEquals("Fuselage repair", cards.get(0).getModuleName());
        assertEquals("400", cards.get(0).getModulePrice());
        assertEquals(View.INVISIBLE, vehicle.findViewById(R.id.fragment_shared_modulesmenu_leftArrow).getVisibility());
        click(vehicle, R.id.fragment_shared_modulesmenu_rightArrow);
        assertEquals("SURVIVABILITY", text(vehicle, R.id.fragment_shared_modulesmenu_text));
        click(vehicle, R.id.fragment_shared_modulesmenu_rightArrow);
        assertEquals("WEAPONRY", text(vehicle, R.id.fragment_shared_modulesmenu_text));
        assertEquals(View.INVISIBLE, vehicle.findViewById(R.id.fragment_shared_modulesmenu_rightArrow).getVisibility());

        back(root);
        assertEquals("GERMANY LINE 2", text(screen(root), R.id.controls_submenu_text));
        assertEquals(View.VISIBLE, screen(root).findViewById(R.id.controls_submenu_leftArrow).getVisibility());
        // Null entries are accepted because the support library's fragment list can keep empty
        // slots for removed fragments.
        for (Fragment left : root.getSupportFragmentManager().getFragments()) {
            assertTrue("the panels go with their screen", left == null || left instanceof VehicleListScreen);
        }
        // Line pager to nation list, then the activity finishes.
        back(root);
        back(root);
        assertTrue(root.isFinishing());
    }

    @Test
    public void rotatingTheLinesOrAVehicleShowsTheNationsAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        click(main.getWindow().getDecorView(), R.id.activity_main_planes_button);
        // Built from the intent the planes button started, so that recreate, which rebuilds the
        // activity as a configuration change would, can be called on the controller.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        pickNation(controller.get(), 1);
        // After recreation, controller.get() returns the new activity, so every later lookup goes
        // through the controller again.
        controller.recreate();
        settle();
        // A chosen nation is not kept across recreation, and neither is an open vehicle below:
        // both times the screen starts again at the nation list.
        assertEquals("SELECT NATION", text(screen(controller.get()), R.id.controls_submenu_text));

        pickNation(controller.get(), 1);
        ListView line = (ListView) page(controller.get(), R.id.fragment_shared_vehiclelistscreen_pager);
        line.performItemClick(line.getAdapter().getView(0, null, line), 0, 0);
        settle();
        controller.recreate();
        settle();
        assertEquals("SELECT NATION", text(screen(controller.get()), R.id.controls_submenu_text));
    }

    /**
     * Collects the ModuleView children of the frame in child order and skips children of any other
     * type. An empty frame gives an empty list. The layout tests rely on this order matching the
     * module order.
     */
    static List<ModuleView> moduleViews(ViewGroup frame) {
        List<ModuleView> cards = new ArrayList<ModuleView>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ModuleView) cards.add((ModuleView) frame.getChildAt(i));
        }
        return cards;
    }
}
