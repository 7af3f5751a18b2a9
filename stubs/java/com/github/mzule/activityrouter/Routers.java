package com.github.mzule.activityrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ActivityRouter's Routers (com.github.mzule.activityrouter, not served by any registry), written
 * from the app's calls. The routes are read at run time from the @Router annotations of the activities that the
 * app's manifest declares. open takes a route name ("recharge") or a URL whose host and path name the route
 * ("scheme://recharge?x=1", "scheme://host/recharge"); each query parameter goes to the activity as a String extra
 * and the URL as the intent's data.
 */
public class Routers {
    private static Map<String, Class<?>> routes;

    public static boolean open(Context context, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Class<?> target = find(context, uri);
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static Class<?> find(Context context, Uri uri) {
        Map<String, Class<?>> table = routes(context);
        String path = trim(uri.getPath());
        String[] names;
        if (uri.getScheme() == null) {
            names = new String[]{path};
        } else {
            String host = uri.getHost() == null ? "" : uri.getHost();
            names = new String[]{path.length() == 0 ? host : host + "/" + path, host, path};
        }
        for (String name : names) {
            if (table.containsKey(name)) {
                return table.get(name);
            }
        }
        return null;
    }

    private static String trim(String path) {
        if (path == null) {
            return "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static synchronized Map<String, Class<?>> routes(Context context) {
        if (routes == null) {
            Map<String, Class<?>> table = new HashMap<String, Class<?>>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        try {
                            Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                            Router router = cls.getAnnotation(Router.class);
                            if (router != null) {
                                for (String name : router.value()) {
                                    table.put(name, cls);
                                }
                            }
                        } catch (ClassNotFoundException ignored) {
                            // a declared activity that is not in this build has no route
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                return table;
            }
            routes = table;
        }
        return routes;
    }
}
