/*
 * Drives the car-selection screens end to end against the test shop server: the home add button
 * leads through the brand, maker, model, displacement and year lists, brand search jumps into the
 * middle of that chain, and VIN entry ends in a confirm screen or a match-failed dialog. Each step
 * goes through next, which waits for the Intent the current screen started and then starts that
 * activity from it, so the chain moves one real activity at a time. Rows are picked by laying the
 * list out and matching the tv_name inside rl_content_wrapper. The overridden start grants storage
 * permission before any screen starts.
 */
package com.prilaza.store.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.TestSupport;
import com.prilaza.store.home.HomeFragment;
import com.prilaza.store.model.Brand;
import com.prilaza.store.model.Car;
import com.prilaza.store.vin.ConfirmCarActivity;
import com.prilaza.store.vin.EnterVinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandTest extends TestSupport {
    @Test
    public void choosingCarThroughAllLevelsShowsAndSavesIt() {
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);
        TextView add = home.findViewById(R.id.btn_add);
        add.performClick();
        BrandListActivity brands = next(main, BrandListActivity.class);
        // The brand list's adapter appears only once the list has loaded, so clicking before this
        // wait would find no rows.
        waitFor(() -> rv(brands).getAdapter() != null);
        click(rv(brands), "大众");
        SubBrandListActivity makers = next(brands, SubBrandListActivity.class);
        assertEquals("大众", makers.getTitle().toString());
        click(rv(makers), "一汽大众");
        ModelListActivity models = next(makers, ModelListActivity.class);
        click(rv(models), "速腾");
        DisplacementListActivity displacements = next(models, DisplacementListActivity.class);
        // The first displacement row carries the sticky header with the prompt text.
        assertEquals("请选择排量", ((TextView) layoutRow(rv(displacements), 0).findViewById(R.id.tv_sticky_header_view)).getText().toString());
        click(rv(displacements), "1.4T");
        YearListActivity years = next(displacements, YearListActivity.class);
        click(rv(years), "2019款");

        // Choosing the year finishes every screen of the chain, so the user is back on the main
        // screen.
        for (Activity a : new Activity[]{brands, makers, models, displacements, years}) assertTrue(a.isFinishing());
        // The home button shows only maker and model, although the saved description holds all
        // five levels.
        assertEquals("一汽大众 速腾", add.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_logo).getVisibility());

        // After a restart the saved car is selected and shown; its dialog offers to change it.
        RuntimeEnvironment.getApplication().onCreate();
        // Calling onCreate again makes the application load the saved car into
        // StoreApplication.car, as a new start would.
        assertTrue(Car.isSelected());
        // The description joins brand, maker, model, displacement and year with single spaces; the
        // dialog below shows words two and three as its title and the rest as its subtitle.
        assertEquals("大众 一汽大众 速腾 1.4T 2019款", StoreApplication.car.descr);
        MainActivity again = start(MainActivity.class, null);
        TextView add2 = home(again).findViewById(R.id.btn_add);
        assertEquals("一汽大众 速腾", add2.getText().toString());
        add2.performClick();
        idle();
        // The dialog is looked up by its tag "currentCar" after idle() has let the fragment
        // transaction commit.
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("currentCar");
        View view = dialog.getView();
        assertEquals("一汽大众 速腾", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.4T 2019款", ((TextView) view.findViewById(R.id.tv_subtitle)).getText().toString());
        // btn_select reopens the brand list, and once the looper runs the dialog is gone.
        view.findViewById(R.id.btn_select).performClick();
        assertEquals(BrandListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("currentCar"));
    }

    @Test
    public void longCarDescriptionKeepsItsSpaces() {
        // Worked example of the split: of the seven words, the subtitle keeps every word from the
        // fourth on, spaces included, giving "GTI 2.0T 2020款 运动版".
        Car car = new Car();
        car.descr = "大众 一汽大众 高尔夫 GTI 2.0T 2020款 运动版";
        // Saving the car and rerunning onCreate selects it without going through the lists.
        Car.saveCar(RuntimeEnvironment.getApplication(), car);
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = start(MainActivity.class, null);
        home(main).findViewById(R.id.btn_add).performClick();
        idle();
        View view = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("currentCar")).getView();
        assertEquals("GTI 2.0T 2020款 运动版", ((TextView) view.findViewById(R.id.tv_subtitle)).getText().toString());

        Brand brand = new Brand();
        brand.descr = car.descr;
        // ConfirmCarActivity applies the same split to a Brand's descr passed in the "brand"
        // extra.
        ConfirmCarActivity confirm = start(ConfirmCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmCarActivity.class).putExtra("brand", brand));
        assertEquals("GTI 2.0T 2020款 运动版", ((TextView) confirm.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void brandSearchRoutesModelsAndDisplacements() {
        BrandSearchActivity search = start(BrandSearchActivity.class, null);
        // setQuery with false does not submit, so the one-row result shows that the search runs as
        // the text changes.
        search.searchView.setQuery("速腾", false);
        waitFor(() -> rv(search).getAdapter() != null && rv(search).getAdapter().getItemCount() == 1);
        click(rv(search), "速腾");
        // A model found by search opens the displacement list titled with that model, and the
        // search screen finishes.
        DisplacementListActivity displacements = next(search, DisplacementListActivity.class);
        assertTrue(search.isFinishing());
        assertEquals("速腾", displacements.getTitle().toString());
        assertEquals(Arrays.asList("1.4T", "1.6L"), names(rv(displacements)));

        BrandSearchActivity search2 = start(BrandSearchActivity.class, null);
        search2.searchView.setQuery("2.5L", false);
        waitFor(() -> rv(search2).getAdapter() != null && rv(search2).getAdapter().getItemCount() > 0);
        // A displacement found by search skips the displacement list and opens the year list
        // directly.
        click(rv(search2), "2.5L");
        YearListActivity years = next(search2, YearListActivity.class);
        assertEquals(Collections.singletonList("2021款"), names(rv(years)));
    }

    @Test
    public void knownVinIsConfirmedAndShownOnHome() {
        MainActivity main = start(MainActivity.class, null);
        home(main).findViewById(R.id.btn_vin).performClick();
        EnterVinActivity vin = next(main, EnterVinActivity.class);
        ((EditText) vin.findViewById(R.id.edt_vin)).setText("lfv2a21k8k3000001");
        // The VIN is typed in lower case and still leads to the confirm screen.
        vin.findViewById(R.id.btn_search).performClick();
        ConfirmCarActivity confirm = next(vin, ConfirmCarActivity.class);
        assertTrue(vin.isFinishing());
        assertEquals("一汽大众 速腾", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.4T 2019款", ((TextView) confirm.findViewById(R.id.tv_desc)).getText().toString());
        // Confirming finishes the confirm screen and saves the car, which shows both on the
        // still-open main screen and through Car.loadCar.
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals("一汽大众 速腾", ((TextView) home(main).findViewById(R.id.btn_add)).getText().toString());
        assertEquals("大众 一汽大众 速腾 1.4T 2019款", Car.loadCar(main).descr);
    }

    @Test
    public void badOrUnknownVinGivesToastOrMatchFailedDialog() {
        EnterVinActivity vin = start(EnterVinActivity.class, null);
        EditText edt = vin.findViewById(R.id.edt_vin);
        String invalid = vin.getString(R.string.invalid_vin);
        // Three rejected inputs: empty, sixteen characters, and seventeen digits; each must give
        // the invalid_vin toast and start no screen.
        for (String bad : new String[]{"", "LFV2A21K8K300000", "12345678901234567"}) {
            // Reset so each round checks its own toast rather than one left by the previous input.
            ShadowToast.reset();
            edt.setText(bad);
            vin.findViewById(R.id.btn_search).performClick();
            idle();
            assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(vin).getNextStartedActivity());

        // A well-formed VIN that finds no car gives the "matchFailed" dialog instead of a screen.
        edt.setText("LFV2A21K8K3999999");
        vin.findViewById(R.id.btn_search).performClick();
        waitFor(() -> vin.getSupportFragmentManager().findFragmentByTag("matchFailed") != null);
        Fragment failed = vin.getSupportFragmentManager().findFragmentByTag("matchFailed");
        // Closing the dialog leaves the VIN screen open for another try.
        failed.getView().findViewById(R.id.btn_close).performClick();
        waitFor(() -> vin.getSupportFragmentManager().findFragmentByTag("matchFailed") == null);
        assertFalse(vin.isFinishing());

        vin.findViewById(R.id.btn_search).performClick();
        waitFor(() -> vin.getSupportFragmentManager().findFragmentByTag("matchFailed") != null);
        // The dialog's select button instead opens the brand list and finishes the VIN screen.
        vin.getSupportFragmentManager().findFragmentByTag("matchFailed").getView().findViewById(R.id.btn_select).performClick();
        assertEquals(BrandListActivity.class.getName(), shadowOf(vin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vin.isFinishing());
    }

    @Test
    public void brandsAreGroupedByFirstPinyinLetter() {
        BrandListActivity brands = start(BrandListActivity.class, null);
        waitFor(() -> rv(brands).getAdapter() != null);
        RecyclerView rv = rv(brands);
        List<String> headers = new ArrayList<>();
        // Position 0 is the hot-brands row, so header checks start at 1; a header is visible only
        // on the first row of its letter, so 本田, 别克, 宝马 and 奔驰 together give one "B".
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            TextView header = layoutRow(rv, i).findViewById(R.id.tv_sticky_header_view);
            if (header.getVisibility() == View.VISIBLE) headers.add(header.getText().toString());
        }
        assertEquals(Arrays.asList("奥迪", "本田", "别克", "宝马", "奔驰", "长安", "大众", "丰田", "福特", "吉利", "日产", "现代"),
                names(rv));
        assertEquals(Arrays.asList("A", "B", "C", "D", "F", "J", "R", "X"), headers);
        // The hot-brands row holds the brands in slots hot_item1 to hot_item10; the first and
        // tenth show 大众 and 现代.
        assertEquals("大众", ((TextView) layoutRow(rv, 0).findViewById(R.id.hot_item1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("现代", ((TextView) layoutRow(rv, 0).findViewById(R.id.hot_item10).findViewById(R.id.tv_name)).getText().toString());

        // A lower-case spell sorts by its capital; a brand without a letter spell goes under "#", first.
        List<Brand> list = new ArrayList<>();
        for (String spell : new String[]{"zhongtai", null, "Aodi", "baoma", "", "1x"}) {
            Brand b = new Brand();
            b.spell = spell;
            list.add(b);
        }
        // PinyinComparator is an inner class of the activity, so it is created through the
        // activity instance.
        Collections.sort(list, brands.new PinyinComparator());
        List<String> letters = new ArrayList<>();
        for (Brand b : list) letters.add(b.getFirstPinYin());
        // null, "" and "1x" give "#"; "Aodi" and "baoma" give "A" and "B"; "zhongtai" gives "Z".
        assertEquals(Arrays.asList("#", "#", "#", "A", "B", "Z"), letters);
    }

    /** Storage allowed, so the cart tab asks nothing and only the screens opened here are started. */
    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return super.start(cls, intent);
    }

    /** Waits for the screen the activity opens next, checks it and starts it from its Intent. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // nextIntent also asserts the target class, so a wrong screen fails here rather than at a
        // later lookup.
        return start(cls, nextIntent(from, cls));
    }

    /**
     * The home tab's view is taken from whichever fragment is a HomeFragment; the test fails if
     * the main screen has none.
     */
    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home");
    }

    /**
     * Every list of the chain and the search screen use the id rv_brand, so one lookup serves them
     * all.
     */
    private static RecyclerView rv(Activity a) {
        return a.findViewById(R.id.rv_brand);
    }

    /**
     * Lays out each position in turn so rows off screen get views too; rows without
     * rl_content_wrapper, such as the hot-brands row, add no name.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View wrapper = layoutRow(rv, i).findViewById(R.id.rl_content_wrapper);
            if (wrapper != null) names.add(((TextView) wrapper.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the wrapper of the first row whose name matches exactly and stops there; fails with
     * the name when no row matches.
     */
    private static void click(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View wrapper = layoutRow(rv, i).findViewById(R.id.rl_content_wrapper);
            if (wrapper != null && name.equals(((TextView) wrapper.findViewById(R.id.tv_name)).getText().toString())) {
                wrapper.performClick();
                return;
            }
        }
        fail("no row " + name);
    }
}
