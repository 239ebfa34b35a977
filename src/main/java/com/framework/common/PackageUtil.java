/*
 * Package and file queries made through AppActivity's activity or context. Lookups that throw
 * NameNotFoundException become fallback results: an empty string for versionName, -1 for
 * versionCode and false for installed and checkPackInfo. The file helpers build paths under the
 * app's external cache directory.
 */
package com.framework.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import org.cocos2dx.cpp.AppActivity;

public class PackageUtil {
    public static String packageName() {
        return AppActivity.getActivity().getPackageName();
    }

    public static String versionName() {
        try {
            // Looks up this app's own package, so the catch is reached only if that lookup fails.
            return AppActivity.getActivity().getPackageManager().getPackageInfo(PackageUtil.packageName(), 0).versionName;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int versionCode() {
        try {
            return AppActivity.getActivity().getPackageManager().getPackageInfo(PackageUtil.packageName(), 0).versionCode;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Does the same lookup as checkPackInfo but also prints whether the package was found. A
     * missing package also prints a stack trace.
     */
    public static boolean installed(final String packname) {
        PackageInfo info = null;
        try {
            info = AppActivity.getActivity().getPackageManager().getPackageInfo(packname, 0);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(info == null) {
            System.out.println("app " + packname + " not installed");
            return false;
        }
        System.out.println("app " + packname + " installed");
        return true;
    }

    public static boolean isExistApk(final String name) {
        // The path is the external cache directory plus a separator and the name; for "game.apk"
        // it ends in "/game.apk". Only existence is checked, not whether the file is an APK.
        final String pathString = AppActivity.getActivity().getExternalCacheDir().getAbsolutePath() + File.separatorChar + name;
        File pathFile = new File(pathString);
        if(!pathFile.exists()) {
            return false;
        }
        return true;
    }

    public static String getGamePackageName() {
        return AppActivity.getActivity().getPackageName();
    }

    public static void openThirdApp(String packageName) {
        PackageManager manager = AppActivity.getContext().getPackageManager();
        // Nothing is started when the package is not installed.
        if(checkPackInfo(packageName)) {
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            AppActivity.getActivity().startActivity(intent);
        }
    }

    public static void clearupDownloadCache(String packageName) {
        // The file name is the package name with "_temp.apk" appended; for "com.example.game" it
        // becomes "com.example.game_temp.apk".
        String filePath = AppActivity.getContext().getExternalCacheDir().getAbsolutePath() + File.separatorChar + packageName + "_temp.apk";
        Common.deleteFile(filePath);
    }

    public static boolean checkPackInfo(String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppActivity.getContext().getPackageManager().getPackageInfo(packName, 0);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static String getObbUzipFile() {
        // Returns an empty string in every case.
        return "";
    }
}
