/*
 * Checks AppPlatform's static helpers, NotificationUtil and PackageUtil against the game activity
 * that GameTestBase starts. Each effect is read back from Robolectric shadows of the activity,
 * application, clipboard, telephony, alarm and notification services, from files, or from the
 * Umeng SDK's own database. Share helpers that finish off the main thread are awaited through
 * waitForStartedForResult, which polls for the chooser the activity starts for a result. WeChat
 * sharing takes the system-share path unless WXAPIFactory is told the app is installed, and
 * GameTestBase clears that flag after each test.
 */
package com.pridelio.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.framework.common.NotificationReceiver;
import com.framework.common.NotificationUtil;
import com.framework.common.PackageUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.cocos2dx.cpp.GameTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

public class PlatformTest extends GameTestBase {
    /**
     * The name is appended to nativeGetWritablePath with no separator added, which is the same
     * relative name systemShare and shareToWXWithWebpage are given below.
     */
    private File writable(String name, byte[] data) throws Exception {
        File file = new File(AppPlatform.nativeGetWritablePath() + name);
        Files.write(file.toPath(), data);
        return file;
    }

    private ShadowActivity.IntentForResult waitForStartedForResult() throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the entry it returns, so the first non-null one
        // must be kept; it goes into a one-element array because the lambda can only write through
        // an effectively final local.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    @Test
    public void systemShareCopiesFileStartsChooserAndReportsResult() throws Exception {
        writable("shot.png", new byte[]{1, 2, 3});
        AppPlatform.systemShare("同一个世界", "来玩", "shot.png");
        ShadowActivity.IntentForResult started = waitForStartedForResult();
        // The request code is what lets the activity's result handling below recognise the share.
        assertEquals(AppPlatform.SHARE_REQUEST_CODE, started.requestCode);
        // The started intent is a chooser, and the actual share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // systemShare copies the file from the writable path to the root of external storage under
        // the same name and shares that copy's file Uri; the three bytes must survive the copy.
        File copy = new File(Environment.getExternalStorageDirectory(), "shot.png");
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));

        // Delivering RESULT_OK for the chooser and then idling so the posted handling runs must
        // end in the native share-success call.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(nativeCalled("nativeShareSuccessNotification()"));
    }

    @Test
    public void shareToWXWithWebpageFallsBackOrPostsToTimeline() throws Exception {
        AppPlatform platform = AppPlatform.getAppPlatform();
        platform.shareToWXWithWebpage("同一个世界", "来玩 ", "https://example.com", "none.png");
        Intent share = waitForStartedForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来玩 https://example.com", share.getStringExtra(Intent.EXTRA_TEXT));

        // A real 300 by 300 PNG in the writable path gives the WeChat request its thumbnail data.
        try (FileOutputStream out = new FileOutputStream(AppPlatform.nativeGetWritablePath() + "icon.png")) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WXAPIFactory.setInstalled(true);
        platform.shareToWXWithWebpage("同一个世界", "来玩", "https://example.com", "icon.png");
        // Unlike the fallback, the WeChat request is read right after the call, with no waiting.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://example.com", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void pathsUrlsMailAndApps() {
        // Asset files get an assets/ prefix; other files go under the app's files directory.
        assertEquals("assets/bg.png", AppPlatform.fullPathForFilename("bg.png", true));
        assertEquals(activity.getFilesDir() + "/save.dat", AppPlatform.fullPathForFilename("save.dat", false));

        AppPlatform.openUrl("https://example.com");
        // openUrl, emailUs and openApp start their activities through the application context, so
        // their intents are read from the application's shadow, not the activity's.
        assertEquals(Uri.parse("https://example.com"), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        AppPlatform.emailUs("反馈", "dev@example.com", "你好");
        // The mail intent also arrives wrapped in a chooser.
        Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"dev@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The game's own package counts as installed, which makes it a known target for openApp;
        // an unknown package gives false from both checks.
        assertTrue(AppPlatform.isInstallApp(activity.getPackageName()));
        assertFalse(AppPlatform.isInstallApp("no.such.app"));
        assertFalse(AppPlatform.openApp("no.such.app"));
        assertTrue(AppPlatform.openApp(activity.getPackageName()));
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void packageInfoClipboardAndSimType() {
        assertEquals("1.0", AppPlatform.versionName());
        assertEquals(1, AppPlatform.versionCode());
        assertEquals(35, AppPlatform.getUserApiLevel());
        // The spaces around the text are kept, so copyMgr copies it untrimmed.
        AppPlatform.copyMgr(" 邀请码 ");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(" 邀请码 ", clip.getPrimaryClip().getItemAt(0).getText().toString());

        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Both operator checks read the SIM operator code from TelephonyManager, so changing it on
        // the shadow switches which of the two answers true.
        shadowOf(phone).setSimOperator("46011");
        assertTrue(AppPlatform.isSimTypeChinatele());
        assertFalse(AppPlatform.isSimtypeCMCC());
        shadowOf(phone).setSimOperator("46002");
        assertFalse(AppPlatform.isSimTypeChinatele());
        assertTrue(AppPlatform.isSimtypeCMCC());
    }

    /** Umeng starts once per process, with the first app; pom.xml runs this test in a process of its own. */
    @Test
    public void umengEventsLoggerRecordsTheEvent() throws Exception {
        AppPlatform.umengEventsLogger("level_up", "3");
        controller.pause(); // Umeng writes its events down when the game goes to the background.
        // Only a started SDK also records the game coming to the foreground.
        waitFor(() -> umengEventStored("level_up") && umengEventStored("$$_onUMengEnterForeground"));
    }

    /**
     * Reads Umeng's local event store directly: ua.db in the app's database folder, table __et,
     * with the event id in column __e.
     */
    private boolean umengEventStored(String eventId) {
        File db = activity.getDatabasePath("ua.db");
        // Before the SDK has written anything the file is missing, and the answer is false so that
        // waitFor keeps polling.
        if (!db.exists()) {
            return false;
        }
        // The database is opened read-only and closed together with the cursor on every poll.
        try (SQLiteDatabase ua = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor events = ua.rawQuery("SELECT 1 FROM __et WHERE __e = ?", new String[]{eventId})) {
            return events.moveToFirst();
        } catch (SQLiteException notYetWritten) {
            return false;
        }
    }

    @Test
    public void localNotificationKeepsOneAlarmThatPostsTheNotification() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationUtil.localNotification("体力已满", 60);
        // Scheduling the same message twice leaves one alarm, set by the later call: its trigger
        // lies 120 seconds ahead, so the delay is in seconds and the 60-second alarm is gone.
        NotificationUtil.localNotification("体力已满", 120);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Five seconds of slack covers the time between scheduling and this check.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - ShadowSystem.currentTimeMillis() - 120_000) < 5_000);

        // The alarm's broadcast, as Android hands it to the receiver the manifest registers.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // getReceiverInfo throws NameNotFoundException when the manifest does not declare the
        // alarm's target receiver, so this call checks the registration before the broadcast is
        // delivered by hand.
        activity.getPackageManager().getReceiverInfo(broadcast.getComponent(), 0);
        new NotificationReceiver().onReceive(activity, broadcast);
        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The title is the game's fixed name, the text is the scheduled message, and the small
        // icon is the launcher icon.
        assertEquals("同一个世界", shadowOf(posted).getContentTitle());
        assertEquals("体力已满", shadowOf(posted).getContentText());
        assertEquals(com.pridelio.thesameworld.R.mipmap.ic_launcher, posted.getSmallIcon().getResId());

        // Cancelling also removes the pending alarm, not only posted notifications.
        NotificationUtil.cancelAllNotifications();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void packageUtilLooksUpPackagesApksAndClearsCache() throws Exception {
        String self = activity.getPackageName();
        // PackageUtil gives the same answers as AppPlatform's version, install and open helpers,
        // but openThirdApp starts through the activity, so its intent is read from the activity's
        // shadow.
        assertEquals("1.0", PackageUtil.versionName());
        assertEquals(1, PackageUtil.versionCode());
        assertTrue(PackageUtil.installed(self) && PackageUtil.checkPackInfo(self));
        assertFalse(PackageUtil.installed("no.such.app") || PackageUtil.checkPackInfo("no.such.app"));
        PackageUtil.openThirdApp(self);
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());

        // isExistApk looks for the named file in the external cache directory.
        File temp = new File(activity.getExternalCacheDir(), "game_temp.apk");
        assertFalse(PackageUtil.isExistApk(temp.getName()));
        Files.write(temp.toPath(), new byte[]{1});
        assertTrue(PackageUtil.isExistApk(temp.getName()));
        // Clearing with game removes game_temp.apk from that directory.
        PackageUtil.clearupDownloadCache("game");
        assertFalse(temp.exists());
    }
}
