/*
 * Routes payment, sharing and login requests from static entry points to WeChat or Alipay handlers
 * on one shared instance created by init. Each static call stores the caller's listener (and, for
 * payments, the platform and a fresh order number) on that instance. Results arrive later, either
 * from a background thread (Alipay, the WeChat order query, WeChat token requests) or through
 * WXBack, which dispatches on the transaction tag set on each outgoing WeChat request. Pay, Share,
 * Login and WXBack dereference the instance without a null check, so init or PayWithDialog must
 * run first. donePay clears the platform and pay listener, which ends reporting for that payment.
 */
package com.pridelio.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.pridelio.sdk.bean.WXConstants;
import com.pridelio.sdk.login.SdkLogin;
import com.pridelio.sdk.pay.Good;
import com.pridelio.sdk.pay.PayListenner;
import com.pridelio.sdk.pay.SdkPay;
import com.pridelio.sdk.plateform.ApiManager;
import com.pridelio.sdk.share.SdkShare;
import com.pridelio.sdk.share.WXShare;
import com.pridelio.sdk.utils.AccessTokenKeeper;
import com.pridelio.sdk.utils.HttpUtils;
import com.pridelio.sdk.utils.OrderUtils;
import com.pridelio.sdk.utils.ParseJson;
import com.pridelio.sdk.utils.SDKLog;
import com.pridelio.sdk.utils.ShareUtils;
import com.pridelio.sdk.utils.alipay.OrderInfoUtil2_0;
import com.pridelio.sdk.utils.alipay.PayResult;
import com.pridelio.sdk.utils.wxpay.Util;
import com.pridelio.sdk.utils.wxpay.WxPayUtils;
import com.pridelio.sdk.view.PayDialog;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * SDK主类，该类为单例类
 */
public class PridelioPay {

    /**
     * Set by init; every static entry point reaches it through getInstance.
     */
    private static PridelioPay instance;
    /**
     * Platform of the payment in progress (1 WeChat, 4 Alipay, 0 none); onResume only queries an
     * order when this is 1.
     */
    private int payPlatform = 0;
    /**
     * Created only by PayWithDialog, so it is null when Pay is called directly; both payment paths
     * check for null before dismissing.
     */
    private PayDialog payDialog;
    /**
     * Pay listener; donePay nulls it, after which onResume and the Pay branches of wxBack skip
     * reporting.
     */
    private SdkPay sdkPay;
    private SdkLogin sdkLogin;
    private SdkShare sdkShare;
    private Context context;
    /**
     * Order number generated on each Pay call; wxPay sends it with the unified order and onResume
     * reuses it for the order query.
     */
    private String tran_id;
    /**
     * While true, checkWxLogin tries a refresh-token login before the full authorization flow;
     * nothing here changes it.
     */
    private static boolean isNeedFastLogin = true;

    private static PridelioPay getInstance() {
        return instance;
    }

    /**
     * 初始化该类，第一个调用
     * @param context 启动者
     */
    public static void init(Context context) {
        // Each call replaces the instance, so listeners and payment state from an earlier call are
        // discarded.
        instance = new PridelioPay();
        getInstance().context = context;
        ApiManager.initApi(context);
    }

    /**
     * 根据父容器上下文呼出支付窗口
     * @param context 窗口父容器
     * @param good 商品
     * @param payListenner 支付监听
     */
    public static void PayWithDialog(Context context, Good good, PayListenner payListenner) {
        // Re-initializing makes this context the one later cast to Activity by wxPay and aliPay,
        // so it must be an Activity for payments.
        init(context);
        getInstance().payDialog = new PayDialog(context, good, payListenner);
        getInstance().payDialog.show();
    }

    /**
     * 在不弹出支付窗口的情况下呼出支付
     *
     * @param platform 支付平台
     * @param good 商品
     * @param sdkPay 支付监听
     */
    public static void Pay(int platform, Good good, SdkPay sdkPay) {
        // Listener, order number and platform are stored before dispatch because the payment
        // threads and onResume read them from fields; platforms other than 1 and 4 store them but
        // start nothing.
        getInstance().sdkPay = sdkPay;
        getInstance().tran_id = OrderUtils.getOutTradeNo();
        getInstance().payPlatform = platform;
        switch (platform) {
            //支付宝支付
            case 4:
                getInstance().aliPay(good);
                break;
            //微信支付
            case 1:
                getInstance().wxPay(good);
                break;
        }
    }

