/*
 * Wraps the Retrofit StoreInterface. The constructor builds one Retrofit instance with Gson for
 * bodies and RxJava for call results. Each public method passes its arguments to one
 * StoreInterface method and hands the returned Observable, with the caller's Subscriber, to
 * toSubscribe. Nothing is returned, so a caller that wants to cancel must keep its Subscriber and
 * unsubscribe it. Transport and parsing failures reach onError. Any server answer, whatever its
 * status, reaches onNext, where callers such as LevelListActivity branch on status.
 */
package com.prilaza.store.http;

import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.entity.ListResult;
import com.prilaza.store.model.Address;
import com.prilaza.store.model.Banner;
import com.prilaza.store.model.Brand;
import com.prilaza.store.model.BrandList;
import com.prilaza.store.model.Code;
import com.prilaza.store.model.Coupon;
import com.prilaza.store.model.Credit;
import com.prilaza.store.model.Floor;
import com.prilaza.store.model.Id;
import com.prilaza.store.model.OrderDetail;
import com.prilaza.store.model.OrderList;
import com.prilaza.store.model.OrderReturn;
import com.prilaza.store.model.ProcurementDetail;
import com.prilaza.store.model.ProcurementList;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.ProductDetail;
import com.prilaza.store.model.SearchAssist;
import com.prilaza.store.model.SearchKey;
import com.prilaza.store.model.User;
import com.prilaza.store.model.WechatSign;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls the shop server: each method subscribes the StoreInterface call on an io thread and
 * delivers the answer to the subscriber on the main thread.
 */
public class StoreClient {

    /**
     * Built once in the constructor; every method goes through it.
     */
    private StoreInterface storeInterface;

    public StoreClient() {
        // The server's address is a setting (system property store.url), this machine by default.
        Constants.realUrl = System.getProperty("store.url", "http://127.0.0.1:9002");
        // baseUrl must be absolute, and if store.url has a path it must end in '/', or
        // Retrofit.Builder throws IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.realUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // create returns a proxy; a request is made only when an Observable returned by one of its
        // methods is subscribed.
        storeInterface = retrofit.create(StoreInterface.class);
    }

