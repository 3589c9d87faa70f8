/*
 * Drives SplashActivity through its permission request under Robolectric. startSplash builds the
 * splash and checks that the first permission requested is READ_PHONE_STATE. It then grants or
 * denies it, answers the request, moves the clock 4 s ahead and returns the first started intent
 * that names a component. The tests check that a grant leads to MainActivity with three tabs and a
 * denial starts nothing.
 */
package com.prilaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;

import com.prilaza.store.cart.NoMenuCartFragment;
import com.prilaza.store.home.HomeFragment;
import com.prilaza.store.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The start from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends TestSupport {
    /** Starts the splash and answers its permission request; returns the next started screen. */
    static Intent startSplash(boolean allow) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        PermissionsRequest req = shadowOf(splash.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, req.requestedPermissions[0]);
        // Granting on the shadow application makes later permission checks pass, and the result
        // array sent next agrees with it.
        if (allow) shadowOf(splash.get().getApplication()).grantPermissions(req.requestedPermissions);
        splash.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Moving the clock ahead lets the splash's timed work run without really waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        waitFor(() -> true);
        Intent next;
        // getNextStartedActivity takes the intents one at a time. Intents without a component are
        // skipped, and null ends the loop when nothing more was started.
        do {
            next = shadowOf(splash.get()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null); // the permission request itself
        return next;
    }

    @Test
    public void allowedOpensMainScreenWithItsTabs() {
        Intent next = startSplash(true);
        // After a grant, the device model must be filled into the shared post header.
        assertNotNull(StoreApplication.postHeader.devModel);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_main);
        // Home, cart and mine fragments are added in that order, and mine starts hidden until its
        // tab is chosen.
        assertEquals(3, tabs.getTabCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof NoMenuCartFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(2) instanceof MineFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(2).isHidden());
        // Choosing the third tab must end with the mine fragment shown.
        tabs.getTabAt(2).select();
        waitFor(() -> !main.getSupportFragmentManager().getFragments().get(2).isHidden());
    }

    @Test
    public void deniedStaysOnSplash() {
        // A denied permission starts no screen, so startSplash returns null.
        assertNull(startSplash(false));
    }
}
