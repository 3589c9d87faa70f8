/*
 * Shows the home screen: a swipe-to-refresh list built from banners and product floors, plus a
 * button and logo for the chosen car. The banners and floors come from two separate requests. Each
 * successful response replaces its own list and rebuilds the adapter from both lists, so whichever
 * response arrives second produces the full screen. From onCreate to onDestroy the fragment
 * listens on the default EventBus: a Brand event replaces and saves the chosen car, and a
 * FloorEvent opens the tapped product. A server status of 3 on either request clears the account
 * and cart and opens password login.
 */
package com.prilaza.store.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.brand.BrandListActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.event.FloorEvent;
import com.prilaza.store.mine.CurrentCarFragment;
import com.prilaza.store.model.Banner;
import com.prilaza.store.model.Brand;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.Floor;
import com.prilaza.store.model.User;
import com.prilaza.store.product.ProductDetailActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.vin.EnterVinActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class HomeFragment extends Fragment {
    @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_floor) RecyclerView rv;
    @BindView(R.id.btn_add) Button btnAdd;
    @BindView(R.id.btn_vin) ImageButton btnVin;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    Subscriber subscriber;
    Subscriber subscriberFloor;
    FloorAdapter adapter;
    private ArrayList<Banner> banners = new ArrayList<>();
    private ArrayList<Floor> floors = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Local copy of the chosen car, taken from StoreApplication in onCreate and replaced by Brand
     * events; add and onCreateView read it whenever Car.isSelected() is true, so it must be
     * non-null then.
     */
    private Car car;
    /**
     * When a car is selected, opens the current-car dialog with a Brand copied field by field from
     * car under the key "current_brand"; otherwise opens the brand list so the user can choose
     * one.
     */
    @OnClick(R.id.btn_add)
    void add(){
        if (Car.isSelected()){
            DialogFragment currentCar = new CurrentCarFragment();
            Bundle bundle = new Bundle();
            Brand brand = new Brand();
            brand.id = car.id;
            brand.pid = car.pid;
            brand.name = car.name;
            brand.descr = car.descr;
            brand.sortNo = car.sortNo;
            brand.isHot = car.isHot;
            brand.spell = car.spell;
            brand.level = car.level;
            bundle.putParcelable("current_brand",brand);
            currentCar.setArguments(bundle);
            currentCar.show(getActivity().getSupportFragmentManager(),"currentCar");
        }else {
            startActivity(new Intent(getActivity(), BrandListActivity.class));
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so Brand and FloorEvent posts reach this
        // fragment for its whole life.
        EventBus.getDefault().register(this);
        car = StoreApplication.car;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the tapped product by floor index and then position in the current floors list; for
     * example, currentFloor 1 and position 2 is the third product of the second floor, and an
     * index outside either list throws.
     */
    @Subscribe
    public void viewFromFloor(FloorEvent floorEvent){
        startActivity(new Intent(getActivity(),ProductDetailActivity.class)
                .putExtra("product",floors.get(floorEvent.currentFloor).products.get(floorEvent.position)));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        ButterKnife.bind(this,view);
        layoutManager = new LinearLayoutManager(getContext());
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorC))
                .sizeResId(R.dimen.margin_small)
                .margin(0, 0)
                .build());
        // Both requests start on every view creation and again on each pull-to-refresh, and their
        // responses may arrive in either order.
        getBannerList();
        loadFloors();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBannerList();
                loadFloors();
            }
        });
        if (Car.isSelected()){
            // Shows the second and third space-separated words of the description; for example,
            // "Make Model 2.0T 2016" shows "Model 2.0T". A description with fewer than three words
            // makes the indexing throw.
            String[] des = car.descr.split(" ");
            btnAdd.setText(des[1]+" "+des[2]);
            Glide.with(this).load(car.imgSrc).into(ivLogo);
            ivLogo.setVisibility(View.VISIBLE);
        }else {
            ivLogo.setVisibility(View.GONE);
        }
        btnVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EnterVinActivity.class));
            }
        });
        return view;
    }
    @Subscribe
    public void onEvent(Brand brand){
        // Turns the posted Brand into a Car and shows it the same way onCreateView does, then
        // stores it in StoreApplication.car and passes it to Car.saveCar.
        car = new Car();
        car.id = brand.id;
        car.pid = brand.pid;
        car.name = brand.name;
        car.descr = brand.descr;
        car.sortNo = brand.sortNo;
        car.imgSrc = brand.imgSrc;
        car.isHot = brand.isHot;
        car.spell = brand.spell;
        car.level = brand.level;
        String[] des = car.descr.split(" ");
        btnAdd.setText(des[1]+" "+des[2]);
        ivLogo.setVisibility(View.VISIBLE);
        Glide.with(this).load(car.imgSrc).into(ivLogo);
        StoreApplication.car = car;
        Car.saveCar(getActivity(),car);
    }
    private void loadFloors(){
        // Only this floors handler turns the refresh spinner off, both on error and after every
        // delivered result whatever its status.
        subscriberFloor = new Subscriber<HttpResult<ArrayList<Floor>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(rv.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResult<ArrayList<Floor>> floorsResult) {
                // Status 0 means success: the floors list is replaced and a new adapter is built
                // with the banners currently held.
                if (floorsResult.status==0){
                    floors = floorsResult.data;
                    adapter = new FloorAdapter(getContext(),floors,banners,true);
                    rv.setLayoutManager(layoutManager);
                    rv.setAdapter(adapter);
                }else if (floorsResult.status == 3){
                    // 状态3：清除账号和购物车，跳转到登录页
                    User.removeAccount(getActivity());
                    StoreApplication.user = null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }
                // Runs for every status, so the spinner also stops when the status is neither 0
                // nor 3.
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        StoreApplication.getStoreClient().getFloors(subscriberFloor);
    }

    private void getBannerList() {
        // Banner errors are ignored, and stopping the spinner is left to the floors handler.
        subscriber = new Subscriber<HttpResult<ArrayList<Banner>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<Banner>> arrayListHttpResult) {
                if (arrayListHttpResult.status == 0){
                    banners = arrayListHttpResult.data;
                    // If the floors have not arrived yet, this adapter shows banners only, and the
                    // later floors response rebuilds it with both lists.
                    adapter = new FloorAdapter(getContext(),floors,banners,true);
                    rv.setLayoutManager(layoutManager);
                    rv.setAdapter(adapter);
                }else if (arrayListHttpResult.status == 3){
                    // 状态3：清除账号和购物车，跳转到登录页
                    User.removeAccount(getActivity());
                    StoreApplication.user = null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }

            }
        };

        StoreApplication.getStoreClient().getBannerList(subscriber);
    }
    /**
     * The adapter exists only after a response has arrived, so it may still be null here; its
     * start and stop follow the fragment's resume and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter!=null)adapter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter!=null)adapter.stop();
    }
}
