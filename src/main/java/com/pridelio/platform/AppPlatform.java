/*
 * Bridges a cocos2d-x game activity to Android services: WeChat sharing and payment setup, a pay
 * dialog gated by age-based spending limits, system share and email intents, clipboard, package
 * queries and analytics events. A singleton instance is initialised once with the activity, which
 * is kept in a static field that several static helpers also read, so init must run before them.
 * Calls that report purchase and share results to the C++ layer are posted to the GL thread, while
 * dialogs and toasts run on the UI thread. A purchase flows from makePayment through the age
 * checks and the pay dialog to purchaseCallback, which updates the stored monthly total and
 * notifies native code.
 */
package com.pridelio.platform;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldalin.config.TTAdManagerHolder;
import com.pridelio.blend.PayUtil;
import com.pridelio.sdk.PridelioPay;
import com.pridelio.sdk.bean.WXConstants;
import com.pridelio.sdk.pay.Good;
import com.pridelio.sdk.pay.PayListenner;
import com.pridelio.thesameworld.wxapi.Util;
import com.tapsdk.antiaddiction.AntiAddictionKit;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.antiaddictionui.Callback;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

/**
 * The lifecycle hooks below and moreGame have empty bodies, so forwarding to them currently does
 * nothing.
 */
public class AppPlatform {

    public static final int BANNER_TYPE_BOTTOM = 1;
    public static final int BANNER_TYPE_TOP = 0;
    /**
     * Passed to startActivityForResult by systemShare; onActivityResult matches it to tell native
     * code about a share.
     */
    public static final int SHARE_REQUEST_CODE = 99;

    /**
     * Set only by init and read by the instance methods and by packageName, copyMgr,
     * umengEventsLogger and the SIM checks, so init must precede any of them.
     */
    private static AppActivity _myActivity = null;
    private static AppPlatform _appPlatform = null;
    private static IWXAPI _wxapi;
    /**
     * Amount in hundredths recorded by makePayment's age-limited branch; purchaseCallback adds it
     * to the stored monthly total and submits it to the anti-addiction kit on success.
     */
    private static long _justMoney = 0;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static AppPlatform getAppPlatform() {
        if (_appPlatform == null) {
            _appPlatform = new AppPlatform();
        }
        return _appPlatform;
    }

    /**
     * Native config loads first, and the activity is stored before initWX and the layout setup
     * because both read _myActivity.
     */
    public void init(AppActivity activity) {
        nativeLoadConfig();

        _myActivity = activity;

        initWX();

        // A full-width, wrap-height RelativeLayout is layered over the activity content and
        // published through AppActivity._layout for other code to add views to.
        RelativeLayout.LayoutParams layoutParam =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout l = new RelativeLayout(_myActivity);
        _myActivity.addContentView(l, layoutParam);

        AppActivity._layout = l;

        // 广告初始化
        TTAdManagerHolder.init(_myActivity.getApplication(),"YOUR_PANGOLIN_APP_ID","同一个世界");
    }

    public AppActivity getActivity() {
        return _myActivity;
    }

    /**
     * Creates the WeChat API handle with signature checking off (the false argument) and registers
     * the app id; shareToWXWithWebpage relies on _wxapi being set here.
     */
    void initWX() {
        _wxapi = WXAPIFactory.createWXAPI(_myActivity, AppConfig.WEIXIN_APP_ID, false);
        _wxapi.registerApp(AppConfig.WEIXIN_APP_ID);
    }

