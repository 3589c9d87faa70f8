/*
 * Declares the store's HTTP endpoints for Retrofit, one method per path, each returning an RxJava
 * Observable of an HttpResult wrapper. Every argument goes into the query string, either as a
 * single @Query value or as a @QueryMap of strings, and this holds for @POST calls too, so no
 * method sends a request body. Methods typed with a bare HttpResult leave the payload type
 * unspecified. List endpoints return either a plain ArrayList or the ListResult wrapper.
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

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. Because each path begins
 * with a slash, Retrofit resolves it against the root of the configured base address instead of
 * appending it to any path the base address holds. With an RxJava call adapter, a request is sent
 * only when the returned Observable is subscribed. getBrands, getFloors, getBannerList and
 * getHotSearch take no parameters at all.
 */
public interface StoreInterface {
    /**
     * 获取验证码接口.
     */
    @POST("/niuqipeiservice/common/sms/verifycode")
    Observable<HttpResult<Code>> getVerifyCode(@QueryMap Map<String, String> params);

    /**
     * 获取品牌列表.
     */
    @GET("/niuqipeiservice/app/car/brands")
    Observable<HttpResult<BrandList>> getBrands();
    /**
     * 用户登录接口.
     */
    @POST("/niuqipeiservice/app/user/login")
    Observable<HttpResult<User>> login(@QueryMap Map<String, String> params);

    /**
     * 用户注册.
     */
    @POST("/niuqipeiservice/app/user/register")
    Observable<HttpResult<User>> register(@QueryMap Map<String, String> params);

    /**
     * 修改密码.
     */
    @POST("/niuqipeiservice/app/user/updatepwd")
    Observable<HttpResult> updatePwd(@QueryMap Map<String, String> params);

    /**
     * 忘记密码.
     */
    @POST("/niuqipeiservice/app/user/forgetpwd")
    Observable<HttpResult> forget(@QueryMap Map<String, String> params);
    /**
     * 获取用户信息接口.
     */
    @GET("/niuqipeiservice/app/user/info")
    Observable<HttpResult<User>> getUserInfo(@QueryMap Map<String, String> params);
    /**
     * 添加收货地址接口，返回新建的id.
     */
    @POST("/niuqipeiservice/app/address/add")
    Observable<HttpResult<Id>> addAddress(@QueryMap Map<String, String> params);

    /**
     * 删除收货地址接口.
     */
    @POST("/niuqipeiservice/app/address/delete")
    Observable<HttpResult> deleteAddress(@QueryMap Map<String, String> params);
    /**
     * 修改默认地址.
     */
    @POST("/niuqipeiservice/app/address/default")
    Observable<HttpResult> setAddressDefault(@QueryMap Map<String, String> params);

    /**
     * 修改地址.
     */
    @POST("/niuqipeiservice/app/address/update")
    Observable<HttpResult> updateAddress(@QueryMap Map<String, String> params);
    /**
     * 获取下一级车型信息，返回的是数组.
     */
    @GET("/niuqipeiservice/app/car/nextlevel")
    Observable<HttpResult<ArrayList<Brand>>> getNextLevelBrands(@QueryMap Map<String, String> params);

    /**
     * 使用VIN取得车型结果，返回的是数组.
     */
    @GET("/niuqipeiservice/app/car/vin")
    Observable<HttpResult<ArrayList<Brand>>> getCarByVin(@Query("vin") String vin);

    /**
     * 按关键字搜索车型，返回的是数组.
     */
    @GET("/niuqipeiservice/app/car/search")
    Observable<HttpResult<ArrayList<Brand>>> getCarByKey(@Query("key") String key);
    /**
     * 查询搜索提示接口，以数组形式返回.
     */
    @GET("/niuqipeiservice/app/searchkey/assist")
    Observable<HttpResult<ArrayList<SearchAssist>>> getAssistList(@QueryMap Map<String, String> params);
    /**
     * 获取所有楼层以及楼层下的所有商品.
     */
    @GET("/niuqipeiservice/app/floor/list")
    Observable<HttpResult<ArrayList<Floor>>> getFloors();
    /**
     * 获取Banner列表.
     */
    @GET("/niuqipeiservice/app/banner/list")
    Observable<HttpResult<ArrayList<Banner>>> getBannerList();
    /**
     * 获取Banner对应的商品.
     */
    @GET("/niuqipeiservice/app/banner/products")
    Observable<HttpResult<ArrayList<Product>>> getBannerProducts(@Query("bannerId") int bannerId);
    /**
     * 获取优惠劵列表.
     */
    @GET("/niuqipeiservice/app/coupon/list")
    Observable<HttpResult<ListResult<Coupon>>> getCouponList(@QueryMap Map<String, String> params);
    /**
     * 获取收藏商品.
     */
    @GET("/niuqipeiservice/app/collect/list")
    Observable<HttpResult<ListResult<Product>>> getCollectList(@QueryMap Map<String, String> params);