    /**
     * 分享
     *
     * @param platform 分享平台
     * @param shareWx 分享内容
     * @param sdkShare  分享监听
     */
    public static void Share(int platform, WXShare shareWx, SdkShare sdkShare) {
        // Only platform 1 shares; any other value stores the listener and returns.
        getInstance().sdkShare = sdkShare;
        switch (platform) {
            case 1:
                getInstance().wxShare(shareWx);
                break;

            default:
                break;
        }
    }

    /**
     * 登陆
     *
     * @param platform 登录平台
     * @param sdkLogin 登录监听
     */
    public static void Login(int platform, SdkLogin sdkLogin) {
        // Only platform 1 starts a login; other values just store the listener.
        getInstance().sdkLogin = sdkLogin;
        switch (platform) {
            case 1:
                getInstance().checkWxLogin();
                break;
        }
    }

    /**
     * 在Activity恢复时调用，查询微信支付订单结果
     */
    public static void Resume() {
        // The null check lets an Activity call this from onResume before any init has run.
        if (getInstance() != null)
            getInstance().onResume();

    }
    /**
     * Verifies only WeChat payments: on a worker thread it queries the order by tran_id and maps
     * trade_state SUCCESS to 0, NOTPAY to -1, a missing or other state to 1, and an empty response
     * to 4, with 1 as the platform argument. The listener is therefore called off the UI thread.
     */
    private void onResume() {
        //查询支付订单信息
        switch (payPlatform) {

            case 1:
                if (sdkPay == null) {
                    break;
                }
                new Thread(new Runnable() {
                    public void run() {
                        byte[] buf = Util.httpPost("https://api.mch.weixin.qq.com/pay/orderquery",
                                WxPayUtils.genQueryOrderArgs(tran_id));
                        if (buf != null && buf.length != 0) {
                            String content = new String(buf);
                            SDKLog.i("查询订单返回结果" + content);
                            // A null map or a missing trade_state counts as failure rather than
                            // throwing.
                            Map<String, String> xml = WxPayUtils.decodeXml(content);
                            //查询结果为空
                            if (xml == null || xml.get("trade_state") == null) {
                                sdkPay.payResult(1, 1);


                                //查询结果成功
                            } else if (xml.get("trade_state").equals("SUCCESS")) {
                                sdkPay.payResult(0, 1);

                                //查询结果尚未支付
                            } else if (xml.get("trade_state").equals("NOTPAY")) {
                                try {
                                    sdkPay.payResult(  -1, 1);

                                } catch (Exception e) {
                                }
                                //查询结果失败
                            } else {
                                sdkPay.payResult(1, 1);
                            }


                        } else {
                            SDKLog.i("网络请求失败");
                            sdkPay.payResult(4, 1);

                        }
                        // Runs after every branch, network failure included, so the next resume
                        // does not query the same order again.
                        donePay();
                    }
                }).start();
                break;
        }
    }

    /**
     * 以下为实现各第三方支付代码块
     */

    //有已保存的令牌且允许快速登录时用刷新令牌登录，否则走正常微信登录
    private void checkWxLogin() {
        // The saved token goes into the shared WXConstants.token, which wxFastLogin and the Login
        // branch of wxBack later overwrite.
        WXConstants.token = AccessTokenKeeper.readWXAccessToken(context);
        if (WXConstants.token != null  && isNeedFastLogin) {
            SDKLog.i("开始快速登陆");
            wxFastLogin(WXConstants.token.getRefresh_token());
        } else {
            wxLogin();
        }

    }

