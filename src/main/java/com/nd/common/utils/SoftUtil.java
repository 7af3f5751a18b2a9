/*
 * Builds a comma-separated list of installed package names. It returns either every package
 * outside a fixed ignore list, or only the packages under /data/ that have a launcher activity and
 * are not this app itself.
 */
package com.nd.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SoftUtil {
  // 修改启动器
  public static final int MODIFY_LAUNCHER_CODE = 38;

  /**
   * Package names dropped from the result when ignoreSys is true. They are matched by exact string
   * equality, so an entry such as com.android.providers.media does not cover other packages with
   * the same prefix.
   */
  private static String[] IGNORE_PACKAGES = new String[] {
          "com.android.soundrecorder",
          "com.android.sdksetup",
          "com.android.launcher",
          "com.android.defcontainer",
          "com.android.quicksearchbox",
          "com.android.contacts",
          "com.android.inputmethod.latin",
          "com.android.phone",
          "com.android.calculator2",
          "com.android.htmlviewer",
          "com.android.browser",
          "com.android.customlocale",
          "com.android.music",
          "com.android.netspeed",
          "com.example.android.livecubes",
          "com.android.providers.downloads.ui",
          "com.android.providers.userdictionary",
          "com.android.inputmethod.pinyin",
          "android.tts",
          "com.android.mms",
          "com.android.providers.media",
          "com.android.certinstaller",
          "com.example.android.apis",
          "com.android.fallback",
          "com.android.gesture.builder",
          "com.android.gallery",
          "com.android.settings",
          "com.android.providers.contacts",
          "com.android.protips",
          "com.android.providers.applications",
          "com.android.providers.drm",
          "com.example.android.softkeyboard",
          "com.android.systemui",
          "com.android.term",
          "com.android.wallpaper.livepicker",
          "com.android.speechrecorder",
          "com.android.development",
          "com.android.packageinstaller",
          "com.android.providers.telephony",
          "com.android.providers.subscribedfeeds",
          "com.android.camera",
          "com.svox.pico",
          "jp.co.omronsoft.openwnn",
          "com.android.email",
          "com.android.deskclock",
          "com.android.spare_parts",
          "com.android.providers.settings",
          "com.android.providers.downloads",
          "com.android.server.vpn"
  };

  public static String getInstallSoftData(Context ctx, boolean ignoreSys) {
    PackageManager pm = ctx.getPackageManager();
    List<PackageInfo> packages = null;

    try {
      // Any exception from the package query is swallowed, which leaves packages null so the
      // method returns an empty string.
      packages = Collections.synchronizedList(pm.getInstalledPackages(0));
    } catch (Exception e) {
      // 忽略异常，返回空结果
    }

    List<PackageInfo> appPackages = Collections.synchronizedList(new ArrayList<PackageInfo>());

    if (packages == null) {
      return "";
    }

    if (ignoreSys) {
      List<String> ignorePkgList = Arrays.asList(IGNORE_PACKAGES);
      for (PackageInfo i : packages) {
        // Exact name match; every package not listed, including third-party apps, is kept.
        if (!(ignorePkgList.contains(i.packageName))) {
          appPackages.add(i);
        }
      }
    } else {
      // 判断系统/非系统应用
      String curPkgName = ctx.getPackageName();

      Intent intent = new Intent(Intent.ACTION_MAIN, null);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      // Finds every activity that answers MAIN with the LAUNCHER category, which is what decides
      // that a package counts as a launchable app below.
      List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

      for (PackageInfo i : packages) {
        // Only packages whose source dir starts with /data/ are considered, and the calling app's
        // own package is skipped.
        if (i.applicationInfo.sourceDir.startsWith("/data/") && !curPkgName.equals(i.packageName)) {
          // The package is added only if some launcher activity belongs to it; the contains check
          // keeps an app with several launcher activities from appearing twice.
          for (ResolveInfo ri : apps) {
            if (ri.activityInfo.applicationInfo.packageName.equals(i.applicationInfo.packageName)) {
              if (!appPackages.contains(i)) {
                appPackages.add(i);
              }
            }
          }
        }
      }
    }

    // Each name is prefixed with a comma, so the leading one is stripped: packages a and b give
    // ",a,b" and then "a,b".
    if (appPackages != null && !appPackages.isEmpty()) {
      StringBuffer softBf = new StringBuffer();
      for (PackageInfo pf : appPackages) {
        softBf.append(",");
        softBf.append(pf.applicationInfo.packageName);
      }
      if (softBf.toString().startsWith(",")) {
        return softBf.toString().substring(1);
      }

      return softBf.toString();
    }
    return "";
  }
}
