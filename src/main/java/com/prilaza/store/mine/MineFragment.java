/*
 * Drives the account tab: a logged-in or logged-out panel, the user's collection, coupon and score
 * counts, order shortcuts, help, settings and feedback rows, and a share bottom sheet.
 * onCreateView binds the views, builds the share sheet and its SDK handle, and fills counts from
 * StoreApplication.user. onResume re-reads that user, switches panels and refreshes it over the
 * network through getUserInfo. Most entry points check User.isLogin and send a logged-out user to
 * PwdLoginActivity instead. Share choices route by list position to wechatShare or qqShare, while
 * the help call goes through a CALL_PHONE request answered in onRequestPermissionsResult.
 */
package com.prilaza.store.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BaseFragment;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.mine.adapter.ShareAdapter;
import com.prilaza.store.mine.share.Util;
import com.prilaza.store.model.Share;
import com.prilaza.store.model.User;
import com.prilaza.store.order.OrderListActivity;
import com.prilaza.store.procurement.ProcurementListActivity;
import com.prilaza.store.ui.MineItem;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.user.UserCenterActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class MineFragment extends BaseFragment implements View.OnClickListener, ShareAdapter.onItemClickListener {

    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_credit_num)
    TextView tvCreditNum;
    /**
     * Exactly one of rlLogin and rlUnlogin is visible, chosen by User.isLogin in onCreateView and
     * again in onResume.
     */
    @BindView(R.id.rl_login)
    View rlLogin;
    @BindView(R.id.rl_unlogin)
    View rlUnlogin;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MineItem itemHelp, itemSetting, itemFeedback;


    /**
     * Login gate used by most entries below: a logged-in user opens the target screen, anyone else
     * opens PwdLoginActivity instead.
     */
    @OnClick(R.id.view_collection)
    void viewCollections() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), CollectionListActivity.class));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    @OnClick(R.id.view_packet)
    void viewPackets() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), PacketListActivity.class));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    /**
     * dialog is created in onCreateView, so this click only works after the view has been built.
     */
    @OnClick(R.id.item_share)
    void share(){
        dialog.show();
    }

    @OnClick(R.id.view_credit)
    void viewCredits() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), CreditListActivity.class));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    @OnClick(R.id.item_procurement)
    void viewProcurementList() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), ProcurementListActivity.class));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    /**
     * The order shortcuts differ only in the "type" extra: unpaid passes 2, undelivered 3,
     * delivered 4 and all 1.
     */
    @OnClick(R.id.ll_order_unpaid)
    void viewUnpaid() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 2));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    @OnClick(R.id.ll_order_undelivered)
    void viewUndelivered() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 3));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    @OnClick(R.id.ll_order_delivered)
    void viewDelivered() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 4));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    @OnClick(R.id.ll_order_all)
    void viewAll() {
        if (User.isLogin()){
            startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("type", 1));
        }else{
            startActivity(new Intent(getActivity(), PwdLoginActivity.class));
        }
    }

    /**
     * Opens login with no User.isLogin check, unlike the gated entries.
     */
    @OnClick(R.id.tv_login)
    void doLogin() {
        startActivity(new Intent(getActivity(), PwdLoginActivity.class));
    }

    /**
     * Opens the user center with no User.isLogin check.
     */
    @OnClick(R.id.tv_management)
    void viewPersonal() {
        startActivity(new Intent(getActivity(), UserCenterActivity.class));
    }

    /**
     * Points at the same object as StoreApplication.user, so field writes in onNext change the
     * shared instance too.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must come before any @BindView field is used below.
        ButterKnife.bind(this, view);
        itemHelp = (MineItem) view.findViewById(R.id.item_help);
        itemSetting = (MineItem) view.findViewById(R.id.item_setting);
        itemFeedback = (MineItem) view.findViewById(R.id.item_feedback);
        itemHelp.setOnClickListener(this);
        itemSetting.setOnClickListener(this);
        itemFeedback.setOnClickListener(this);

        // With no user, the counts and title keep the layout's defaults.
        user = StoreApplication.user;
        if (user != null) {
            getUserInfo();
            tvCollectNum.setText(String.valueOf(user.collectNum));
            tvCouponNum.setText(String.valueOf(user.couponNum));
            tvCreditNum.setText(String.valueOf(user.score));
            // An empty userName falls back to the phone number: with userName "" the title shows
            // mobileNo.
            if (user.userName.isEmpty()) {
                tvTitle.setText(user.mobileNo);
            } else {
                tvTitle.setText(user.userName);
            }
        }

        // A horizontal RecyclerView that becomes the content of the share bottom sheet.
        recyclerView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // shares is an instance field that survives view recreation; without clearing, each new
        // onCreateView would append three more entries.
        shares.clear();
        Share shareWechat = new Share(1, R.drawable.ic_share_wechat, R.string.share_wechat);
        Share shareFriend = new Share(2, R.drawable.ic_share_friend, R.string.share_friend);
        Share shareQQ = new Share(3, R.drawable.ic_share_qq, R.string.share_qq);

        // Insertion order fixes the adapter positions that itemClick switches on: 0 shareWechat, 1
        // shareFriend, 2 shareQQ. The ids passed to Share are not used for routing.
        shares.add(shareWechat);
        shares.add(shareFriend);
        shares.add(shareQQ);

        adapter = new ShareAdapter(getActivity(), shares);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        dialog  = new BottomSheetDialog(getActivity());
        dialog.setContentView(recyclerView);

        // wxApi is created and registered here, before wechatShare can call sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID");
        wxApi.registerApp("WECHAT_APP_ID");

        tencent = Tencent.createInstance("QQ_APP_ID", getActivity().getApplicationContext());

        // Login state is read again in onResume, so this only sets the first frame.
        if (User.isLogin()) {
            rlLogin.setVisibility(View.VISIBLE);
            rlUnlogin.setVisibility(View.GONE);
        } else {
            rlUnlogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Redraws only while logged in, then persists the refreshed user through User.saveAccount.
     */
    private void setUserInfo(User user) {
        if (User.isLogin()) {
            tvCollectNum.setText(String.valueOf(user.collectNum));
            tvCouponNum.setText(String.valueOf(user.couponNum));
            tvCreditNum.setText(String.valueOf(user.score));
            if (user.userName.isEmpty()) {
                tvTitle.setText(user.mobileNo);
            } else {
                tvTitle.setText(user.userName);
            }
            User.saveAccount(getActivity(), user);
        }
    }

    private void getUserInfo() {
        // A new subscriber replaces the field on every call, after the one it held is unsubscribed.
        // Both onCreateView and onResume call this method.
        if (subscriber != null) subscriber.unsubscribe();
        // Raw-typed field holding the in-flight request; onCompleted and onError leave the screen
        // as it is.
        subscriber = new Subscriber<HttpResult<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<User> userHttpResult) {
                // Status 0 copies six fields onto the existing user rather than replacing it, so
                // fields the reply does not copy, such as accessToken, are kept.
                if (userHttpResult.status == 0) {
                    User userData = userHttpResult.data;
                    user.userName = userData.userName;
                    user.mobileNo = userData.mobileNo;
                    user.addTime = userData.addTime;
                    user.collectNum = userData.collectNum;
                    user.couponNum = userData.couponNum;
                    user.score = userData.score;
                    setUserInfo(user);
                } else if (userHttpResult.status == 3) {
                    User.removeAccount(getActivity());
                    StoreApplication.user = null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                } else {
                    // Any other status shows the server's msg as a toast.
                    showCenterToast(userHttpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        // The access token is the only request option sent.
        options.put("token", user.accessToken);
        StoreApplication.getStoreClient().getUserInfo(subscriber, options);
    }

    /**
     * Re-reads StoreApplication.user because login or logout may have happened in another
     * activity; returning from PwdLoginActivity with a login flips the panels and starts a
     * refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = StoreApplication.user;
        if (User.isLogin()) {
            rlLogin.setVisibility(View.VISIBLE);
            rlUnlogin.setVisibility(View.GONE);
            getUserInfo();
        } else {
            rlUnlogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after this point would reach a fragment that has left its activity.
        if (subscriber != null) subscriber.unsubscribe();
    }

    /**
     * Handles only the three MineItem rows registered in onCreateView; other ids fall through to
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_help:
                // Confirming dials the customer_phone resource directly with ACTION_CALL. Android
                // requires the CALL_PHONE permission for that action, so it is asked for first if
                // the user has not granted it; onRequestPermissionsResult then dials.
                showDialog(getResources().getString(R.string.customer_phone),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.customer_phone)));
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                                }
                            }
                        });
                break;
            // Settings and feedback open without a login check.
            case R.id.item_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.item_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The positive button runs clickOk; the negative button has no listener and only closes the
     * dialog.
     */
    protected void showDialog(String msg, DialogInterface.OnClickListener clickOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setPositiveButton("确定", clickOk)
                .setNegativeButton("取消", null).show();
    }

    Subscriber subscriber;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; both
     * must use this constant.
     */
    private static final int REQUEST_CALL = 138;

    private IWXAPI wxApi;
    private Tencent tencent;

    /**
     * Share sheet parts, all created in onCreateView.
     */
    RecyclerView recyclerView;
    BottomSheetDialog dialog;
    ShareAdapter adapter;
    ArrayList<Share> shares = new ArrayList<>();

    /**
     * The sheet is dismissed before sharing starts; a position outside 0 to 2 only closes it.
     */
    @Override
    public void itemClick(int position) {
        dialog.dismiss();
        switch (position){
            case 0:
                wechatShare(0);
                break;
            case 1:
                wechatShare(1);
                break;
            case 2:
                qqShare();
                break;
        }
    }

    /**
     * flag 0 sends to WXSceneSession and any other value to WXSceneTimeline, e.g. itemClick
     * position 1 passes 1 and posts to the timeline.
     */
    private boolean wechatShare(int flag) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = "www.shop.example";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = "分享";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The result is only logged; itemClick ignores the return value.
        boolean result = wxApi.sendReq(req);
        Log.d("WXEntryActivity", " "
                + result);
        return result;
    }

    /**
     * Sends plain text aimed at one named package and activity, shown through a chooser.
     */
    private void qqShare() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "www.shop.example");
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.tencent.mobileqq");
        try {
            sendIntent.setClassName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity");
            Intent it = Intent.createChooser(sendIntent, "选择分享途径");
            if (it != null) {
                startActivity(it);
            }
        } catch (Exception e) { // 选择器启动失败时直接发送
            startActivity(sendIntent);
        }
    }

    /**
     * Dials only for REQUEST_CALL with the first result granted; a denial, or an empty result
     * array from a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.customer_phone))));
        }
    }

    /**
     * Every activity result is passed to the Tencent SDK, which reports share outcomes to
     * qqShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

    /**
     * Shows a toast for each share outcome: cancel, completion with the response text, or the
     * error message.
     */
    IUiListener qqShareListener = new IUiListener() { // 分享监听
        @Override
        public void onCancel() {
            Util.toastMessage(getActivity(), "onCancel: ");
        }

        @Override
        public void onComplete(Object response) {
            Util.toastMessage(getActivity(), "onComplete: " + response.toString());

        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(getActivity(), "onError: " + e.errorMessage, "e");
        }
    };

}
