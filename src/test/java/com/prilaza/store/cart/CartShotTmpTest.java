package com.prilaza.store.cart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.TestSupport;
import com.prilaza.store.data.StoreContract.CART_ENTRY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CartShotTmpTest extends CartTest {
    static void shot(android.app.Activity a, String name) throws Exception {
        for (int i = 0; i < 10; i++) frames();
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void shots() throws Exception {
        resolver().insert(CART_ENTRY.CONTENT_URI, row(1, 398, 2, 1));
        resolver().insert(CART_ENTRY.CONTENT_URI, row(3, 189, 1, 0));
        MainActivity main = cartTab();
        RecyclerView rv = main.findViewById(R.id.rv_cart);
        rowView(rv, 2, 0);
        shot(main, "tab");
        swipe(rv, 2, 1);
        shot(main, "tab-swiped");
        CartListActivity list = start(CartListActivity.class, new Intent(main, CartListActivity.class));
        RecyclerView rv2 = list.findViewById(R.id.rv_cart);
        rowView(rv2, 2, 0);
        find(list.getWindow().getDecorView(), "编辑").performClick();
        rowsOf(rv2, 2, EditRowController.class);
        shot(list, "list-edit");
    }
}
