// Stand-in for the old WeChat SDK's WXAPIFactory (not served by any registry). No WeChat here: a PayReq is answered "failed" (PayResp errCode -1) at <package>.wxapi.WXPayEntryActivity; any other request (a share) goes nowhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                resp.errStr = "WeChat is not available";
                resp.transaction = req.transaction;
                resp.prepayId = ((PayReq) req).prepayId;
                Bundle b = new Bundle();
                resp.toBundle(b);
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle b = intent == null ? null : intent.getExtras();
                // Only pay responses reach the handler; the library's handleIntent also delivers
                // other results, such as share responses, to onResp.
                if (b == null || b.getInt(BaseResp.KEY_TYPE) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.fromBundle(b);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