    /**
     * RxJavaCallAdapterFactory.create() runs each call synchronously on the subscribing thread, so
     * subscribeOn(io) is what keeps the request off the main thread. observeOn(mainThread)
     * delivers onNext, onError and onCompleted on the main thread, where subscribers may touch
     * views. unsubscribeOn(io) keeps the cancelling of a running call off the main thread as well.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Like most methods here, the caller builds the parameter map and it is passed to
     * StoreInterface unchanged. The answer's data is parsed as Code.
     */
    public void getVerifyCode(Subscriber<HttpResult<Code>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getVerifyCode(params), subscriber);
    }

    /**
     * Takes no parameters; the whole answer's data parses as one BrandList.
     */
    public void getBrands(Subscriber<HttpResult<BrandList>> subscriber) {
        toSubscribe(storeInterface.getBrands(), subscriber);
    }

    /**
     * login and register both answer with a User in data.
     */
    public void login(Subscriber<HttpResult<User>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.login(params), subscriber);
    }

    public void register(Subscriber<HttpResult<User>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.register(params), subscriber);
    }

    /**
     * A raw HttpResult leaves data untyped, so callers of these methods read only status and msg.
     */
    public void updatePwd(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.updatePwd(params), subscriber);
    }

    public void forget(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.forget(params), subscriber);
    }

    public void getUserInfo(Subscriber<HttpResult<User>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getUserInfo(params), subscriber);
    }

    /**
     * addAddress and addCollect answer with an Id in data. The delete and cancel calls beside them
     * answer with a raw HttpResult instead.
     */
    public void addAddress(Subscriber<HttpResult<Id>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.addAddress(params), subscriber);
    }

    public void deleteAddress(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.deleteAddress(params), subscriber);
    }

    public void setDefaultAddress(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        // Calls StoreInterface.setAddressDefault; the public name differs from the interface's.
        toSubscribe(storeInterface.setAddressDefault(params), subscriber);
    }

    public void updateAddress(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.updateAddress(params), subscriber);
    }

    /**
     * LevelListActivity sends the id and level of the tapped Brand here and opens the next level
     * from the returned list.
     */
    public void getNextLevelBrands(Subscriber<HttpResult<ArrayList<Brand>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getNextLevelBrands(params), subscriber);
    }

    /**
     * getCarByVin and getCarByKey pass a single String instead of a map, and they answer with the
     * same ArrayList<Brand> shape as getNextLevelBrands.
     */
    public void getCarByVin(Subscriber<HttpResult<ArrayList<Brand>>> subscriber, String vin) {
        toSubscribe(storeInterface.getCarByVin(vin), subscriber);
    }

    public void getCarByKey(Subscriber<HttpResult<ArrayList<Brand>>> subscriber, String key) {
        toSubscribe(storeInterface.getCarByKey(key), subscriber);
    }

    /**
     * The list element type here is SearchAssist, while getHotSearch below answers with SearchKey
     * items.
     */
    public void getAssistList(Subscriber<HttpResult<ArrayList<SearchAssist>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getAssistList(params), subscriber);
    }

    public void getFloors(Subscriber<HttpResult<ArrayList<Floor>>> subscriber) {
        toSubscribe(storeInterface.getFloors(), subscriber);
    }

    public void getBannerList(Subscriber<HttpResult<ArrayList<Banner>>> subscriber) {
        toSubscribe(storeInterface.getBannerList(), subscriber);
    }

    /**
     * The banner is chosen by its int id, which is passed to StoreInterface as is.
     */
    public void getBannerProducts(Subscriber<HttpResult<ArrayList<Product>>> subscriber, int bannerId) {
        toSubscribe(storeInterface.getBannerProducts(bannerId), subscriber);
    }

    /**
     * Coupon, collect, credit, product and maintain lists all come wrapped in ListResult, unlike
     * the plain ArrayList answers of the banner and floor calls.
     */
    public void getCouponList(Subscriber<HttpResult<ListResult<Coupon>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getCouponList(params), subscriber);
    }

    public void getCollectList(Subscriber<HttpResult<ListResult<Product>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getCollectList(params), subscriber);
    }

    public void addCollect(Subscriber<HttpResult<Id>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.addCollect(params), subscriber);
    }

    public void cancelCollect(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.cancelCollect(params), subscriber);
    }

    public void getHotSearch(Subscriber<HttpResult<ArrayList<SearchKey>>> subscriber) {
        toSubscribe(storeInterface.getHotSearch(), subscriber);
    }

    public void logout(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.logout(params), subscriber);
    }

    public void bindCar(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.bindCar(params), subscriber);
    }

    /**
     * getAddList, getCartList and getDefaultAddress take the token String alone rather than a
     * parameter map.
     */
    public void getAddList(Subscriber<HttpResult<ArrayList<Address>>> subscriber, String token) {
        toSubscribe(storeInterface.getAddList(token), subscriber);
    }

    public void getCartList(Subscriber<HttpResult<ArrayList<Product>>> subscriber, String token) {
        toSubscribe(storeInterface.getCartList(token), subscriber);
    }

    /**
     * Answers with an ArrayList<Product>, while deleteCart answers with a raw HttpResult.
     */
    public void modifyCart(Subscriber<HttpResult<ArrayList<Product>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.modifyCart(params), subscriber);
    }

    public void deleteCart(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.deleteCart(params), subscriber);
    }

    /**
     * getPtList answers with an OrderList, and getOrderDetail with one OrderDetail for the given
     * params.
     */
    public void getPtList(Subscriber<HttpResult<OrderList>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getPtList(params), subscriber);
    }

    public void getOrderDetail(Subscriber<HttpResult<OrderDetail>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getOrderDetail(params), subscriber);
    }

    /**
     * The public names differ from the interface here: getProcurementList calls getBgList, and
     * getProcurementInfo calls getBgDetail.
     */
    public void getProcurementList(Subscriber<HttpResult<ProcurementList>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getBgList(params), subscriber);
    }

    public void getProcurementInfo(Subscriber<HttpResult<ProcurementDetail>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getBgDetail(params), subscriber);
    }

    public void addOrder(Subscriber<HttpResult<OrderReturn>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.addOrder(params), subscriber);
    }

    /**
     * Calls StoreInterface.addbg and answers with the same OrderReturn type as addOrder.
     */
    public void addProcurement(Subscriber<HttpResult<OrderReturn>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.addbg(params), subscriber);
    }

    public void cancelOrder(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.cancelOrder(params), subscriber);
    }

    public void doPay(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.doPay(params), subscriber);
    }

    /**
     * Answers with WechatSign data, while doPay above answers with a raw HttpResult.
     */
    public void getWechatSign(Subscriber<HttpResult<WechatSign>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getWechatSign(params), subscriber);
    }

    public void getCreditList(Subscriber<HttpResult<ListResult<Credit>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getCreditList(params), subscriber);
    }

    public void forgetUpdate(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.forgetUpdate(params), subscriber);
    }

    /**
     * Answers with one Address object, not a list as getAddList does.
     */
    public void getDefaultAddress(Subscriber<HttpResult<Address>> subscriber, String token) {
        toSubscribe(storeInterface.getDefaultAddress(token), subscriber);
    }

    public void updateUserName(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.updateUserName(params), subscriber);
    }

    public void getProductList(Subscriber<HttpResult<ListResult<Product>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getProductList(params), subscriber);
    }

    public void getMaintainList(Subscriber<HttpResult<ListResult<Product>>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getMaintainList(params), subscriber);
    }

    /**
     * Answers with one ProductDetail rather than a list of Product.
     */
    public void getProductDetail(Subscriber<HttpResult<ProductDetail>> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.getProductDetail(params), subscriber);
    }

    public void addAdvice(Subscriber<HttpResult> subscriber, Map<String, String> params) {
        toSubscribe(storeInterface.addAdvice(params), subscriber);
    }
}
