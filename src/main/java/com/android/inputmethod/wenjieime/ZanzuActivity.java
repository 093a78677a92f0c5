/*
 * Donation screen: a form takes a name and an amount and validates them. On a worker thread it
 * posts them with a trade number to a server, parses the reply lines into a payment request sent
 * through the payment SDK's IWXAPI, and then finishes the activity. The trade number is built once
 * in the constructor, so every submission from the same screen reuses it. resultLines carries the
 * reply to sendWechatPay, which runs on that same thread right after the lines are read.
 */
package com.android.inputmethod.wenjieime;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import common.AppState;

public class ZanzuActivity extends Activity {
    public String dateText;
    public String outTradeNo;
    public HttpURLConnection connection;
    public URL apiUrl;
    public EditText nameInput, amountInput;
    /**
     * Holds the raw reply lines of the last successful request and is cleared before each read.
     */
    public ArrayList resultLines = new ArrayList();

    public ZanzuActivity() {
        this.dateText = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(dateText);
        // This yields a 25-character number: the ten-character date plus 15 random letters and
        // digits, none of which need URL encoding.
        int length = 15;
        StringBuilder randomString = new StringBuilder(length);
        Random random = new Random();
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            randomString.append(chars.charAt(random.nextInt(chars.length())));
        }
        sb.append(randomString.toString());
        this.outTradeNo = sb.toString();
    }

    public final void sendWechatPay() {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getBaseContext(), "YOUR_WECHAT_APP_ID");
        HashMap map = new HashMap();
        String[] split;
        for (int i = 0; i < this.resultLines.size(); i++) {
            // Expects lines like "[appid] => abc", giving key "[appid]" and value "abc"; lines
            // without "=>", with a second "=>" or with nothing after it are skipped, and a later
            // duplicate key replaces an earlier one.
            split = ((String) this.resultLines.get(i)).split("=>");
            if (split.length == 2) {
                map.put(split[0].trim(), split[1].trim());
            }
        }
        PayReq req = new PayReq();
        // Any key absent from the reply leaves its field null.
        req.appId = (String) map.get("[appid]");
        req.partnerId = (String) map.get("[partnerid]");
        req.prepayId = (String) map.get("[prepayid]");
        // The package value is fixed rather than taken from the reply.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = (String) map.get("[noncestr]");
        req.timeStamp = (String) map.get("[timestamp]");
        req.sign = (String) map.get("[sign]");
        msgApi.sendReq(req);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zanzu);
        this.nameInput = findViewById(R.id.usermz);
        this.amountInput = findViewById(R.id.zanzusuru);
        ((Button) findViewById(R.id.buttonqd)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final String name = nameInput.getText().toString();
                final String amount = amountInput.getText().toString();
                ConnectivityManager manager = (ConnectivityManager) getSystemService("connectivity");
                boolean success = false;
                // The network counts as on only when an active network exists and reports itself
                // available.
                if (manager != null) {
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        success = true;
                    }
                }
                if (!success) {
                    Toast toast = Toast.makeText(getBaseContext(), "网络没有打开，请打开网络后再试。", 1);
                    toast.setGravity(17, 10, 60);
                    toast.show();
                } else if (name.equals("")) {
                    Toast toast3 = Toast.makeText(getBaseContext(), "请输入姓名或昵称", 1);
                    toast3.setGravity(17, 10, 60);
                    toast3.show();
                } else if (amount.equals("") || !amount.matches("[0-9]{1,9}") || Integer.parseInt(amount) < 2) {
                    Toast toast4 = Toast.makeText(getBaseContext(), "请输入不少于2元的金额", 1);
                    toast4.setGravity(17, 10, 60);
                    toast4.show();
                } else {
                    // The request runs off the main thread because Android does not allow network
                    // calls there.
                    new Thread(new Runnable() {
                        public void run() {
                            AppState appState = AppState.instance;
                            // The trade number is stored in the shared AppState before the body is
                            // built, and the body reads it back from there.
                            appState.outTradeNo = ZanzuActivity.this.outTradeNo;
                            try {
                                ZanzuActivity zanzuActivity = ZanzuActivity.this;
                                zanzuActivity.apiUrl = new URL("https://donate.example/zanzu.php");
                                ZanzuActivity zanzuActivity2 = ZanzuActivity.this;
                                zanzuActivity2.connection = (HttpURLConnection) zanzuActivity2.apiUrl.openConnection();
                                ZanzuActivity.this.connection.setRequestMethod("POST");
                                ZanzuActivity.this.connection.setConnectTimeout(8000);
                                // Name and amount are URL-encoded; the trade number is appended as
                                // it is.
                                String content = "namesj=" + URLEncoder.encode(name) + "&moneysj=" + URLEncoder.encode(amount) + "&outtradenosj=" + AppState.instance.outTradeNo;
                                ZanzuActivity.this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                // After encoding the body is ASCII, so its character count equals
                                // the byte count written below.
                                ZanzuActivity.this.connection.setRequestProperty("Content-Length", "" + content.length());
                                ZanzuActivity.this.connection.setDoOutput(true);
                                ZanzuActivity.this.connection.connect();
                                ZanzuActivity.this.connection.getOutputStream().write(content.getBytes());
                                if (ZanzuActivity.this.connection.getResponseCode() == 200) {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(ZanzuActivity.this.connection.getInputStream()));
                                    ZanzuActivity.this.resultLines.clear();
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        ZanzuActivity.this.resultLines.add(line);
                                    }
                                    reader.close();
                                    ZanzuActivity.this.connection.disconnect();
                                    // This runs only after the whole reply is in resultLines, on
                                    // this same thread.
                                    ZanzuActivity.this.sendWechatPay();

                                    // The screen closes only on a 200 reply; other codes are just
                                    // printed and the form stays open.
                                    ZanzuActivity.this.finish();
                                } else {
                                    System.out.println(ZanzuActivity.this.connection.getResponseCode());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Throwable th) {
                                HttpURLConnection httpURLConnection = ZanzuActivity.this.connection;
                                if (httpURLConnection != null) {
                                    httpURLConnection.disconnect();
                                }
                                throw th;
                            }
                            // Reached after success, after a non-200 reply or after a caught
                            // exception, and closes the connection in each case.
                            HttpURLConnection httpURLConnection2 = ZanzuActivity.this.connection;
                            if (httpURLConnection2 != null) {
                                httpURLConnection2.disconnect();
                            }
                        }
                    }).start();
                }
            }
        });
    }
}
