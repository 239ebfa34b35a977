/*
 * Tests PridelioPay's WeChat pay, share and login flows with no network. A JVM-wide https handler
 * answers each request from the SERVER map by URL path, and WXAPIFactory exposes the last request
 * the SDK sent to WeChat. WeChat's answers are fed back through PridelioPay.WXBack. Each callback
 * result is appended to results and checked as the latest entry, with waitFor wherever the SDK
 * finishes on another thread. init runs before every test on the fresh activity, and the served
 * answers are cleared after it.
 */
package com.pridelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.pridelio.sdk.bean.WXUserInfo;
import com.pridelio.sdk.pay.Good;
import com.pridelio.sdk.share.WXShare;
import com.pridelio.sdk.utils.AccessTokenKeeper;
import com.pridelio.sdk.view.PayDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.cpp.GameTestBase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PridelioPayTest extends GameTestBase {
    /** What WeChat's servers answer here, by path; any other https request finds no host. */
    private static final Map<String, String> SERVER = new ConcurrentHashMap<String, String>();
    /**
     * URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a second
     * call, so this static flag installs the handler for the first test and keeps it for all later
     * tests in the process.
     */
    private static boolean serverInstalled = false;

    /**
     * A copy-on-write list, because callbacks may add results from SDK threads while the test
     * thread reads them.
     */
    private final List<Object> results = new CopyOnWriteArrayList<Object>();

    @Before
    public void initSdk() {
        if (!serverInstalled) {
            serverInstalled = true;
            // Returning null for other protocols leaves them to the JDK's default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new HttpURLConnection(url) {
                        public void connect() {
                        }

                        public void disconnect() {
                        }

                        public boolean usingProxy() {
                            return false;
                        }

                        // Request bodies are accepted and dropped.
                        public OutputStream getOutputStream() {
                            return new ByteArrayOutputStream();
                        }

                        // Only the path is matched, so any host works; an unanswered path throws
                        // UnknownHostException, as an unreachable server would.
                        public int getResponseCode() throws UnknownHostException {
                            if (!SERVER.containsKey(url.getPath())) {
                                throw new UnknownHostException(url.getHost());
                            }
                            return HTTP_OK;
                        }

                        public InputStream getInputStream() {
                            // The served text is encoded with the platform default charset.
                            return new ByteArrayInputStream(SERVER.get(url.getPath()).getBytes());
                        }
                    };
                }
            });
        }
        PridelioPay.init(activity);
    }

    @After
    public void stopServer() {
        SERVER.clear();
    }

    /**
     * The transaction tells WXBack which request is being answered: pay answers reuse the id from
     * the PayReq, while share and login answers use fixed names here.
     */
    private static void answer(BaseResp resp, String transaction, int errCode) {
        resp.transaction = transaction;
        resp.errCode = errCode;
        PridelioPay.WXBack(resp);
    }

    private Object lastResult() {
        return results.get(results.size() - 1);
    }

    private PayReq startWxPay() throws InterruptedException {
        // Pay runs off the test thread, so the new request is recognised because it is a different
        // object from the one seen before the call.
        BaseReq before = WXAPIFactory.lastReq();
        PridelioPay.Pay(1, new Good("钻石", 600), (code, platform) -> results.add(code));
        waitFor(() -> WXAPIFactory.lastReq() != before);
        return (PayReq) WXAPIFactory.lastReq();
    }

    @Test
    public void weChatPayAnswersAndOrderQueryAreMapped() throws Exception {
        // The unified-order answer supplies the prepay id that must appear in the PayReq sent to
        // WeChat.
        SERVER.put("/pay/unifiedorder", "<xml><return_code>SUCCESS</return_code><prepay_id>wx42</prepay_id></xml>");
        // Each pair is WeChat's errCode and the code the callback must get: OK gives 0, user
        // cancel gives -1, and another code, here -1, gives 1.
        int[][] wxAnswers = {{BaseResp.ErrCode.ERR_OK, 0}, {BaseResp.ErrCode.ERR_USER_CANCEL, -1}, {-1, 1}};
        for (int[] wx : wxAnswers) {
            PayReq req = startWxPay();
            assertEquals("wx42", req.prepayId);
            // The sign must be 32 uppercase hex characters.
            assertTrue(req.sign.matches("[0-9A-F]{32}"));
            answer(new BaseResp() {}, req.transaction, wx[0]);
            assertEquals(wx[1], lastResult());
        }

        // Back in the game without WeChat's answer, the order is queried.
        Object[][] queries = {{"<xml><trade_state>SUCCESS</trade_state></xml>", 0},
                {"<xml><trade_state>NOTPAY</trade_state></xml>", -1},
                {"<xml><trade_state>PAYERROR</trade_state></xml>", 1}, {"<xml></xml>", 1}, {null, 4}};
        for (Object[] query : queries) {
            startWxPay();
            // Removing the path makes the order query fail with UnknownHostException.
            if (query[0] == null) {
                SERVER.remove("/pay/orderquery");
            } else {
                SERVER.put("/pay/orderquery", (String) query[0]);
            }
            // The count is taken before the pause, so the wait below passes only on the result
            // this resume produces.
            int count = results.size();
            controller.pause().resume();
            waitFor(() -> results.size() > count);
            assertEquals(query[1], lastResult());
        }
    }

    @Test
    public void shareSendsLinkOrImageToTimelineAndMapsAnswers() {
        WXAPIFactory.setInstalled(true);
        WXShare share = new WXShare();
        // Type 1 sends the link as a webpage and type 3 sends the bitmap itself; both requests
        // carry thumbnail data.
        share.setShareType(1);
        share.setLink("https://example.com/game");
        share.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        PridelioPay.Share(1, share, (code, platform) -> results.add(code));
        // Share sends synchronously, so the request is read right after the call.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://example.com/game", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);

        share.setShareType(3);
        PridelioPay.Share(1, share, (code, platform) -> results.add(code));
        req = (SendMessageToWX.Req) WXAPIFactory.lastReq();
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertNotNull(req.message.thumbData);

        // Share answers map as follows: cancel gives -1, OK gives 0 and auth denied gives 1.
        int[][] wxAnswers = {{BaseResp.ErrCode.ERR_USER_CANCEL, -1}, {BaseResp.ErrCode.ERR_OK, 0},
                {BaseResp.ErrCode.ERR_AUTH_DENIED, 1}};
        for (int[] wx : wxAnswers) {
            answer(new SendMessageToWX.Resp(), "Share", wx[0]);
            assertEquals(wx[1], lastResult());
        }
    }

    @Test
    public void loginWithoutWeChatThenByAuthCode() throws Exception {
        // Without WeChat installed, login reports 3 at once.
        PridelioPay.Login(1, (code, platform, user, refreshToken) -> results.add(code));
        assertEquals(3, lastResult());

        WXAPIFactory.setInstalled(true);
        // This callback records the user when one is given and the code otherwise, so the last
        // check can read the nickname.
        PridelioPay.Login(1, (code, platform, user, refreshToken) -> results.add(user == null ? code : user));
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastReq()).scope);
        answer(new SendAuth.Resp(), "Login", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(-1, lastResult());
        answer(new SendAuth.Resp(), "Login", BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals(1, lastResult());
        // An OK answer of the wrong type, a message response rather than an auth response, gives
        // -1 like a cancel.
        answer(new SendMessageToWX.Resp(), "Login", BaseResp.ErrCode.ERR_OK);
        assertEquals(-1, lastResult());
        // No token from the server: the login fails.
        answer(new SendAuth.Resp(), "Login", BaseResp.ErrCode.ERR_OK);
        // The first login plus three answers make four results, so the fifth is this failure,
        // which comes after the token request fails off the test thread.
        waitFor(() -> results.size() == 5);
        assertEquals(1, lastResult());

        // With the token and user-info paths served, the same OK answer now yields the user and
        // stores the refresh token.
        SERVER.put("/sns/oauth2/access_token", "{\"access_token\":\"AT\",\"refresh_token\":\"RT\",\"openid\":\"OID\"}");
        SERVER.put("/sns/userinfo", "{\"openid\":\"OID\",\"nickname\":\"玩家\"}");
        answer(new SendAuth.Resp(), "Login", BaseResp.ErrCode.ERR_OK);
        waitFor(() -> results.size() == 6);
        assertEquals("玩家", ((WXUserInfo) lastResult()).nickname);
        assertEquals("RT", AccessTokenKeeper.readWXAccessToken(activity).getRefresh_token());
    }

    @Test
    public void testActivityPayButtonOpensDialogAndToastsResult() {
        // TestActivity's pay button opens the same PayDialog, and its back button gives a cancel
        // toast at once, without waiting.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.payBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog && dialog.isShowing());
        dialog.findViewById(R.id.backBtn).performClick();
        assertEquals("取消了支付", ShadowToast.getTextOfLatestToast());
    }
}
