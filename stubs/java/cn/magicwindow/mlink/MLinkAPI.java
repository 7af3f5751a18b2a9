package cn.magicwindow.mlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for MagicWindow's deep-link router (cn.magicwindow, an outside service that no registry serves),
 * written from the app's calls. registerWithAnnotation reads the @MLinkRouter keys and the @MLinkDefaultRouter of
 * the activities that the app's manifest declares. router opens the activity registered for the link's key (its
 * first path segment, else its host), or the default one, with each query parameter as a String extra and the
 * link as the intent's data. checkYYB asks the outside service for a link waiting for this install; there is none
 * here, so it answers onFailed.
 */
public class MLinkAPI {
    private static final Map<String, Class<?>> routers = new HashMap<String, Class<?>>();
    private static Class<?> defaultRouter;

    private final Context context;

    public MLinkAPI(Context context) {
        this.context = context;
    }

    public void registerWithAnnotation(Context context) {
        synchronized (routers) {
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activities == null) {
                    return;
                }
                for (ActivityInfo info : activities) {
                    try {
                        Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                        MLinkRouter router = cls.getAnnotation(MLinkRouter.class);
                        if (router != null) {
                            for (String key : router.keys()) {
                                routers.put(key, cls);
                            }
                        }
                        if (cls.isAnnotationPresent(MLinkDefaultRouter.class)) {
                            defaultRouter = cls;
                        }
                    } catch (ClassNotFoundException ignored) {
                        // a declared activity that is not in this build registers nothing
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // no package info: nothing to register
            }
        }
    }

    public void router(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        Class<?> target;
        synchronized (routers) {
            List<String> segments = uri.getPathSegments();
            target = segments.isEmpty() ? null : routers.get(segments.get(0));
            if (target == null && uri.getHost() != null) {
                target = routers.get(uri.getHost());
            }
            if (target == null) {
                target = defaultRouter;
            }
        }
        if (target == null) {
            return;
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
    }

    public void checkYYB(Context context, YYBCallback callback) {
        if (callback != null) {
            callback.onFailed(context);
        }
    }
}
