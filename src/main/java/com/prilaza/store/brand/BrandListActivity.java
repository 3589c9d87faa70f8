/*
 * Shows car brands in a list sorted by first pinyin, with a separate hot list, and moves one level
 * down when a brand is tapped. loadData fetches both lists through the store client. The reply
 * builds a BrandAdapter and a scroll listener that keeps a floating section header in step with
 * the rows. A tap sends the brand's id and level to getNextLevelBrand, whose reply opens
 * SubBrandListActivity or ModelListActivity. The screen registers on EventBus in initVariables,
 * unregisters in onDestroy, and closes on any posted Brand.
 */
package com.prilaza.store.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Brand;
import com.prilaza.store.model.BrandList;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * Handles taps on both normal and hot rows of BrandAdapter, and both kinds of tap end in
 * getNextLevelBrand.
 */
public class BrandListActivity extends BackActivity implements BrandAdapter.onItemClickListener, BrandAdapter.onHotItemClickListener {

    public static String TAG = BrandListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Floating header laid over the list. Only the scroll listener set in loadBrands changes its
     * text and vertical offset.
     */
    private TextView tvStickyHeaderView;
    private PinyinComparator pinyinComparator;
    private BrandAdapter adapter;
    /**
     * Replaced by the server lists on a status 0 reply. itemClick and hotItemClick index into
     * these same lists, so the sort done at reply time also decides which brand a position means.
     */
    private List<Brand> brandList = new ArrayList<>();
    private List<Brand> hotBrandList = new ArrayList<>();
    private ArrayList<Brand> nextBrandList = new ArrayList<>();
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Holds the subscriber of the latest request. loadBrands and getNextLevelBrand each overwrite
     * it.
     */
    Subscriber subscriber;
    @OnClick(R.id.do_search)
    void doSearch(){
        startActivity(new Intent(this,BrandSearchActivity.class));
    }

    @Override
    protected void initVariables() {
        brandList.clear();
        // The brands reply sorts with this, so it has to exist before that reply is handled.
        pinyinComparator = new PinyinComparator();
        // Registers this activity's @Subscribe methods. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand_list);
        // Runs after setContentView so that tv_search and do_search can be found in the inflated
        // layout. The binding throws if either one is missing.
        ButterKnife.bind(this);



        tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);

        recyclerView = (RecyclerView) findViewById(R.id.rv_brand);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadData() {
        loadBrands();
    }