    //微信支付
    private void wxPay(final Good good) {
        Log.d("支付", "wxPay: ");
        // The unified-order request runs off the main thread; the PayReq is then sent from the UI
        // thread via runOnUiThread, which needs context to be an Activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
                String entity = WxPayUtils.genProductArgs(good, tran_id);

                //生成微信支付所需参数
                SDKLog.i("生成prepayid参数" + entity);

                byte[] buf = Util.httpPost(url, entity);
                // The dialog is closed as soon as the response arrives, whether or not it
                // succeeded.
                if (payDialog != null) {
                    payDialog.dismiss();
                }

                if (buf != null && buf.length != 0) {
                    String content = new String(buf);
                    SDKLog.i("prepayid返回结果" + content);
                    //返回微信支付需要的信息
                    final Map<String, String> xml = WxPayUtils.decodeXml(content);

                    //打开微信支付
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The signed parameters are the six request fields added with keys in
                            // ascending order: appid, noncestr, package, partnerid, prepayid,
                            // timestamp.
                            PayReq req = new PayReq();
                            StringBuffer sb = new StringBuffer();
                            req.appId = WXConstants.APP_ID;
                            req.partnerId = WXConstants.MCH_ID;
                            // prepay_id is taken as returned; a response without it leaves
                            // prepayId null.
                            req.prepayId = xml.get("prepay_id");
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = OrderUtils.genNonceStr();
                            req.timeStamp = String.valueOf(OrderUtils.genTimeStamp());

                            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                            signParams.add(new BasicNameValuePair("appid", req.appId));
                            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                            signParams.add(new BasicNameValuePair("package", req.packageValue));
                            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                            req.sign = WxPayUtils.genAppSign(signParams, sb);
                            sb.append("sign\n" + req.sign + "\n\n");
                            SDKLog.i("微信支付签名参数" + signParams.toString());
                            ApiManager.getInstance().getWxapi().registerApp(WXConstants.APP_ID);
                            // The "Pay" tag routes WeChat's response to the Pay branch of wxBack.
                            req.transaction = "Pay";
                            ApiManager.getInstance().getWxapi().sendReq(req);


                        }
                    });
                } else {
                    SDKLog.i("网络请求失败");
                    // Code 4 reports a failed network request, as in onResume; donePay follows
                    // because no WeChat response will arrive.
                    sdkPay.payResult(4, 1);

                    donePay();
                }

            }
        }).start();
    }

    //进行支付宝支付
    private void aliPay(Good good) {
        // Parameters are built and signed on the calling thread; the signature string is joined to
        // the order string with "&".
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", good);
        final String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        final String RSA_TEST_PIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
        String sign = OrderInfoUtil2_0.getSign(params, RSA_TEST_PIVATE_KEY);
        final String orderInfo = orderParam + "&" + sign;
        // The dialog is dismissed before PayTask starts, as PayTask shows its own interface.
        if(payDialog!=null){
            payDialog.dismiss();
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns, which is why this runs on its own thread; the
                // listener is called from that thread.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                if (result != null) {
                    SDKLog.i("支付宝订单信息" + result.toString());
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The second argument 4 identifies Alipay, matching the platform number
                        // passed to Pay.
                        sdkPay.payResult(0, 4);


                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        sdkPay.payResult(1, 4);

                    }
                } else {

                    //未获取到支付结果
                    sdkPay.payResult(-1, 4);

                }
                // Clears payment state on every outcome, so the Alipay result is reported once.
                donePay();
            }

        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信分享（链接分享与图片分享）
    private void wxShare(WXShare shareWx) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "Share" tag routes WeChat's response to the Share branch of wxBack.
        req.transaction = "Share";

        // Both share types post to the timeline scene.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // Type 1 shares a web link with a thumbnail, type 3 shares the bitmap itself; any other
        // type leaves req.message unset.
        if(shareWx.getShareType()==1) {
            String url = shareWx.getLink();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareWx.getTitle();
            msg.description = shareWx.getContent();
            msg.thumbData = ShareUtils.getBitmapBytes(shareWx.getBitmap(), false); // 设置缩略图
            req.message = msg;
        }else if(shareWx.getShareType()==3){
            WXImageObject imgObj = new WXImageObject(shareWx.getBitmap());
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail keeps the aspect ratio at a height of 100: an 800x400 bitmap gives a
            // ratio of 2.0 and a 200x100 thumbnail.
            float ratio=(float) shareWx.getBitmap().getWidth()/shareWx.getBitmap().getHeight();

            Bitmap thumbBmp = Bitmap.createScaledBitmap(shareWx.getBitmap(), (int) (ratio*100), 100, true);

            msg.thumbData = ShareUtils.getBitmapBytes(thumbBmp, true);
            req.message = msg;
        }
        ApiManager.getInstance().getWxapi().sendReq(req);
    }

    private void wxLogin(){
        if(!ApiManager.getInstance().getWxapi().isWXAppInstalled()){
            // Code 3 tells the listener WeChat is not installed.
            sdkLogin.loginResult(3,1, null,"");
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.transaction = "Login";
        // With the snsapi_userinfo scope, the code returned can be exchanged for a token accepted
        // by the userinfo request in wxBack.
        req.scope = "snsapi_userinfo";
        // The state value comes back in the response and is stored in WXConstants.state by wxBack.
        req.state = "testLogin";
        ApiManager.getInstance().getWxapi().sendReq(req);
        SDKLog.i("开始尝试登陆");
    }

    /**
     * On a worker thread, exchanges the refresh token for a new token, then fetches the user: a
     * user gives 0 with the new refresh token, a failed user fetch gives 1, and a failed refresh
     * falls back to wxLogin. The refreshed token is not written back through AccessTokenKeeper
     * here.
     */
    private void wxFastLogin(final String refresh_token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXConstants.token = ParseJson.getAccessToken(HttpUtils.doGet
                        ("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + WXConstants.APP_ID + "&grant_type=refresh_token&refresh_token=" +
                                refresh_token));
                if (WXConstants.token != null) {
                    String userInfo = HttpUtils.doGet("https://api.weixin.qq.com/sns/userinfo?access_token=" + WXConstants.token.getAccess_token() +
                            "&openid=" + WXConstants.token.getOpenid());
                    SDKLog.i(userInfo);
                    WXConstants.user = ParseJson.getWXUserINfo(userInfo);
                    if (WXConstants.user != null) {
                        sdkLogin.loginResult(0, 1, WXConstants.user, WXConstants.token.getRefresh_token());
                    } else {
                        sdkLogin.loginResult(1,1, null, WXConstants.token.getRefresh_token());
                    }
                } else {
                    wxLogin();
                }
            }
        }).start();
    }

    /**
     * 微信回调入口
     */
    public static void WXBack(BaseResp resp){
        getInstance().wxBack(resp);
    }
    /**
     * Dispatches on the transaction tag: null is treated as a payment, then "Share", "Login" and
     * "Pay"; any other tag is ignored. In every branch ERR_OK maps to 0, ERR_USER_CANCEL to -1,
     * and anything else to 1.
     */
    public void wxBack(BaseResp resp){
        if (resp.transaction == null) {
            if (sdkPay != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

                    sdkPay.payResult(0, 1);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    sdkPay.payResult( -1, 1);
                } else {
                    sdkPay.payResult(1, 1);
                }
                donePay();
            }
            return;
        } else if (resp.transaction.equals("Share")) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    SDKLog.i("分享取消");
                    sdkShare.shareResult(-1, 1);

                    break;
                case BaseResp.ErrCode.ERR_OK:
                    SDKLog.i("分享成功");
                    sdkShare.shareResult(0, 1);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    SDKLog.i("分享错误" + resp.errCode);
                    sdkShare.shareResult(1, 1);
                    break;
            }
        }else if(resp.transaction.equals("Login")){
            // A Login-tagged response of the message type is reported as -1 and returns before the
            // cast to SendAuth.Resp.
            if(resp instanceof SendMessageToWX.Resp){
                sdkLogin.loginResult( -1, 1, null,"");
                return;
            }
            final SendAuth.Resp loginResp = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:

                    sdkLogin.loginResult( -1, 1, null,null);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The code and state are kept in shared WXConstants fields as well as used
                    // below.
                    WXConstants.code = loginResp.code;
                    WXConstants.state = loginResp.state;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Exchanges the code for a token on a worker thread, since this
                            // callback arrives on the calling thread.
                            WXConstants.token = ParseJson.getAccessToken(HttpUtils.doGet
                                    ("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WXConstants.APP_ID + "&secret=" + WXConstants.APP_KEY + "&code=" +
                                            loginResp.code + "&grant_type=authorization_code"));
                            if (WXConstants.token != null) {
                                // The token is saved so the next checkWxLogin can take the
                                // refresh-token path; results here pass a null refresh token,
                                // unlike wxFastLogin.
                                AccessTokenKeeper.writeWXAccessToken(context,WXConstants.token);
                                String userInfo = HttpUtils.doGet("https://api.weixin.qq.com/sns/userinfo?access_token=" + WXConstants.token.getAccess_token() +
                                        "&openid=" + WXConstants.token.getOpenid());

                                WXConstants.user = ParseJson.getWXUserINfo(userInfo);
                                if (WXConstants.user != null) {
                                    sdkLogin.loginResult(0, 1, WXConstants.user,null);
                                } else {
                                    sdkLogin.loginResult( 1, 1, null,null);
                                }
                            } else {
                                sdkLogin.loginResult( 1, 1, null,null);
                            }
                        }
                    }).start();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    sdkLogin.loginResult( 1, 1, null,null);
                    break;
            }
        }else if(resp.transaction.equals("Pay")){
            if (sdkPay != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

                    sdkPay.payResult(0, 1);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    sdkPay.payResult( -1, 1);
                } else {
                    sdkPay.payResult(1, 1);
                }
                donePay();
            }

        }
    }


    /**
     * Resets state so onResume does nothing and later WeChat pay callbacks are skipped; the dialog
     * is dismissed only if still showing.
     */
    public void donePay() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        payPlatform = 0;
        sdkPay = null;
    }

}
