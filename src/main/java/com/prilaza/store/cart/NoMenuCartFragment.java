/*
 * Shows the shopping cart held in the local cart table of the content provider and lets the user
 * check items, change quantities, delete rows, toggle an edit mode and go on to order
 * confirmation. onCreateView binds the views, attaches the adapter and swipe helper, and starts
 * the CursorLoader once read-external-storage permission is granted; for a logged-in user it also
 * fetches the server cart and merges it into the table through addData. Each finished load goes to
 * onLoadFinished, which stores the shared cursor, recomputes the total and sets the select-all
 * box, while cursorSelected separately tracks the checked rows. Item events (Product, CartEdit,
 * Login) arrive over EventBus between onCreate and onDestroy. When logged in, quantity changes and
 * deletions go to the server first and reach the table only from the success callbacks; when
 * logged out they are written to the table directly.
 */
package com.prilaza.store.cart;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BaseFragment;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.event.Back;
import com.prilaza.store.event.CartEdit;
import com.prilaza.store.event.Login;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.UpdateProduct;
import com.prilaza.store.model.User;
import com.prilaza.store.order.OrderConfirmActivity;
import com.prilaza.store.user.PwdLoginActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class NoMenuCartFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = NoMenuCartFragment.class.getSimpleName();

    /**
     * Only the latest request's subscriber is kept, because each network call replaces it, so
     * onDestroy can unsubscribe only that one.
     */
    Subscriber subscriber;
    @BindView(R.id.rv_cart)
    RecyclerView rv;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_cart_menu)
    LinearLayout llCartMenu;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.ckb_all)
    CheckBox ckbAll;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    //layout
    private LinearLayoutManager layoutManager;
    //adapter
    CartAdapter adapter;
    //cursor
    Cursor cursor;
    /**
     * Rows whose product_check is 1. It is requeried after select-all, on resume and after every
     * load, and addToCart and deleteCart read it.
     */
    Cursor cursorSelected;
    //DragEventHandler
    public ItemTouchHelperExtension mItemTouchHelper;
    /**
     * Swipe behaviour comes from ItemTouchHelperCallback through this helper, which is attached to
     * the list in onCreateView.
     */
    public ItemTouchHelperExtension.Callback mCallback;

    /**
     * Request code matched in onRequestPermissionsResult to recognise this fragment's storage
     * permission request.
     */
    private static final int REQUEST_PERMS = 137;
    private static final String STATE_IN_PERMISSION="inPermission";
    private static final String TOTAL_PRICE = "totalPrice";
    /**
     * Taken from the "where" argument and left at 0 when no arguments are given; the event
     * handlers write changes only when it is 0.
     */
    private int where;

    /**
     * Sum of checked rows' salePrice times num, rebuilt on every load, kept across state saves and
     * passed to order confirmation.
     */
    private double totalPrice;

    /**
     * True while a permission dialog is pending; restored from saved state so a recreated view
     * does not prompt a second time.
     */
    private boolean isInPermission = false;

    @OnClick(R.id.ckb_all)
    void changeState() {
        if (cursor != null) {
            // The shared cursor may have been left at any position by another loop, so it is
            // rewound to before the first row and the while loop then visits every row.
            cursor.moveToPosition(-1);
            Log.v("CART", "count" + cursor.getCount());
            while (cursor.moveToNext()) {
                Product product = new ProductBuilder().build(cursor);
                if (ckbAll.isChecked()) {
                    product.isChecked = 1;
                } else {
                    product.isChecked = 0;
                }
                ContentValues contentValues = new ProductBuilder().deconstruct(product);
                getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
            }
            // Requeried at once so checkout and delete see the new selection without waiting for
            // the loader.
            cursorSelected = getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_check = ?", new String[]{String.valueOf(1)}, null);
        }
    }

    @OnClick(R.id.tv_add_to_cart)
    void addToCart() {
        if (cursorSelected != null) {
            // With nothing checked, only a toast is shown and no screen opens.
            if (cursorSelected.getCount() == 0) {
                showButtomToast(R.string.select_none);
            } else {
                Log.d(TAG, "" + cursorSelected.getCount());
                ArrayList<Product> products = new ArrayList<>();
                cursorSelected.moveToPosition(-1);
                while (cursorSelected.moveToNext()) {
                    Product product = new ProductBuilder().build(cursorSelected);
                    Log.d(TAG, "" + product.toString());
                    products.add(product);
                }
                if (User.isLogin()) {
                    startActivity(new Intent(getActivity(), OrderConfirmActivity.class).putExtra("products", products).putExtra("productPrice", totalPrice));
                } else {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    void back() {
        EventBus.getDefault().post(new Back());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are delivered for the
        // fragment's whole life, even while no view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            where = bundle.getInt("where");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_no_menu, container, false);
        ButterKnife.bind(this, view);
        // Stays hidden until a load or a server reply shows whether the cart is empty.
        empty.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        // The cursor is still null on first creation; the adapter receives the real one through
        // setCarts in onLoadFinished.
        adapter = new CartAdapter(getActivity(), cursor);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new DividerItemDecoration(getActivity()));

        mCallback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(rv);

        if (savedInstanceState != null) {
            isInPermission = savedInstanceState.getBoolean(STATE_IN_PERMISSION, false);
            totalPrice = savedInstanceState.getDouble(TOTAL_PRICE);
        }

        // The loader starts only with the permission; otherwise it is requested once, and the
        // result handler starts the loader.
        if (hasFilesPermission()) {
            loadCarts();
        } else if (!isInPermission) {
            isInPermission = true;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMS);
        }
        // The server fetch does not wait for the permission; its results go into the table through
        // addData.
        getCartList();
        return view;
    }

    @Subscribe
    public void handle(Product product) {
        if (where == 0) {
            product.isChecked = product.isChecked == 0 ? 1 : 0;
            getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, new ProductBuilder().deconstruct(product));
        }
    }

    @Subscribe
    public void handle(CartEdit cartEdit) {
        Product product;
        // Type 1 lowers the quantity, 2 raises it and 3 removes the product; other values do
        // nothing.
        switch (cartEdit.type) {
            case 1:
                product = cartEdit.product;
                // Quantity never goes below 1: at num 1 a decrease changes nothing and nothing is
                // written.
                if (product.num > 1) {
                    product.num--;
                    if (where == 0) {
                        if (User.isLogin()) {
                            // Logged in, a one-element JSON list of productId and new num is sent;
                            // the table changes only when the server returns the cart to addData.
                            UpdateProduct up = new UpdateProduct(product.productId, product.num);
                            Gson gson=new Gson();
                            ArrayList<UpdateProduct> updateProducts=new ArrayList<>();
                            updateProducts.add(up);
                            modifyCart(gson.toJson(updateProducts));
                        } else {
                            ContentValues contentValues = new ProductBuilder().deconstruct(product);
                            getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
                        }
                    }
                }
                break;
            case 2:
                product = cartEdit.product;
                // Quantity is capped at 99: at 99 an increase is ignored.
                if (product.num < 99) {
                    product.num++;
                    if (where == 0) {
                        if (User.isLogin()) {
                            UpdateProduct up = new UpdateProduct(product.productId, product.num);
                            Gson gson=new Gson();
                            ArrayList<UpdateProduct> updateProducts=new ArrayList<>();
                            updateProducts.add(up);
                            modifyCart(gson.toJson(updateProducts));
                        } else {
                            ContentValues contentValues = new ProductBuilder().deconstruct(product);
                            getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
                        }
                    }
                }
                break;
            case 3:
                product = cartEdit.product;
                if (where == 0) {
                    if (User.isLogin()) {
                        // Sends a one-id array such as [42]; the local row is removed only in the
                        // success callback of deleteCart(String).
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(product.productId);

                        deleteCart(jsonArray.toString());
                    } else {
                        String productId = String.valueOf(product.productId);
                        getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, "product_id=?", new String[]{productId});
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label text serves as the edit-mode flag; if the fragment comes back while still in
        // edit mode, every row is reset to not edited and the normal bottom menu returns.
        if (tvEdit.getText().toString().equals("完成")) {
            tvEdit.setText("编辑");
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                Product product = new ProductBuilder().build(cursor);
                product.isEdited = 0;
                ContentValues contentValues = new ProductBuilder().deconstruct(product);
                getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
            }

            llCartMenu.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
        }

        cursorSelected = getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_check = ?", new String[]{String.valueOf(1)}, null);
        if (cursorSelected != null && cursor != null) {
            // Select-all is ticked only when every row is checked and there is at least one row: 3
            // checked of 3 ticks it, 2 of 3 or an empty cart leaves it clear.
            if (cursorSelected.getCount() == cursor.getCount() && cursorSelected.getCount() != 0) {
                ckbAll.setChecked(true);
            } else {
                ckbAll.setChecked(false);
            }
        }
    }

    @Subscribe
    public void handleLogin(Login login) {
        if (cursor != null) {
            cursor.moveToPosition(-1);
            Gson gson=new Gson();
            ArrayList<UpdateProduct> updateProducts=new ArrayList<>();
            while (cursor.moveToNext()) {
                Product product=new ProductBuilder().build(cursor);
                UpdateProduct up=new UpdateProduct(product.productId,product.num);
                updateProducts.add(up);
            }
            modifyCart(gson.toJson(updateProducts));
        }
    }

    /**
     * Posts the token and the JSON cart list. Status 0 merges the returned cart through addData;
     * status 3 drops the account and the local cart and opens login; any other status shows the
     * server message. onError does nothing, so failures are silent.
     */
    private void modifyCart(String carts) {
        Log.v(TAG, carts);
        subscriber = new Subscriber<HttpResult<ArrayList<Product>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<Product>> arrayListHttpResult) {
                if (arrayListHttpResult.status == 0) {
                    addData(arrayListHttpResult.data);
                } else if (arrayListHttpResult.status == 3) {
                    User.removeAccount(getActivity());
                    StoreApplication.user = null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                } else {
                    showCenterToast(arrayListHttpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<String, String>();
        // Reads the token from StoreApplication.user, so this needs a logged-in user.
        options.put("token", StoreApplication.user.accessToken);
        options.put("carts", carts);

        StoreApplication.getStoreClient().modifyCart(subscriber, options);

    }

    @OnClick(R.id.tv_delete)
    void deleteCart() {
        if (cursorSelected.getCount() == 0) {
            showButtomToast(R.string.select_none);
        } else {
            Log.d(TAG, "" + cursorSelected.getCount());
            ArrayList<Product> products = new ArrayList<>();
            cursorSelected.moveToPosition(-1);
            while (cursorSelected.moveToNext()) {
                Product product = new ProductBuilder().build(cursorSelected);
                Log.d(TAG, "" + product.toString());
                products.add(product);
            }
            // For example, checked ids 3 and 7 become the string "[3,7]".
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < products.size(); i++) {
                jsonArray.put(products.get(i).productId);
            }
            if (User.isLogin()) {
                deleteCart(jsonArray.toString());
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String productId = null;
                    try {
                        productId = jsonArray.getString(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, "product_id=?", new String[]{productId});
                }
            }
        }
    }

    private void getCartList() {
        // Same status handling as modifyCart; nothing is requested when no user is logged in.
        subscriber = new Subscriber<HttpResult<ArrayList<Product>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<Product>> arrayListHttpResult) {
                if (arrayListHttpResult.status == 0) {
                    addData(arrayListHttpResult.data);
                } else if (arrayListHttpResult.status == 3) {
                    User.removeAccount(getActivity());
                    StoreApplication.user = null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                } else {
                    showCenterToast(arrayListHttpResult.msg);
                }
            }
        };
        if (User.isLogin()) {
            StoreApplication.getStoreClient().getCartList(subscriber, StoreApplication.user.accessToken);
        }
    }

    private void deleteCart(String productIds) {
        Log.v(TAG, productIds);
        // Local rows are deleted only when status is 0, by parsing the same id string again, so a
        // failed request leaves the table untouched.
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status == 0) {
                    Log.v(TAG, productIds);
                    try {
                        JSONArray jsonArray = new JSONArray(productIds);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int productId = jsonArray.getInt(i);

                            getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, "product_id =?", new String[]{String.valueOf(productId)});
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (httpResult.status == 3) {
                    User.removeAccount(getActivity());
                    StoreApplication.user = null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };


        Map<String, String> options = new HashMap<String, String>();
        options.put("token", StoreApplication.user.accessToken);

        options.put("productIds", productIds);

        StoreApplication.getStoreClient().deleteCart(subscriber, options);
    }

    /**
     * Merges a server cart into the table: for each product it looks up the existing row by
     * product_id and keeps that row's check and edit flags, so a refresh does not clear the user's
     * selection; all rows are then written in one bulkInsert.
     */
    private void addData(ArrayList<Product> products) {
        //可插入多条数据
        Vector<ContentValues> cvVector = new Vector<>(products.size());
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            // One query per product; each cursor is closed before the next product is handled.
            Cursor cursor = getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_id = ?", new String[]{String.valueOf(product.productId)}, null);
            if (cursor.moveToNext()) {
                Product tempProduct = new ProductBuilder().build(cursor);
                product.isChecked = tempProduct.isChecked;
                product.isEdited = tempProduct.isEdited;
                ContentValues contentValues=new ProductBuilder().deconstruct(product);
                cvVector.add(contentValues);
            } else {
                ContentValues contentValues = new ProductBuilder().deconstruct(product);
                cvVector.add(contentValues);
            }
            cursor.close();
        }
        // bulkInsert is skipped for an empty list; local rows missing from a non-empty server list
        // are left in place.
        if (cvVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cvVector.size()];
            cvVector.toArray(cvArray);
            getActivity().getContentResolver().bulkInsert(StoreContract.CART_ENTRY.CONTENT_URI, cvArray);
        }
        //服务器返回空购物车数据，清空本地数据库购物车数据
        if (products.size() == 0) {
            // An empty server cart clears the whole local table.
            getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the most recent request can be cancelled here, because earlier subscribers were
        // replaced.
        if (subscriber != null) subscriber.unsubscribe();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_IN_PERMISSION, isInPermission);
        // The total is saved so it is still there after recreation, before the loader delivers
        // again.
        outState.putDouble(TOTAL_PRICE,totalPrice);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared first so a later view creation may request the permission again.
        isInPermission = false;

        if (requestCode == REQUEST_PERMS) {
            if (hasFilesPermission()) {
                loadCarts();
            } else {
                // Without the permission the cart cannot load, so the host activity is closed.
                getActivity().finish();
            }
        }
    }

    @OnClick(R.id.tv_edit)
    void edit() {
        if (tvEdit.getText().toString().equals("编辑")) {
            if (cursor.getCount() > 0) {
                tvEdit.setText("完成");
                cursor.moveToPosition(-1);

                while (cursor.moveToNext()) {
                    Product product = new ProductBuilder().build(cursor);
                    product.isEdited = 1;
                    ContentValues contentValues = new ProductBuilder().deconstruct(product);
                    getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
                }
                llCartMenu.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
            }
        } else {
            if (cursor.getCount() > 0) {
                tvEdit.setText("编辑");
                cursor.moveToPosition(-1);

                while (cursor.moveToNext()) {
                    Product product = new ProductBuilder().build(cursor);
                    product.isEdited = 0;
                    ContentValues contentValues = new ProductBuilder().deconstruct(product);
                    getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
                }
                llCartMenu.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads every cart row, ordered by cart_id.
        return new CursorLoader(getActivity(), StoreContract.CART_ENTRY.CONTENT_URI, null, null, null, "cart_id");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        cursor = data;
        adapter.setCarts(cursor);
        if (data != null) {
            // isChecked is 0 or 1, so it masks unchecked rows out of the sum. Example: a checked
            // row at 12.5 times 2 and an unchecked row at 8 times 1 give 25.0.
            totalPrice = 0;
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                Product product = new ProductBuilder().build(data);
                totalPrice += product.isChecked * product.salePrice * product.num;
            }
            // Rounds half up to two places from the exact binary value of the double, so 0.125
            // shows as 0.13; the double's text drops trailing zeros, giving "¥ 25.0".
            double roundPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvTotalPrice.setText("¥ " + roundPrice);

            if (data.getCount() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
        cursorSelected = getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_check = ?", new String[]{String.valueOf(1)}, null);

        if (cursorSelected.getCount() == cursor.getCount() && cursorSelected.getCount() != 0) {
            ckbAll.setChecked(true);
        } else {
            ckbAll.setChecked(false);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor so it no longer reads a cursor the loader is releasing.
        adapter.setCarts(null);
    }

    private boolean hasFilesPermission() {
        return(ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
    }

    private void loadCarts() {
        // initLoader with id 0 reuses the existing loader if there is one, so calling it from both
        // the view setup and the permission result does not start a second query.
        getLoaderManager().initLoader(0, null,
                this);
    }
}