    /**
     * 收藏商品.
     */
    @POST("/niuqipeiservice/app/collect/add")
    Observable<HttpResult<Id>> addCollect(@QueryMap Map<String, String> params);
    /**
     * 取消收藏商品.
     */
    @POST("/niuqipeiservice/app/collect/cancel")
    Observable<HttpResult> cancelCollect(@QueryMap Map<String, String> params);
    /**
     * 获取热门搜索词.
     */
    @GET("/niuqipeiservice/app/searchkey/hot")
    Observable<HttpResult<ArrayList<SearchKey>>> getHotSearch();
    /**
     * 登出接口.
     */
    @POST("/niuqipeiservice/app/user/logout")
    Observable<HttpResult> logout(@QueryMap Map<String, String> params);
    /**
     * 车型绑定接口.
     */
    @POST("/niuqipeiservice/app/user/bindcar")
    Observable<HttpResult> bindCar(@QueryMap Map<String, String> params);
    /**
     * 获取地址列表接口.
     */
    @GET("/niuqipeiservice/app/address/list")
    Observable<HttpResult<ArrayList<Address>>> getAddList(@Query("token") String token);

    /**
     * 获取购物车列表.
     */
    @GET("/niuqipeiservice/app/shoppingcart/list")
    Observable<HttpResult<ArrayList<Product>>> getCartList(@Query("token") String token);
    /**
     * 修改购物车商品接口.
     */
    @POST("/niuqipeiservice/app/shoppingcart/modify")
    Observable<HttpResult<ArrayList<Product>>> modifyCart(@QueryMap Map<String, String> params);
    /**
     * 删除购物车商品接口.
     */
    @POST("/niuqipeiservice/app/shoppingcart/delete")
    Observable<HttpResult> deleteCart(@QueryMap Map<String, String> params);
    /**
     * 获取订单列表.
     */
    @GET("/niuqipeiservice/app/order/ptlist")
    Observable<HttpResult<OrderList>> getPtList(@QueryMap Map<String, String> params);
    /**
     * 获取订单详情.
     */
    @GET("/niuqipeiservice/app/order/ptinfo")
    Observable<HttpResult<OrderDetail>> getOrderDetail(@QueryMap Map<String, String> params);
    /**
     * 获取采购单列表.
     */
    @GET("/niuqipeiservice/app/order/bglist")
    Observable<HttpResult<ProcurementList>> getBgList(@QueryMap Map<String, String> params);
    /**
     * 获取采购单详情.
     */
    @GET("/niuqipeiservice/app/order/bginfo")
    Observable<HttpResult<ProcurementDetail>> getBgDetail(@QueryMap Map<String, String> params);

    /**
     * 提交订单.
     */
    @POST("/niuqipeiservice/app/order/addpt")
    Observable<HttpResult<OrderReturn>> addOrder(@QueryMap Map<String, String> params);
    /**
     * 提交采购单.
     */
    @POST("/niuqipeiservice/app/order/addbg")
    Observable<HttpResult<OrderReturn>> addbg(@QueryMap Map<String, String> params);
    /**
     * 取消订单.
     */
    @POST("/niuqipeiservice/app/order/cancel")
    Observable<HttpResult> cancelOrder(@QueryMap Map<String, String> params);
    /**
     * 支付.
     */
    @POST("/niuqipeiservice/app/pay/dopay")
    Observable<HttpResult> doPay(@QueryMap Map<String, String> params);
    /**
     * 获取微信支付签名.
     */
    @GET("/niuqipeiservice/app/pay/wx/prepayid")
    Observable<HttpResult<WechatSign>> getWechatSign(@QueryMap Map<String, String> params);
    /**
     * 获取积分列表接口.
     */
    @GET("/niuqipeiservice/app/scoretransaction/list")
    Observable<HttpResult<ListResult<Credit>>> getCreditList(@QueryMap Map<String, String> params);
    /**
     * 忘记密码后更新密码.
     */
    @POST("/niuqipeiservice/app/user/updateforgetpwd")
    Observable<HttpResult> forgetUpdate(@QueryMap Map<String, String> params);
    /**
     * 获取默认地址.
     */
    @GET("/niuqipeiservice/app/address/mydefault")
    Observable<HttpResult<Address>> getDefaultAddress(@Query("token") String token);
    /**
     * 修改用户名.
     */
    @POST("/niuqipeiservice/app/user/update")
    Observable<HttpResult> updateUserName(@QueryMap Map<String, String> params);
    /**
     * 搜索商品.
     */
    @GET("/niuqipeiservice/app/product/search")
    Observable<HttpResult<ListResult<Product>>> getProductList(@QueryMap Map<String, String> params);
    /**
     * 获取保养商品列表.
     */
    @GET("/niuqipeiservice/app/product/maintain")
    Observable<HttpResult<ListResult<Product>>> getMaintainList(@QueryMap Map<String, String> params);
    /**
     * 获取商品详情.
     */
    @GET("/niuqipeiservice/app/product/detail")
    Observable<HttpResult<ProductDetail>> getProductDetail(@QueryMap Map<String, String> params);
    /**
     * 提交意见反馈.
     */
    @POST("/niuqipeiservice/app/advice/add")
    Observable<HttpResult> addAdvice(@QueryMap Map<String, String> params);

}