    private void loadBrands() {

        // The reply handler uses recyclerView and tvStickyHeaderView, so initViews must have set
        // both before a reply arrives.
        subscriber = new Subscriber<HttpResult<BrandList>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<BrandList> brandListHttpResult) {
                // Only status 0 and status 3 are acted on. Any other status, and onError, leave
                // the screen unchanged.
                if (brandListHttpResult.status == 0) {
                    brandList = brandListHttpResult.data.normalList;
                    hotBrandList = brandListHttpResult.data.hotList;
                    // Sorted in place before the adapter is given this same list, so adapter rows
                    // follow the pinyin order that itemClick relies on.
                    Collections.sort(brandList, pinyinComparator);
                    adapter = new BrandAdapter(getApplicationContext(), brandList, hotBrandList);
                    // This activity receives both normal and hot taps.
                    adapter.setListener(BrandListActivity.this);
                    adapter.setHotListener(BrandListActivity.this);
                    recyclerView.setAdapter(adapter);

                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Probes the row at the horizontal middle of the header, 5px below the
                            // top of the list, and copies its content description into the header.
                            // This way the header names the section at the top. A row with no
                            // description leaves the text unchanged.
                            View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                            if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                                tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                            }

                            // Probes the row just under the header's bottom edge, at its height +
                            // 1px. That row's tag decides whether the header must be pushed up.
                            View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                            if (transInfoView != null && transInfoView.getTag() != null) {
                                // The cast unboxes the tag, so a tag that is not an Integer throws
                                // here.
                                int transViewStatus = (int) transInfoView.getTag();
                                // Example: header 40px tall, next row top at 30 gives deltaY =
                                // -10, so the header moves up 10px as the new section pushes it.
                                int deltaY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                                // the item tag tells whether the row below the header starts a new section (2) or not (3)
                                if (transViewStatus == BrandAdapter.HAS_STICKY_VIEW) {
                                    // While the new section's row is still below the list top, the
                                    // header rides up with it by deltaY. Once that row reaches the
                                    // top, the header snaps back to 0, and the probe at y = 5 then
                                    // gives it the new section's text.
                                    if (transInfoView.getTop() > 0) {
                                        tvStickyHeaderView.setTranslationY(deltaY);
                                    } else {
                                        tvStickyHeaderView.setTranslationY(0);
                                    }
                                } else if (transViewStatus == BrandAdapter.NONE_STICKY_VIEW) {
                                    tvStickyHeaderView.setTranslationY(0);
                                }
                            }
                        }
                    });
                } else if (brandListHttpResult.status == 3) {
                    // On status 3, the stored account and the in-memory user are cleared and the
                    // cart table is deleted with no selection. Then the login screen opens and
                    // this screen closes.
                    User.removeAccount(BrandListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(BrandListActivity.this,PwdLoginActivity.class));
                    finish();
                }
            }
        };
        // Starts the request. The reply comes back through the subscriber built above.
        StoreApplication.getStoreClient().getBrands(subscriber);
    }

    /**
     * Asks the server for the children of brand, sending its id and level as string options, and
     * opens a screen chosen by the level of the answer. Example: children returned with level 2
     * open SubBrandListActivity, and level 3 opens ModelListActivity. In both cases this screen
     * stays open.
     */
    private void getNextLevelBrand(Brand brand) {
        subscriber = new Subscriber<HttpResult<ArrayList<Brand>>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<Brand>> listHttpResult) {
                if (listHttpResult.status == 0){
                    nextBrandList = listHttpResult.data;
                    // The level is read from the first returned entry only, and the whole list is
                    // passed on unchanged. An empty list opens nothing.
                    int level = nextBrandList.isEmpty() ? 0 : nextBrandList.get(0).level;
                    switch (level){
                        case 2:
                            // Passes the whole child list as parcelables along with the tapped
                            // brand, so the next screen gets both the choices and their parent.
                            startActivity(new Intent(BrandListActivity.this, SubBrandListActivity.class)
                                    .putParcelableArrayListExtra("brandList",nextBrandList)
                                    .putExtra("brand",brand));
                            break;
                        case 3:
                            startActivity(new Intent(BrandListActivity.this, ModelListActivity.class)
                                    .putParcelableArrayListExtra("brandList",nextBrandList)
                                    .putExtra("brand",brand));
                            break;
                    }
                }else if (listHttpResult.status == 3){
                    User.removeAccount(BrandListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(BrandListActivity.this,PwdLoginActivity.class));
                    finish();
                }else {
                    // Any status other than 0 or 3 shows the server's msg as a centered toast.
                    showCenterToast(listHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("id", String.valueOf(brand.id));
        options.put("level", String.valueOf(brand.level));
        StoreApplication.getStoreClient().getNextLevelBrands(subscriber,options);
    }


    @Override
    public void itemClick(int position) {
        // position indexes the sorted brandList directly.
        getNextLevelBrand(brandList.get(position));
    }

    @Override
    public void hotItemClick(int position) {
        // position indexes hotBrandList, which is never sorted.
        getNextLevelBrand(hotBrandList.get(position));

    }

    /**
     * Any Brand posted on the default bus closes this screen. The brand's contents are not read.
     */
    @Subscribe
    public void onEvent(Brand brand) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call, the bus would keep a reference to the finished activity and keep
        // delivering events to onEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Orders brands by the natural order of their getFirstPinYin values. If either value is null,
     * compare throws.
     */
    public class PinyinComparator implements Comparator<Brand> {

        @Override
        public int compare(Brand brandFirst, Brand brandSecond) {
            return brandFirst.getFirstPinYin().compareTo(brandSecond.getFirstPinYin());
        }
    }
}
