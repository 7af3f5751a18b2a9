package com.nd.he.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a phone would, for the start runner and the jobs' tests: launches the manifest's
 * launcher activity, follows each activity the app starts, clicks, types, goes back, and describes
 * the screen (visible texts, ids of clickable views).
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Told of each activity as soon as it is shown, before the driver follows what it starts. */
    public Runnable onScreen;

    /** Starts the launcher activity found by the MAIN/LAUNCHER intent, as a phone's home screen does. */
    public Activity launch(Intent extra) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        Intent intent = extra != null ? extra : new Intent(main);
        intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(c);
            c.setup();
            settle(300);
            if (onScreen != null) {
                onScreen.run();
            }
            return follow();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts what the current activity started, and drops finished activities from the top. */
    public Activity follow() {
        for (int guard = 0; guard < 20; guard++) {
            Intent next = null;
            for (int i = stack.size() - 1; i >= 0 && next == null; i--) {
                next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            }
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            if (!dropFinished()) {
                break;
            }
        }
        return current();
    }

    private boolean dropFinished() {
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                stack.remove(i);
                dropped = true;
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).resume();
                }
            }
        }
        return dropped;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given time while background work (network replies) comes back. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock and the real one run on (countdowns, delayed posts, timers), then follows what started. */
    public Activity advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle(millis);
        return follow();
    }

    public View find(String idOrText) {
        View root = current().getWindow().getDecorView();
        int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return findText(root, idOrText);
    }

    protected View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public Activity click(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idOrText + " on " + describe());
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle(300);
        return follow();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no edit text " + id + " on " + describe());
        }
        ((EditText) v).setText(text);
        settle(50);
    }

    public Activity back() {
        current().onBackPressed();
        settle(300);
        return follow();
    }

    /** The screen as text: activity, visible texts, ids of clickable views. */
    public String describe() {
        Activity a = current();
        StringBuilder texts = new StringBuilder();
        StringBuilder clicks = new StringBuilder();
        walk(a.getWindow().getDecorView(), texts, clicks);
        return "== " + a.getClass().getSimpleName() + "\n   texts: " + texts + "\n   clickable: " + clicks;
    }

    protected void walk(View v, StringBuilder texts, StringBuilder clicks) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText && ((EditText) v).getText().length() == 0 ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                texts.append('[').append(t).append("] ");
            }
        }
        if (v.isClickable() && v.getId() != View.NO_ID) {
            try {
                clicks.append(v.getResources().getResourceEntryName(v.getId())).append(' ');
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), texts, clicks);
            }
        }
    }

    /** Draws the current screen into a PNG (needs @GraphicsMode(NATIVE) on the running class). */
    public File screenshot(File dir, String name) throws Exception {
        View root = current().getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        // lay the screen out now: a frame that the app asked for may not have run on the paused clock
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
