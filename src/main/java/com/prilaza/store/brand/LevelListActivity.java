/*
 * Each level screen shows the Brand list it was started with. A tap asks
 * StoreClient.getNextLevelBrands for the tapped brand's children and starts the screen matching
 * their level. Every open level stays an EventBus subscriber until onDestroy, so when
 * YearListActivity posts its chosen Brand, each level finishes and the whole chain closes
 * together.
 */
package com.prilaza.store.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Brand;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * Levels 2 to 5 of the car picker: lists the "brandList" extra under the title of the "brand" extra.
 * A tap loads the children and opens the screen of their level; a posted Brand closes the screen.
 */
public abstract class LevelListActivity extends BackActivity
        implements BrandSearchAdapter.onItemClickListener, DisplacementAdapter.onItemClickListener {

    ArrayList<Brand> brandList;
    /**
     * Holds the request of the most recent tap; each tap replaces it.
     */
    Subscriber subscriber;

    @Override
    protected void initVariables() {
        brandList = getIntent().getParcelableArrayListExtra("brandList");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand_level);
        // itemClick puts the tapped Brand under "brand" for the next screen, so each level's title
        // is the name of its parent.
        setTitle(((Brand) getIntent().getParcelableExtra("brand")).name);
        RecyclerView rv = findViewById(R.id.rv_brand);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(createAdapter());
    }

    /**
     * Overridable hook: DisplacementListActivity returns its own adapter here. Both adapter types
     * report taps to itemClick.
     */
    RecyclerView.Adapter createAdapter() {
        BrandSearchAdapter adapter = new BrandSearchAdapter(this, brandList);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void itemClick(int position) {
        final Brand brand = brandList.get(position);
        subscriber = new Subscriber<HttpResult<ArrayList<Brand>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<Brand>> result) {
                // A status 0 answer with an empty list matches no branch and does nothing.
                if (result.status == 0 && !result.data.isEmpty()) {
                    Class<?> next;
                    // The first child's level picks the next screen: 2 opens sub brands, 3 models,
                    // 4 displacements, and any other value opens years.
                    switch (result.data.get(0).level) {
                        case 2: next = SubBrandListActivity.class; break;
                        case 3: next = ModelListActivity.class; break;
                        case 4: next = DisplacementListActivity.class; break;
                        default: next = YearListActivity.class;
                    }
                    startActivity(new Intent(LevelListActivity.this, next)
                            .putParcelableArrayListExtra("brandList", result.data)
                            .putExtra("brand", brand));
                } else if (result.status == 3) {
                    // Status 3 signs the user out. The stored account, the in-memory user and
                    // every cart row are removed (StoreProvider deletes all rows for a null
                    // selection), then login opens and this level closes.
                    User.removeAccount(LevelListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(LevelListActivity.this, PwdLoginActivity.class));
                    finish();
                } else if (result.status != 0) {
                    showCenterToast(result.msg);
                }
            }
        };
        // For a tapped brand with id 12 at level 1, the request carries id=12 and level=1.
        Map<String, String> options = new HashMap<>();
        options.put("id", String.valueOf(brand.id));
        options.put("level", String.valueOf(brand.level));
        StoreApplication.getStoreClient().getNextLevelBrands(subscriber, options);
    }

    @Subscribe
    public void onEvent(Brand brand) {
        // The posted Brand is not read; any Brand event closes this level.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