    /**
     * Any result carrying SHARE_REQUEST_CODE is reported to native code as a successful share,
     * whatever resultCode the chooser returned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 检查分享是否成功
        if (requestCode == SHARE_REQUEST_CODE) {
            _myActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    AppPlatform.nativeShareSuccessNotification();
                }
            });
        }

        System.out.println(" ==== request = " + requestCode + "response = " + resultCode);
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onPause() {

    }

    public void onResume() {
    }

    public void onStart() {

    }

    public void onBackPressed() {
    }

    public static void onKeyReleased() {
    }

    static public native void nativePurchaseCallback(boolean success, String info);

    static public native void nativeExitGame();

    static public native void nativeLoadConfig();

    static public native String nativeGetWritablePath();

    static public native String nativeGetfullPathForFilename(String pngFilePath);

    static public native void nativeShareSuccessNotification();

    /**
     * Expects JSON with string fields price and name; amounts are handled in hundredths via
     * Math.round(price * 100), so a price of "6" becomes 600. Everything runs on the UI thread
     * because it may open dialogs.
     */
    public void makePayment(final String productJson) {
        _myActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A missing field or an unparsable price throws here and ends in the catch
                    // below with a failure callback.
                    JSONObject obj = new JSONObject(productJson);
                    final float price = Float.parseFloat(obj.getString("price"));
                    final String productName = obj.getString("name");

                    // WeChat credentials are copied into the payment SDK's static constants on
                    // every call, before any pay dialog opens.
                    WXConstants.APP_ID = AppConfig.WEIXIN_APP_ID;
                    WXConstants.MCH_ID = AppConfig.WEIXIN_CP_ID;
                    WXConstants.API_KEY = AppConfig.WEIXIN_API_KEY;

                    // Users pay with no limit check when the anti-addiction kit failed to
                    // initialise or reports age limit 18; any other limit goes through the local
                    // monthly check for limits 8 and 16 and then the kit's own check.
                    int ageLimit = AntiAddictionKit.currentUserAgeLimit();
                    if(!AppActivity._mIsAntiAddictionInitSuccessful || ageLimit == 18){
                        Good good = new Good(productName, Math.round(price * 100));
                        PridelioPay.PayWithDialog(_myActivity, good, new PayListenner() {
                            @Override
                            public void success() {

                                purchaseCallback(true, "支付成功");
                            }

                            @Override
                            public void fail() {
                                purchaseCallback(false, "支付失败");
                            }

                            @Override
                            public void cancel() {
                                purchaseCallback(false, "支付取消");
                            }
                        });
                    }else{
                        long money = Math.round(price * 100);
                        // Kept for purchaseCallback, which adds it to the stored total only after
                        // a successful payment.
                        _justMoney = money;

                        long AllMoney = AppActivity.getUserPayAllMoney();//得到金额
                        Log.i("防沉迷：","allMoney"+AllMoney);
                        // Projected monthly spend in whole units with integer division: a stored
                        // 19000 plus a 15.00 purchase (1500) gives 20500 / 100 = 205, which
                        // exceeds 200 for age limit 8 and sets the tip; limit 16 is compared
                        // against 400.
                        long nMoney = (AllMoney+money)/100;
                        String tip = "";
                        if(ageLimit == 8 && nMoney > 200)
                        {
                            tip = "根据国家相关规定,8-16周岁以下：单笔付费不超过50元，每月累计不超过200元；";
                        }
                        else if(ageLimit == 16 && nMoney > 400)
                        {
                            tip = "根据国家相关规定,16-18周岁以下：单笔付费不超过100元，每月累计不超过400元。";
                        }

                        Date date = new Date();
                        Calendar mCalendar=Calendar.getInstance();
                        mCalendar.setTime(date);
                        // The running total resets with the first purchase of each month. The
                        // month of that reset (yyyyMM) is stored so it happens only once a month,
                        // whether or not the player buys on the 1st.
                        int iMonth=mCalendar.get(Calendar.YEAR) * 100 + mCalendar.get(Calendar.MONTH) + 1;
                        // Example: in May Calendar.MONTH is 4, so iMonth ends in 05; a stored
                        // value from April differs and triggers the reset.
                        if(AppActivity.getReSetDay() != iMonth)
                        {
                            AppActivity.setReSetDay(iMonth);//记录当前月,本月只能置零一次
                            AppActivity.setUserPayAllMoney(true, 0);//置零
                            // A tip computed from the total before the reset is dropped, so the
                            // month's first purchase is never blocked by last month's spending.
                            tip = "";
                        }

                        // A non-empty tip blocks the purchase: a non-cancelable dialog shows the
                        // limit text, native code receives a failure, and the kit's check below is
                        // never reached.
                        if (tip != "") {
                            Log.d("防沉迷：", "------提示弹窗------");
                            AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.getActivity());
                            builder.setTitle("不能支付");
                            builder.setMessage(tip);
                            builder.setPositiveButton("返回游戏", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog dlg = builder.create();
                            dlg.show();
                            purchaseCallback(false, "未成年支付失败");
                            return;
                        }
                        //能进入付款逻辑，说明未超出范围,发送一个金额回服务器处理
                        AntiAddictionUIKit.checkPayLimit(_myActivity, money, new Callback<CheckPayResult>() {
                            @Override
                            public void onSuccess(CheckPayResult result) {
                                if (!result.status) {
                                    String title = result.title;
                                    String description = result.description;
                                    Log.i("防沉迷" + title, description);
                                    purchaseCallback(false, title);
                                } else {//可以付款
                                    Good good = new Good(productName, Math.round(price * 100));
                                    PridelioPay.PayWithDialog(_myActivity, good, new PayListenner() {
                                        @Override
                                        public void success() {
                                            purchaseCallback(true, "支付成功");
                                        }

                                        @Override
                                        public void fail() {
                                            purchaseCallback(false, "支付失败");
                                        }

                                        @Override
                                        public void cancel() {
                                            purchaseCallback(false, "支付取消");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A failed limit check counts as a failed payment, and the pay
                                // dialog is never opened.
                                purchaseCallback(false, "支付失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    purchaseCallback(false, "支付失败");
                    e.printStackTrace();
                }
                System.out.println("productid == " + productJson);
            }
        });
    }

    /**
     * Makes two independent posts: the toast and bookkeeping go to the UI thread, the native
     * callback to the GL thread, and nothing orders the two threads against each other.
     */
    public void purchaseCallback(final boolean isSuccess, final String description) {
        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_myActivity, description, Toast.LENGTH_SHORT).show();
                // On success the stored monthly total grows by _justMoney, which the next
                // makePayment reads back through getUserPayAllMoney.
                if(isSuccess) {
                    int temp = (int) _justMoney;//临时
                    AppActivity.setUserPayAllMoney(false, temp);//+金额
                }

                if(isSuccess){
                    // The same amount is reported to the anti-addiction service; its outcome is
                    // only logged and does not change what native code is told.
                    AntiAddictionUIKit.submitPayResult(_justMoney,new com.tapsdk.antiaddiction.Callback<SubmitPayResult>() {
                        @Override
                        public void onSuccess(SubmitPayResult result) {
                            Log.i("防沉迷：", "submitPayResult:onSuccess");
                        }
                        @Override
                        public void onError(Throwable error) {
                            Log.i("防沉迷：", "submitPayResult:onError");
                        }
                    });
                }
            }
        });

        _myActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                nativePurchaseCallback(isSuccess, description);
            }
        });

    }

    /**
     * Copies a file from the engine's writable path to the root of external storage under the same
     * name, 1024 bytes at a time. Errors are printed rather than thrown, and the destination File
     * is returned either way, so it may be missing or partial.
     */
    static File copyFileFromInternalToExternal(String fileName) {
        String writablePath = nativeGetWritablePath() + fileName;
        File pngFile = new File(writablePath);
        File sharePngFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + fileName);

        try (InputStream inputStream = new FileInputStream(pngFile);
             OutputStream outputStream = new FileOutputStream(sharePngFile)) {
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharePngFile;
    }

    public static void systemShare(final String title, final String msg, final String fileName) {

        // The copy runs off the calling thread; the chooser is started with FLAG_ACTIVITY_NEW_TASK
        // and SHARE_REQUEST_CODE so onActivityResult can report the share.
        Thread shareThread = new Thread(new Runnable() {
            public void run() {
                File sendFile = copyFileFromInternalToExternal(fileName);
                Uri imageUri = Uri.fromFile(sendFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                if (imageUri != null) {
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra("Kdescription", msg);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppPlatform().getActivity().startActivityForResult(
                        Intent.createChooser(shareIntent, title),
                        SHARE_REQUEST_CODE);
            }
        });
        shareThread.start();
    }

    /**
     * Falls back to systemShare, with the URL appended to the message, when WeChat is absent or
     * its API unsupported; otherwise it posts a webpage card to the WeChat timeline scene.
     */
    public void shareToWXWithWebpage(final String title, final String msg, final String url, final String fileName) {
        if (!_wxapi.isWXAppInstalled() || !_wxapi.isWXAppSupportAPI()) {
            systemShare(title, msg + url, fileName);
            return;
        }

        final String writablePath = nativeGetWritablePath();
        String picPath = writablePath + fileName;

        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msgSend = new WXMediaMessage(webpage);

        // The thumbnail is read from the writable path and scaled to 150x150; if decoding returns
        // null, the card is sent without thumbData.
        Bitmap thumbBmp = BitmapFactory.decodeFile(picPath);
        Bitmap thumbwxBmp = null;
        if (thumbBmp != null) {
            thumbwxBmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
            msgSend.thumbData = Util.bmpToByteArray(thumbwxBmp, true);
        }

        webpage.webpageUrl = url;
        msgSend.title = title;
        msgSend.description = msg;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msgSend;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        _wxapi.sendReq(req);
    }

    /**
     * Tags each request with the type followed by the current milliseconds, such as "webpage" plus
     * the time; a null type yields the time alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Source files are resolved by the engine's native lookup; otherwise the name is appended to
     * the writable path as is, with no separator added.
     */
    public static String fullPathForFilename(String filename, boolean isSource) {
        if (isSource) {
            return nativeGetfullPathForFilename(filename);
        } else {
            return nativeGetWritablePath() + filename;
        }
    }

    static void openUrl(final String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        AppActivity.getContext().startActivity(it);
    }

    /**
     * Opens a chooser of apps that handle ACTION_SEND, pre-filled with one recipient, the subject
     * and the body.
     */
    static void emailUs(final String title, final String recipients, final String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // Put email address as String array
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipients});

        // Put subject as String
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        // Put text body as String
        intent.putExtra(Intent.EXTRA_TEXT, text);

		/* Call startActivity with intent to launch email applications */
        AppActivity.getContext().startActivity(Intent.createChooser(intent, "Sending email..."));
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; it is caught, packageInfo
     * stays null, and the method returns false.
     */
    static boolean isInstallApp(final String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppActivity.getContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            System.out.println("app " + packageName + " not installed");
            return false;
        } else {
            System.out.println("app " + packageName + " installed");
            return true;
        }
    }

    /**
     * Any exception while launching is caught and turned into false; true means startActivity
     * returned normally.
     */
    static boolean openApp(final String packageName) {
        if (isInstallApp(packageName)) {
            try {
                Intent intent = AppActivity.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                AppActivity.getContext().startActivity(intent);
            } catch (Exception ex) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public static String packageName() {
        return _myActivity.getPackageName();
    }

    /**
     * Returns an empty string if the package lookup fails; versionCode returns -1 in the same
     * case.
     */
    public static String versionName() {
        try {
            PackageInfo pinfo = _myActivity.getPackageManager().getPackageInfo(packageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static int versionCode() {
        try {
            PackageInfo pinfo = _myActivity.getPackageManager().getPackageInfo(packageName(), 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Copies text to the clipboard on the UI thread. On API 11 and later the text goes in
     * unchanged as a plain-text clip labelled data; older devices use the legacy manager and trim
     * surrounding whitespace first.
     */
    public static void copyMgr(final String mgr) {
        _myActivity.runOnUiThread(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager clip = (android.content.ClipboardManager) _myActivity
                                .getSystemService(Context.CLIPBOARD_SERVICE);

                        clip.setPrimaryClip(ClipData.newPlainText("data", mgr));
                    } else {
                        android.text.ClipboardManager clip = (android.text.ClipboardManager) _myActivity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(mgr.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取当前系统的android版本号
    public static int getUserApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Sends one event id with a single string value to Umeng analytics, using the stored activity
     * as context.
     */
    public static void umengEventsLogger(String EventIDstr, String valuestr) {
        MobclickAgent.onEvent(_myActivity, EventIDstr, valuestr);
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isCanUseKT(){
        return true;
    }

    /**
     * Compares the carrier type PayUtil reports for the activity with PayUtil.SimType.chinatele;
     * isSimtypeCMCC does the same against chinamobile.
     */
    static boolean isSimTypeChinatele(){
        return PayUtil.getSimType(_myActivity) == PayUtil.SimType.chinatele;
    }

    static boolean isSimtypeCMCC(){
        return PayUtil.getSimType(_myActivity) == PayUtil.SimType.chinamobile;
    }

    public static void moreGame(){
    }
}
