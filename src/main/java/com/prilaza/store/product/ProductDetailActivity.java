/*
 * Shows one product's detail screen. loadData requests the detail for the id from getProductId,
 * and initProductDetail fills in the name, price, image banner, parameter list and collect
 * checkbox. initCount rebuilds the cart badge from every local cart row on creation, on resume and
 * after each cart change. addToCart reads the local row to work out the new quantity. It then
 * either posts that quantity and mirrors the returned cart locally through addData, or inserts the
 * row locally when logged out. All four request callbacks share the subscriber field, and on
 * status 3 they remove the account and the local cart and open login.
 */
package com.prilaza.store.product;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.cart.CartListActivity;
import com.prilaza.store.cart.ProductBuilder;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.event.Back;
import com.prilaza.store.model.Id;
import com.prilaza.store.model.Param;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.ProductDetail;
import com.prilaza.store.model.UpdateProduct;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class ProductDetailActivity extends BackActivity {

    /**
     * Used as the log tag when modifyCart logs the outgoing cart JSON.
     */
    public static String TAG = ProductDetailActivity.class.getSimpleName();

    public static final int FROM_PRODUCT_LIST = 1;
    public static final int FROM_COLLECT_LIST = 2;

    @BindView(R.id.rv_para)
    RecyclerView rv;

    @BindView(R.id.ll_param)
    View llParam;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.ckb_collect)
    CheckBox ckbCollect;
    @BindView(R.id.tv_para_title)
    TextView tvParaTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bv_no)
    BadgeView bvNo;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_para)
    TextView tvPara;

    //1 product list, 2 collect list
    private int type;
    private int productId;
    /**
     * Set from the detail response and from a successful addCollect, then sent as "id" by
     * cancelCollect.
     */
    private int collectId;

    ParaAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private ProductDetail productDetail;
    /**
     * Holds the subscriber of the latest request; every request method overwrites it before
     * calling the client.
     */
    Subscriber subscriber;

    /**
     * Comes from the "product" extra; addToCart changes its num and productId before sending or
     * storing it.
     */
    Product product;
    /**
     * Total of num over all local cart rows, not the number of rows; rebuilt from zero by
     * initCount.
     */
    int countAll = 0;


    /**
     * One banner page: createView makes the ImageView and UpdateUI loads the URL into it, so
     * UpdateUI relies on createView having run first on the same holder.
     */
    public class NetworkImageHolderView implements Holder<String>{
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_INSIDE shrinks an image to fit whole and never enlarges it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Disk caching lets a page that was already shown be reloaded without downloading it
            // again.
            Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Optimistic toggle: the checkbox flips before the request is sent. A failing status other
     * than 3, or a failed request, flips it back in the callback. When logged out, only the login
     * screen opens and the checkbox is left as it is.
     */
    @OnClick(R.id.collect_operation)
    void collect(){
        if(User.isLogin()){
            if(ckbCollect.isChecked()){
                ckbCollect.setChecked(false);
                cancelCollect();
            } else {
                ckbCollect.setChecked(true);
                addCollect();
            }
        } else {
            startActivity(new Intent(this, PwdLoginActivity.class));
        }
    }

    /**
     * New quantity is the local row's num plus one, or 1 with no row; e.g. a stored num of 2 sends
     * or stores 3. Logged in, only the server is told and the local table changes when its reply
     * arrives; logged out, the row is written locally at once.
     */
    @OnClick(R.id.tv_add_to_cart)
    void addToCart(){
        //1. check the product in cart already
        Cursor cursor = getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_id = ?", new String[] {String.valueOf(getProductId())}, null);
        // If several rows share the id, the last row read decides the quantity.
        while(cursor.moveToNext()){
            product.num = (new ProductBuilder()).build(cursor).num + 1;
        }

        if(cursor.getCount() == 0){
            product.num = 1;
        }
        cursor.close();

        // A zero productId means only id was filled in; copying it makes productId equal to what
        // getProductId returns from here on.
        if(product.productId == 0){
            product.productId = product.id;
        }

        //2. call rest to update cart
        if(User.isLogin()){
            // Even a single change goes to the server as a one-element JSON list.
            UpdateProduct updateProduct = new UpdateProduct(getProductId(), product.num);
            Gson gson = new Gson();
            ArrayList<UpdateProduct> updateProducts = new ArrayList<>();
            updateProducts.add(updateProduct);
            modifyCart(gson.toJson(updateProducts));
        } else {
            //3. insert into sqlTite
            getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, (new ProductBuilder()).deconstruct(product));

            // Badge is recomputed from the table just written.
            initCount();
        }
    }

    /**
     * Needs a logged-in user, because it reads StoreApplication.user.accessToken. On status 0 the
     * returned cart rows go into the local table and the badge updates. Unlike the other
     * callbacks, status 3 here opens login without finishing this screen; any other status shows
     * the server's msg.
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
                if(arrayListHttpResult.status == 0){
                    addData(arrayListHttpResult.data);

                    //显示商品数量
                    initCount();

                } else if(arrayListHttpResult.status == 3){
                    // The local cart is cleared together with the account, so the badge counts
                    // none of the old user's rows after login.
                    User.removeAccount(ProductDetailActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProductDetailActivity.this, PwdLoginActivity.class));
                } else {
                    showCenterToast(arrayListHttpResult.msg);
                }
            }
        };

        // Request body: the access token and the cart JSON built by addToCart.
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("carts", carts);
        StoreApplication.getStoreClient().modifyCart(subscriber, options);

    }

    /**
     * Each returned product becomes one row. isChecked and isEdited are copied from its own existing
     * local row so the cart screen keeps that state. An empty list writes nothing.
     */
    private void addData(ArrayList<Product> products) {
        // Sized to the reply, since each returned product yields exactly one row.
        Vector<ContentValues> cvVector = new Vector<>(products.size());
        for(int i = 0; i < products.size(); i++) {
            Product product = products.get(i);

            // Matched by the returned product's productId, the same key addToCart queries with.
            Cursor cursor = getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, "product_id = ?", new String[] {String.valueOf(product.productId)}, null);
            if(cursor.moveToNext()){
                Product tempProduct = (new ProductBuilder()).build(cursor);
                product.isChecked = tempProduct.isChecked;
                product.isEdited = tempProduct.isEdited;
                cvVector.add((new ProductBuilder()).deconstruct(product));
            } else {
                cvVector.add((new ProductBuilder()).deconstruct(product));
            }
            cursor.close();
        }

        if (cvVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cvVector.size()];
            cvVector.toArray(cvArray);
            getContentResolver().bulkInsert(StoreContract.CART_ENTRY.CONTENT_URI, cvArray);
        }

    }

    /**
     * Each URL becomes one page built by a new NetworkImageHolderView; the two drawables are the
     * unselected and selected indicator dots.
     */
    public void setNetworkImages(ArrayList<String> networkImages){
        banner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_dot_white, R.drawable.ic_dot_red})
                //设置点击监听事件
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
    }

    /**
     * Sums quantities across rows; e.g. rows with num 2 and 3 show "5", and a total of 0 hides the
     * badge.
     */
    private void initCount(){
        countAll = 0;

        Cursor cursorAll = getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, null, null, null);
        while(cursorAll.moveToNext()){
            countAll += (new ProductBuilder()).build(cursorAll).num;
        }
        cursorAll.close();

        if(countAll != 0){
            bvNo.setVisibility(View.VISIBLE);
            // Concatenating with "" passes text; setText with a bare int would be read as a string
            // resource id.
            bvNo.setText("" + countAll);
        } else {
            bvNo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts on every return to this screen, so cart changes made while another screen was
        // in front show up.
        initCount();
    }

    @OnClick(R.id.ll_view_cart)
    void viewCart(){
        startActivity(new Intent(this, CartListActivity.class));
    }

    @Override
    protected void initVariables() {
        // The "product" extra is required: getProductId and addToCart read it without a null
        // check.
        product = getIntent().getParcelableExtra("product");
        type = getIntent().getIntExtra("type", 0);
        productId = getIntent().getIntExtra("productId", 0);
        // Paired with the unregister in onDestroy so the bus stops delivering Back events to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // Shows the badge right after the views are bound, before any network reply.
        initCount();

    }

    /**
     * Prefers productId when positive, else id; e.g. productId 0 and id 42 give 42.
     */
    private int getProductId(){
        return product.productId > 0 ? product.productId : product.id;
    }


    /**
     * The token is added only when logged in, so guests can still load the detail. Status 3 also
     * finishes this screen after opening login; other non-zero statuses only show msg and leave
     * the views empty.
     */
    @Override
    protected void loadData() {
        subscriber = new Subscriber<HttpResult<ProductDetail>>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ProductDetail> productDetailHttpResult) {
                if(productDetailHttpResult.status == 0){
                    productDetail = productDetailHttpResult.data;
                    initProductDetail(productDetail);
                } else if(productDetailHttpResult.status == 3){
                    User.removeAccount(ProductDetailActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProductDetailActivity.this, PwdLoginActivity.class));

                    finish();
                } else {
                    showCenterToast(productDetailHttpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("id", String.valueOf(getProductId()));
        if(User.isLogin()){
            options.put("token", StoreApplication.user.accessToken);
        }
        StoreApplication.getStoreClient().getProductDetail(subscriber, options);
    }

    /**
     * Called only for status 0. collectId is copied even when it is 0, and the checkbox is only
     * ever set here, never cleared.
     */
    private void initProductDetail(ProductDetail productDetail) {
        tvName.setText(productDetail.name);
        tvSalePrice.setText("¥ " + productDetail.salePrice);

        if(productDetail.collectId > 0) ckbCollect.setChecked(true);
        collectId = productDetail.collectId;

        // imgSrc is a JSON array of URL strings; e.g. ["a.jpg","b.jpg"] gives two banner pages.
        if(productDetail.imgSrc != null){
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(productDetail.imgSrc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<String> imgs = new ArrayList<>();
            // The null check covers an imgSrc that failed to parse, which leaves the banner with
            // an empty list.
            for(int i = 0; jsonArray != null && i < jsonArray.length(); i++){
                try {
                    imgs.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            setNetworkImages(imgs);
        }

        // Params with a positive productId go into the list. The others put their payValue into
        // tvPara, so the last such param is the one shown.
        ArrayList<Param> params = new ArrayList<>();
        for(Param param : productDetail.params){
            if(param.productId > 0){
                params.add(param);
            } else {
                tvPara.setText(param.payValue);
            }
        }

        adapter = new ParaAdapter(this, params);
        linearLayoutManager = new LinearLayoutManager(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(linearLayoutManager);

        // Types 0 and 1 get the parameter title and hide the content text, and 2 shows mobileInfo;
        // any other value leaves both views unchanged.
        switch (productDetail.type){
            case 0:
            case 1:
                tvParaTitle.setText(R.string.product_para);
                tvContent.setVisibility(View.GONE);
                break;
            case 2:
                tvParaTitle.setText(R.string.product_content);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(productDetail.mobileInfo);
                break;
            default:
                break;
        }
    }

    /**
     * The returned id is stored so a later cancel can send it.
     */
    private void addCollect() {
        // A network error or any status other than 0 or 3 unticks the checkbox again, undoing the
        // early tick done in collect.
        subscriber = new Subscriber<HttpResult<Id>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ckbCollect.setChecked(false);
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<Id> idHttpResult) {
                if(idHttpResult.status == 0){
                    collectId = idHttpResult.data.id;
                } else if(idHttpResult.status == 3){
                    User.removeAccount(ProductDetailActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProductDetailActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    ckbCollect.setChecked(false);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("type", "1");
        options.put("targetId", String.valueOf(getProductId()));
        StoreApplication.getStoreClient().addCollect(subscriber, options);

    }

    /**
     * Sends the stored collectId. On a network error or any status other than 0 or 3 the box is
     * ticked again, undoing the early untick done in collect.
     */
    private void cancelCollect(){
        subscriber = new Subscriber<HttpResult>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ckbCollect.setChecked(true);
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Success needs no action, because collect already unticked the box before the
                // request.
                if(httpResult.status == 0){
                } else if (httpResult.status == 3) {
                    User.removeAccount(ProductDetailActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProductDetailActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    ckbCollect.setChecked(true);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("id", String.valueOf(collectId));
        StoreApplication.getStoreClient().cancelCollect(subscriber, options);
    }

    @OnClick(R.id.btn_back)
    void back(){
        finish();
    }

    /**
     * Any Back event posted to the default bus closes this screen, in the same way as the back
     * button.
     */
    @Subscribe
    public void back(Back back){
        finish();
    }

    @OnClick(R.id.btn_search)
    void search(){
        startActivity(new Intent(this, ProductSearchActivity.class));

    }
}
