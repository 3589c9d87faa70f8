package com.prilaza.store.user;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import com.prilaza.store.R;
import com.prilaza.store.TestSupport;
import com.prilaza.store.user.address.AddAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TmpShotTest extends UserScreens {
    static void shot(View v, String f) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        TestSupport.login();
        AddAddressActivity add = start(AddAddressActivity.class, null);
        click(add, R.id.choose_address);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View c = popup.getContentView();
        ((com.prilaza.store.ui.address.view.wheelview.MyWheelView) c.findViewById(R.id.province_wheel)).setCurrentItem(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shot(c, "/tmp/wheel.png");
        com.prilaza.store.ui.address.view.wheelview.MyWheelView w = c.findViewById(R.id.province_wheel);
        System.out.println("DEBUG wheel " + w.getWidth() + "x" + w.getHeight() + " cur=" + w.getCurrentItem());
        try { java.lang.reflect.Field f = w.getClass().getDeclaredField("items"); f.setAccessible(true);
          java.util.List<View> items = (java.util.List<View>) f.get(w);
          android.widget.TextView t = (android.widget.TextView) items.get(4);
          System.out.println("DEBUG item " + items.size() + " " + t.getText() + " " + t.getWidth() + "x" + t.getHeight() + " color=" + Integer.toHexString(t.getCurrentTextColor()) + " vis=" + t.getVisibility() + " layout=" + t.getLayout());
          for (int k = 0; k < 3; k++) {
            android.widget.TextView x = new android.widget.TextView(add);
            x.setText("广东省 abc");
            if (k > 0) x.setSingleLine();
            if (k > 1) x.setGravity(android.view.Gravity.CENTER);
            x.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
            x.layout(0, 0, 400, 120);
            Bitmap bb = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888); x.draw(new Canvas(bb)); try (FileOutputStream out = new FileOutputStream("/tmp/x" + k + ".png")) { bb.compress(Bitmap.CompressFormat.PNG, 100, out); }
          }
          Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888); t.draw(new Canvas(b)); try (FileOutputStream out = new FileOutputStream("/tmp/item.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        } catch (Exception e) { throw new RuntimeException(e); }
        click(c.findViewById(R.id.confirm_button));
        type(add, R.id.tv_name, "李四");
        shot(add.getWindow().getDecorView(), "/tmp/add.png");
        UserCenterActivity center = start(UserCenterActivity.class, null);
        TestSupport.waitFor(() -> true);
        shot(center.getWindow().getDecorView(), "/tmp/center.png");
        RegisterActivity reg = start(RegisterActivity.class, null);
        shot(reg.getWindow().getDecorView(), "/tmp/register.png");
    }
}
