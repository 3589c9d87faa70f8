/*
 * Shows the shopping cart from the local cart table through a CursorLoader and keeps that table in
 * step with the server while a user is logged in. Row check boxes and edit buttons arrive as
 * EventBus events (Product and CartEdit). Their handlers change a Product and then either write it
 * back to the table or call the server, and each new cursor the loader delivers recomputes the
 * total and the select-all box. Server replies pass through addData, which merges them into the
 * table and keeps the local check and edit flags. The loader starts only once read-storage
 * permission is held; checkout and delete both read cursorSelected, the query for checked rows.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

public class CartFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>{

    public static final String TAG=CartFragment.class.getSimpleName();
    @BindView(R.id.rv_cart)
    RecyclerView rv;
    @BindView(R.id.ckb_all)
    CheckBox ckbAll;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.ll_cart_menu)
    LinearLayout llCartMenu;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    CartAdapter adapter;
    private LinearLayoutManager layoutManager;
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;
    /**
     * Holds only the subscriber of the latest request; each server call replaces it, and onDestroy
     * unsubscribes whichever one is current.
     */
    Subscriber subscriber;
    private static final String STATE_IN_PERMISSION = "inPermission";
    private static final int REQUEST_PERMS = 137;
    /**
     * True while a permission request is outstanding; it is kept across recreation so a recreated
     * fragment does not ask a second time.
     */
    private boolean isInPermission = false;
    /**
     * Latest cursor from the loader; the adapter reads this same object.
     */
    Cursor cursor;
    /**
     * Rows whose product_check is 1, queried again after each selection change; checkout and
     * delete read from it.
     */
    Cursor cursorSelected;
    private MenuItem menuItem;
    private double totalPrice;
    private static final String TOTAL_PRICE="totalPrice";
    /**
     * Read from the "where" argument and 0 when no arguments are given; the Product and CartEdit
     * handlers only change data when it is 0.
     */
    private int where;


    /**
     * Applies the select-all box's state, already toggled when the click arrives, to every row by
     * setting isChecked to 1 or 0 and writing each row back.
     */
    @OnClick(R.id.ckb_all)
    void changeState(){
        if(cursor!=null) {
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
            // Queries the checked rows again so that checkout and delete see the new selection.
            cursorSelected = getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_check = ?", new String[]{String.valueOf(1)}, null);
        }
    }
    /**
     * Collects every checked row into Products and sends them with the current totalPrice to order
     * confirmation, or opens login when no user is logged in; nothing happens while cursorSelected
     * is still null.
     */
    @OnClick(R.id.tv_total_price_text)
    void addToCart(){
        if(cursorSelected!=null){
            // An empty selection only shows a toast.
            if(cursorSelected.getCount()==0){
                showButtomToast(R.string.select_none);
            }else {
                Log.d(TAG,cursorSelected.getCount()+"");
                ArrayList<Product> products=new ArrayList<>();
                cursorSelected.moveToPosition(-1);
                while (cursorSelected.moveToNext()){
                    Product product=new ProductBuilder().build(cursorSelected);
                    Log.d(TAG,product.toString());
                    products.add(product);
                }
                if(User.isLogin()){
                    startActivity(new Intent(getActivity(), OrderConfirmActivity.class).putExtra("products",products).putExtra("productPrice",totalPrice));
                }else {
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }
            }

        }
    }
    /**
     * Deletes every checked row. For a logged-in user the server is asked first and the rows go
     * locally only after it succeeds; otherwise each product id is deleted from the local table at
     * once.
     */
    @OnClick(R.id.tv_delete)
    void deleteCart(){
        if(cursorSelected.getCount()==0){
            showButtomToast(R.string.select_none);
        }else {
            Log.d(TAG,cursorSelected.getCount()+"");
            ArrayList<Product> products=new ArrayList<>();
            cursorSelected.moveToPosition(-1);
            while (cursorSelected.moveToNext()){
                Product product=new ProductBuilder().build(cursorSelected);
                Log.d(TAG,product.toString());
                products.add(product);
            }
            // The ids travel as one JSON array string, which deleteCart(String) sends as
            // productIds and parses back after success.
            final JSONArray jsonArray=new JSONArray();
            for (int i = 0; i <products.size() ; i++) {
                jsonArray.put(products.get(i).productId);
            }
            if(User.isLogin()){
                deleteCart(jsonArray.toString());
            }else {
                for (int i = 0; i <jsonArray.length() ; i++) {
                    String productId=null;
                    try {
                        // getString turns each id back into text for the selection argument.
                        productId= jsonArray.getString(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,"product_id=?",new String[]{productId});
                }
            }
        }
    }
    @OnClick(R.id.back)
    void back(){
        // Posts a Back event and then finishes the hosting activity.
        EventBus.getDefault().post(new Back());
        getActivity().finish();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events posted while the fragment
        // exists reach both handle methods.
        EventBus.getDefault().register(this);
        Bundle bundle=getArguments();
        if(bundle!=null) {
            where = bundle.getInt("where");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_cart,container,false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this,view);
        empty.setVisibility(View.GONE);
        layoutManager=new LinearLayoutManager(getActivity());
        // On first creation the cursor is still null here, so the list stays empty until
        // onLoadFinished calls setCarts.
        adapter=new CartAdapter(getActivity(),cursor);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.addItemDecoration(new DividerItemDecoration(getActivity()));
        mCallback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(rv);
        // Restores the permission flag and the total after recreation; onLoadFinished recomputes
        // the total when the loader delivers again.
        if (savedInstanceState != null) {
            isInPermission = savedInstanceState.getBoolean(STATE_IN_PERMISSION);
            totalPrice=savedInstanceState.getDouble(TOTAL_PRICE);
        }
        // Without read-storage permission a request is made unless one is already pending, and
        // onRequestPermissionsResult then loads the cart or closes the screen.
        if (hasFilesPermission()) {
            loadCarts();
        } else if (!isInPermission) {
            isInPermission = true;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMS);
        }
        // The server fetch does not wait for the permission and runs only for a logged-in user;
        // its result is merged by addData.
        getCartList();

        return view;
    }

    /**
     * Receives the Product posted by a row's check box, flips its isChecked between 0 and 1 and
     * writes it back to the table.
     */
    @Subscribe
    public void handle(Product product) {
        if (where == 0) {
            product.isChecked = product.isChecked == 0 ? 1 : 0;
            getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, new ProductBuilder().deconstruct(product));
        }
    }

    /**
     * Handles row edit events: type 1 lowers the count, type 2 raises it and type 3 removes the
     * product. A logged-in user's change goes to the server and the reply is merged by addData;
     * otherwise the local row is rewritten or deleted.
     */
    @Subscribe
    public void handle(CartEdit cartEdit){
        Product product;
        switch (cartEdit.type){
            case 1:
                product=cartEdit.product;
                // Counts stay within 1 to 99: a decrease at num 1 and an increase at num 99 do
                // nothing, while num 5 becomes 4 or 6.
                if(product.num>1){
                    product.num--;
                    if(where==0) {
                        if (User.isLogin()) {
                            // modifyCart receives a JSON list that holds the single UpdateProduct
                            // of product id and new count.
                            UpdateProduct updateProduct = new UpdateProduct(product.productId, product.num);
                            Gson gson = new Gson();
                            ArrayList<UpdateProduct> list = new ArrayList<>();
                            list.add(updateProduct);
                            modifyCart(gson.toJson(list));
                        } else {
                            ContentValues contentValues = new ProductBuilder().deconstruct(product);
                            getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
                        }
                    }
                }
                break;
            case 2:
                product=cartEdit.product;
                if(product.num<99) {
                    product.num++;
                    if(where==0) {
                        if (User.isLogin()) {
                            UpdateProduct updateProduct = new UpdateProduct(product.productId, product.num);
                            Gson gson = new Gson();
                            ArrayList<UpdateProduct> list = new ArrayList<>();
                            list.add(updateProduct);
                            modifyCart(gson.toJson(list));
                        } else {
                            ContentValues contentValues = new ProductBuilder().deconstruct(product);
                            getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
                        }
                    }
                }
                break;
            case 3:
                product=cartEdit.product;
                if(where==0) {
                    if (User.isLogin()) {
                        final JSONArray jsonArray = new JSONArray();
                        // Uses the same JSON array form as the bulk delete, holding one id.
                        jsonArray.put(product.productId);
                        deleteCart(jsonArray.toString());
                    } else {
                        final String productId = String.valueOf(product.productId);
                        getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, "product_id=?", new String[]{productId});
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // menuItem is null until the options menu has been created, so none of this runs before
        // then.
        if(menuItem!=null){
            // When the menu title matches the one set on entering edit mode, every row's isEdited
            // is reset to 0 so the rows return to the normal layout, and the checkout bar replaces
            // the delete button.
            if(menuItem.getTitle().equals("完成")){
                menuItem.setTitle("编辑");
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Product product=new ProductBuilder().build(cursor);
                    product.isEdited=0;
                    ContentValues contentValues = new ProductBuilder().deconstruct(product);
                    getActivity().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, contentValues);
                }
                llCartMenu.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
            }
            cursorSelected = getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_check = ?", new String[]{String.valueOf(1)}, null);
            // The select-all box is ticked only when every row is checked and at least one row
            // exists: 3 of 3 ticks it, while 2 of 3 or 0 of 0 clears it.
            if(cursorSelected!=null&&cursor!=null) {
                if (cursorSelected.getCount() == cursor.getCount() && cursorSelected.getCount() != 0) {
                    ckbAll.setChecked(true);
                } else {
                    ckbAll.setChecked(false);
                }
            }
        }
    }
    /**
     * Sends quantity changes with the user's access token. On a status 0 reply the product list is
     * merged by addData. Status 3 removes the account, clears StoreApplication.user, empties the
     * local cart and opens login. Any other status shows the reply's message.
     */
    private void modifyCart(String carts){
        Log.v(TAG,carts);
        subscriber=new Subscriber<HttpResult<ArrayList<Product>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<Product>> result) {
                if (result.status == 0) {
                    addData(result.data);

                } else if (result.status == 3){
                    User.removeAccount(getActivity());
                    StoreApplication.user=null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }else {
                    showCenterToast(result.msg);
                }
            }
        };

        Map<String,String> options=new HashMap<>();
        // Every caller reaches this only after User.isLogin() returned true, and the token is read
        // from StoreApplication.user.
        options.put("token",StoreApplication.user.accessToken);
        options.put("carts",carts);
        StoreApplication.getStoreClient().modifyCart(subscriber,options);
    }
    /**
     * Fetches the server's cart for a logged-in user and handles the reply as modifyCart does;
     * when no one is logged in nothing is sent and the local table is shown as it is.
     */
    private void getCartList(){
        subscriber=new Subscriber<HttpResult<ArrayList<Product>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<Product>> result) {
                if (result.status == 0) {
                    addData(result.data);

                } else if (result.status == 3){
                    User.removeAccount(getActivity());
                    StoreApplication.user=null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }else {
                    showCenterToast(result.msg);
                }
            }
        };
        if(User.isLogin()){
        StoreApplication.getStoreClient().getCartList(subscriber,StoreApplication.user.accessToken);
        }
    }
    /**
     * Asks the server to delete the products in the JSON id array; only after a status 0 reply are
     * the same ids parsed back and deleted from the local table one by one.
     */
    private void deleteCart(final String productIds){
        Log.v(TAG,productIds);
        subscriber=new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(HttpResult httpResult) {
                if(httpResult.status==0){
                    Log.v(TAG,productIds);
                    try {
                        final JSONArray jsonArray=new JSONArray(productIds);
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            int productId= jsonArray.getInt(i);
                            getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,"product_id =?",new String[]{String.valueOf(productId)});
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(httpResult.status==3){
                    User.removeAccount(getActivity());
                    StoreApplication.user=null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }else {
                    showCenterToast(httpResult.msg);
                }
            }
        };
        Map<String,String> options=new HashMap<>();
        options.put("token",StoreApplication.user.accessToken);
        options.put("productIds",productIds);
        StoreApplication.getStoreClient().deleteCart(subscriber,options);
    }
    /**
     * Merges a server product list into the local table. Each product is looked up by product_id,
     * and if a local row exists its isChecked and isEdited flags are copied onto the server
     * product, so a refresh keeps the selection and the edit mode. All values go in one
     * bulkInsert, and local rows missing from a non-empty list are not removed here.
     */
    private void addData(ArrayList<Product> carts){
        Vector<ContentValues> cvVector = new Vector<>(carts.size());
        for (int i = 0; i <carts.size() ; i++) {
            Product product=carts.get(i);
            Cursor cursor=getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI,null,"product_id = ?",new String[]{String.valueOf(product.productId)},null);
            // keep the local check and edit state of products already in the cart
            if(cursor.moveToNext()){
                Product tempProduct=new ProductBuilder().build(cursor);
                product.isChecked=tempProduct.isChecked;
                product.isEdited=tempProduct.isEdited;
                ContentValues contentValues = new ProductBuilder().deconstruct(product);
                cvVector.add(contentValues);
            }else {
                ContentValues contentValues = new ProductBuilder().deconstruct(product);
                cvVector.add(contentValues);
            }
            // Each lookup cursor is closed inside the loop, one per product.
            cursor.close();
        }

        if (cvVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cvVector.size()];
            cvVector.toArray(cvArray);
            getActivity().getContentResolver().bulkInsert(StoreContract.CART_ENTRY.CONTENT_URI, cvArray);
        }
        // An empty server list clears the whole local cart and shows the empty view.
        if (carts.size() == 0) {
            getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unsubscribing stops a pending reply from being delivered after the fragment is
        // destroyed.
        if (subscriber != null) subscriber.unsubscribe();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreateView can restore them after recreation.
        outState.putBoolean(STATE_IN_PERMISSION, isInPermission);
        outState.putDouble(TOTAL_PRICE,totalPrice);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The flag is cleared for any result so that a later onCreateView may ask again.
        isInPermission = false;
        if (requestCode == REQUEST_PERMS) {
            if (hasFilesPermission()) {
                loadCarts();
            } else {
                // A refused permission closes the hosting activity, since the cart loader is never
                // started.
                getActivity().finish();
            }
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit, menu);
        // The first menu item is the edit toggle, whose title onResume and onOptionsItemSelected
        // compare.
        menuItem = menu.getItem(0);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_edit:
                // The item's title serves as the mode flag. One title sets every row's isEdited to
                // 1, which makes the adapter inflate edit rows, hides the checkout bar and shows
                // delete; the other title reverses this. Nothing changes while the cart is empty.
                if(item.getTitle().equals("编辑")){
                    if(cursor!=null&&cursor.getCount()>0) {
                        item.setTitle("完成");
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
                }else {
                    if(cursor!=null&&cursor.getCount()>0) {
                        item.setTitle("编辑");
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
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads every cart row with no selection, ordered by cart_id.
        return new CursorLoader(
                getActivity(),
                StoreContract.CART_ENTRY.CONTENT_URI,
                null,
                null,
                null,
                "cart_id"
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter receives the same cursor, which the loader owns; this code does not close
        // it.
        cursor=data;
        adapter.setCarts(cursor);

        if(data!=null){
            // Only checked rows add to the total because isChecked is 0 or 1: a checked row at
            // 12.5 × 2 and an unchecked row at 8 × 1 give 25.0.
            totalPrice=0;
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                Product product = new ProductBuilder().build(data);
                totalPrice += product.isChecked * product.salePrice * product.num;
            }
            // Rounded half-up to two decimals through BigDecimal before display, so 19.999 shows
            // as ¥ 20.0.
            double last=new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvTotalPrice.setText("¥ "+last);
            if(data.getCount()==0){
                empty.setVisibility(View.VISIBLE);
            }else {
                empty.setVisibility(View.GONE);
            }
        }
        // Queries the checked rows again so that checkout, delete and the select-all box match
        // this cursor.
        cursorSelected = getActivity().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_check = ?", new String[]{String.valueOf(1)}, null);
        if (cursorSelected.getCount() == cursor.getCount() && cursorSelected.getCount() != 0) {
            ckbAll.setChecked(true);
        } else {
            ckbAll.setChecked(false);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor empties the list until a new one arrives.
        adapter.setCarts(null);
    }
    /**
     * This check decides whether loadCarts may run.
     */
    private boolean hasFilesPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void loadCarts(){
        // Uses loader id 0 with this fragment as callbacks; initLoader reuses an existing loader
        // after recreation.
        getLoaderManager().initLoader(0,null,this);
    }
}
