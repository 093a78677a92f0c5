/*
 * Receives WeChat payment results through the WeChat Open SDK and shows the outcome in a toast.
 * onCreate and onNewIntent both pass their intent to IWXAPI.handleIntent with this activity as the
 * handler. The SDK then calls onResp, which turns the error code into a message, writes to the
 * local SQLite database on success, and then closes the activity.
 */
package com.android.inputmethod.wenjieime.wxapi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.sql.WjSQLhelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;
    public String appId = "YOUR_WECHAT_APP_ID";
    public WXPayEntryActivity() {
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxentry);
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.handleIntent(getIntent(), this);
        wxApi.registerApp(appId);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling setIntent means later getIntent calls return this newer intent. wxApi was
        // already created in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {

    }

    @Override
    public final void onResp(BaseResp baseResp) {
        baseResp.getType();
        String result = "";
        int errCode = baseResp.errCode;
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "谢谢赞助！";
                // On success, the bihuatksj column is set to "ZIFUCG" in the zi table for rows
                // whose xingma equals "1fenxiangzf". If no row matches, nothing changes.
                SQLiteDatabase database = WjSQLhelper.getSingleDatabase(getBaseContext());
                ContentValues zhicv = new ContentValues();
                zhicv.put("bihuatksj","ZIFUCG");
                database.update("zi",zhicv,"xingma =?",new String[]{ "1fenxiangzf" });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "被拒绝";
                break;
            // Every other error code gets this generic message.
            default:
                result = "发送返回";
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // The activity finishes after every response, whatever its result.
        finish();
    }
}
