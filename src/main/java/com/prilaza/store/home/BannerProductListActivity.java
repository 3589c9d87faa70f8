/*
 * Shows the products attached to one home-page banner in a two-column grid. initVariables takes
 * the Banner from the launching Intent, initViews binds the views and loads the banner image, and
 * loadData asks the store client for that banner's products. The subscriber takes one of three
 * paths on the response status: 0 fills the grid, 3 logs the user out, and any other value shows
 * the server message. Tapping a grid item opens product detail for the product at that index in
 * products.
 */
package com.prilaza.store.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Banner;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.product.MaintainAdapter;
import com.prilaza.store.product.ProductDetailActivity;
import com.prilaza.store.product.SpaceItemDecoration;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;

import rx.Subscriber;

public class BannerProductListActivity extends BackActivity implements MaintainAdapter.onItemClickListener {

    @BindView(R.id.empty)
    View empty;

    @BindView(R.id.rv_product)
    RecyclerView rv;

    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    /**
     * Created in initViews but attached to the RecyclerView only once a successful response
     * arrives.
     */
    private GridLayoutManager gridLayoutManager;

    Banner banner;

    /**
     * Replaced wholesale by the response list. itemClick indexes into it, so it must stay the list
     * the adapter shows.
     */
    private ArrayList<Product> products = new ArrayList<>();

    MaintainAdapter adapter;

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Requires a "banner" Parcelable extra. If it is absent, getParcelableExtra gives null and
        // initViews and loadData then fail when they dereference it.
        banner = getIntent().getParcelableExtra("banner");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_banner_product_list);
        ButterKnife.bind(this);

        // Hidden until a response decides whether the list is empty.
        empty.setVisibility(View.GONE);
        gridLayoutManager = new GridLayoutManager(this, 2);
        // Added once here rather than per response, so the 20 spacing is never applied twice.
        rv.addItemDecoration(new SpaceItemDecoration(20));
        Glide.with(this).load(banner.imgSrc).into(ivBanner);
    }

    @Override
    protected void loadData() {
        getBannerProducts(banner.id);
    }

    /**
     * Holds the subscriber passed to the store client for the banner request.
     */
    Subscriber subscriber;

    private void getBannerProducts(int bannerId) {
        subscriber = new Subscriber<HttpResult<ArrayList<Product>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<ArrayList<Product>> httpResult) {
                // Status 0 is success. A new adapter is built for each response, and its click
                // listener routes back to itemClick.
                if (httpResult.status == 0) {
                    products = httpResult.data;
                    adapter = new MaintainAdapter(BannerProductListActivity.this, products);
                    adapter.setListener(BannerProductListActivity.this);
                    rv.setLayoutManager(gridLayoutManager);
                    rv.setAdapter(adapter);

                    // The grid is still attached even when it is empty; only the empty view
                    // changes.
                    if (products.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else if (httpResult.status == 3) {
                    // Session no longer valid: clear the account and cart, then log in again
                    User.removeAccount(BannerProductListActivity.this);
                    // Clearing the in-memory user as well as the stored account means both views
                    // of the login state agree.
                    StoreApplication.user = null;
                    // A null selection deletes every row under the cart URI, not just this user's.
                    getContentResolver().delete(
                            StoreContract.CART_ENTRY.CONTENT_URI,
                            null,
                            null
                    );
                    startActivity(new Intent(BannerProductListActivity.this, PwdLoginActivity.class));
                    // Finishing means Back from the login screen does not return to this list.
                    finish();
                } else {
                    // Any other status shows the server's own message.
                    showCenterToast(httpResult.msg);
                }
            }
        };
        // Starts the request. The results arrive through subscriber's onNext or onError.
        StoreApplication.getStoreClient().getBannerProducts(subscriber, bannerId);
    }

    @Override
    public void itemClick(int position) {
        // Passes the tapped Product and the FROM_PRODUCT_LIST marker, so the detail screen knows
        // which list opened it.
        startActivity(new Intent(this, ProductDetailActivity.class).putExtra("product", products.get(position)).putExtra("type", ProductDetailActivity.FROM_PRODUCT_LIST));
    }
}
