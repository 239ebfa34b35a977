/*
 * Downloads an APK over HTTP into the app's external cache directory on a background thread, then
 * opens the system installer. downloadApk shows a horizontal progress dialog in whole megabytes
 * with a cancel button. downloadPridelioGameApk shows no dialog and sends percent progress to
 * native code on the GL thread. Both share the static isPause flag, which HttpConnectionUtil polls
 * through isPauseDown to stop its read loop. Cancel sets the flag, and both success and error
 * reset it, so downloads running at the same time share one cancel state.
 */
package com.pridelio.download;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.framework.common.Common;

import java.io.File;

import org.cocos2dx.cpp.AppActivity;

public class DownloadManger {
    /**
     * volatile because the cancel button writes it on the UI thread while the download thread
     * reads it.
     */
    public static volatile boolean isPause = false;
    public static void downloadApk(final String url,  int apkVersionCode) {

        final String downloadPathString =  AppActivity.getContext().getExternalCacheDir().getAbsolutePath();
        // Used as the base file name; HttpConnectionUtil appends "_temp.apk" while writing and
        // ".apk" after the rename.
        final String apkFileName =  AppActivity.getContext().getPackageName();
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                final ProgressDialog progressDialog = new ProgressDialog(AppActivity.getContext());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String filePath = downloadPathString + File.separatorChar + apkFileName ;
                                Common.deleteFile(filePath);

                                // The read loop stops at its next chunk and reports onError, which
                                // closes the dialog and clears the flag again.
                                isPause = true;
                            }
                        });

                // Values are whole megabytes, so a 700 KB file shows as 0 M/0 M.
                progressDialog.setProgressNumberFormat("%1d M/%2d M");

                progressDialog.setProgress(0);

                AppActivity.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.show();
                    }
                });

                // The network transfer must run off the UI thread, so it gets its own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        HttpConnectionUtil.downloadFile(url, downloadPathString, apkFileName, new DownCallback() {

                            @Override
                            public void onSuccess(final File file, final String packageName) {
                                closeProgressDialog(progressDialog);
                                // packageName is fileName plus ".apk", as passed by
                                // HttpConnectionUtil, so installApk finds the renamed file.
                                installApk(packageName);
                                isPause = false;
                            }

                            @Override
                            public void onProgress(long length, long count, final String packageName) {
                                // Integer division truncates, for example 15,728,640 bytes becomes
                                // 15. An unknown content length of -1 becomes 0.
                                final int lengthM = (int)(length / 1024 / 1024);
                                final int countM =   (int)(count / 1024 / 1024);

                                updateProgress(progressDialog, countM, lengthM);
                            }

                            @Override
                            public void onError(String e) {
                                closeProgressDialog(progressDialog);
                                isPause = false;
                            }
                            @Override
                            public boolean isPauseDown(){
                                  return isPause;
                            }
                        });
                    }
                }).start();


           }
        });

    }

    /**
     * The dialog can only be touched on the UI thread, while progress callbacks arrive on the
     * download thread.
     */
    private static void updateProgress(final ProgressDialog dialog,final int progressM,final int maxM){
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.setProgress(progressM);
                dialog.setMax(maxM);
            }
        });
    }

    private static void closeProgressDialog(final ProgressDialog dialog){
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check makes a second close harmless, for example after the cancel button has
                // already dismissed the dialog.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }
    public static void installApk(final String packageName){
        // The name must include the extension, because it is joined directly onto the cache
        // directory path.
        final String  filePath =  AppActivity.getContext().getExternalCacheDir().getAbsolutePath() + File.separatorChar + packageName;
        final File file = new File(filePath);
           AppActivity.getActivity().runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   if(null != file && file.exists()){
                       Intent install = new Intent();
                       // Needed because the caller may not be running in the foreground task.
                       install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       install.setAction(Intent.ACTION_VIEW);
                       install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                       AppActivity.getActivity().startActivity(install);
                   }
               }
           });

    }

    /**
     * apkName is the base name without an extension. Progress goes to native code instead of a
     * dialog.
     */
    public static void downloadPridelioGameApk(final String url, final String  apkName, final boolean isShowLoad) {
        final String downloadPathString =  AppActivity.getContext().getExternalCacheDir().getAbsolutePath();

        AppActivity.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            HttpConnectionUtil.downloadFile(url, downloadPathString, apkName, new DownCallback() {

                                @Override
                                public void onSuccess(final File file, final String packageName) {
                                    installApk(packageName);
                                    isPause = false;
                                }

                                @Override
                                public void onProgress(long length, long count, final String packageName) {
                                    final int lengthM = (int)(length / 1024 / 1024);
                                    // The multiplication is done in long, so for 5,242,880 of
                                    // 20,971,520 bytes the result is 524,288,000 / 20,971,520 =
                                    // 25.
                                    final int progress = (int)((count * 100) / length);
                                    // 进度回调到游戏线程
                                    AppActivity.getActivity().runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Receives the percent, the total size in whole
                                            // megabytes, and the base file name without ".apk".
                                            nativeUpdateProgress(progress, lengthM, packageName);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String e) {
                                    // Error and cancel are not reported to native code. Only the
                                    // shared flag is cleared.
                                    isPause = false;
                                }
                                @Override
                                public boolean isPauseDown(){
                                    return isPause;
                                }
                            });
                        }
                    }).start();


                }
            }
        );

    }

    /**
     * Implemented in the game's native library.
     */
    public static native void nativeUpdateProgress(int progress, int totalSize, String packageName);
}
