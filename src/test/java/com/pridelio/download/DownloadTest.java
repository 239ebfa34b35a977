/*
 * Tests the APK download paths against a local HTTP server. DownloadManger shows a progress dialog
 * and then launches the install activity, downloadPridelioGameApk reports progress to native code,
 * and HttpConnectionUtil.downloadFile hands back the renamed file. A query string on the URL makes
 * the server stall mid-body until the test releases it, which lets the cancel test act while a
 * download is still running.
 */
package com.pridelio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.cpp.GameTestBase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends GameTestBase {
    /**
     * 1.2 MB of zero bytes, far more than the first 8192-byte chunk the server writes before it
     * may pause.
     */
    private static final byte[] APK = new byte[1_200_000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // The full length is declared up front, so the client knows the size before any bytes
            // arrive.
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(APK, 0, 8192);
                body.flush();
                if (exchange.getRequestURI().getQuery() != null) { // ?slow: the rest waits for the test
                    release.await();
                }
                body.write(APK, 8192, APK.length - 8192);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Releasing the latch here frees a handler thread that is still waiting, so stop does not
        // leave it blocked.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private Intent waitForInstall() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Polls until an activity is started, then checks that the intent carries the APK MIME
        // type.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        return started[0];
    }

    @Test
    public void downloadApkShowsProgressThenInstalls() throws Exception {
        DownloadManger.downloadApk(url("/game.apk"), 2);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        File apk = new File(activity.getExternalCacheDir(), activity.getPackageName() + ".apk");
        assertEquals(Uri.fromFile(apk), waitForInstall().getData());
        // The saved file holds every byte the server sent.
        assertEquals(APK.length, apk.length());
        assertEquals(1, dialog.getMax());
        assertEquals(1, dialog.getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadGameApkReportsProgressToTheGameThenInstalls() throws Exception {
        DownloadManger.downloadPridelioGameApk(url("/game.apk"), "game", false);
        assertEquals(Uri.fromFile(new File(activity.getExternalCacheDir(), "game.apk")), waitForInstall().getData());
        // Progress reaches native code tagged with the package name that was passed in.
        assertTrue(nativeCalled("nativeUpdateProgress(100, 1, game)"));
    }

    @Test
    public void downloadFileHandsOnTheRenamedFile() {
        File[] done = new File[1];
        HttpConnectionUtil.downloadFile(url("/game.apk"), activity.getExternalCacheDir().getAbsolutePath(), "direct", new DownCallback() {
            public void onSuccess(File file, String packageName) {
                done[0] = file;
            }

            public void onProgress(long length, long count, String packageName) {
            }

            public void onError(String e) {
            }

            public boolean isPauseDown() {
                return false;
            }
        });
        // This is checked right after the call, so downloadFile must have finished and reported
        // success before it returns.
        assertEquals(new File(activity.getExternalCacheDir(), "direct.apk"), done[0]);
        assertTrue(done[0].exists());
    }

    @Test
    public void cancelledOrFailedDownloadClosesDialogWithoutInstalling() throws Exception {
        DownloadManger.downloadApk(url("/game.apk?slow"), 2);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The button is pressed while the server is stalled after the first chunk, so the download
        // is still in progress.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        release.countDown();
        // The error ends the pause the cancel button set.
        waitFor(() -> !DownloadManger.isPause);
        // A cancelled download leaves no APK file behind.
        assertFalse(new File(activity.getExternalCacheDir(), activity.getPackageName() + ".apk").exists());

        // An unknown path gets the server's 404 reply, so this download fails at once.
        DownloadManger.downloadApk(url("/missing.apk"), 2);
        idle();
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !failed.isShowing());
        // No install activity is started after a failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
