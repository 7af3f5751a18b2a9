package com.nd.he.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.he.box.stub.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Drives the app as a phone would, for the start runner and the jobs' tests: launches the manifest's
 * launcher activity, follows each activity the app starts, clicks, types, goes back, and describes
 * the screen (visible texts, ids of clickable views, toasts). Clicks, typing and back reach the top
 * window: a dialog or popup shown over the activity.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Bitmap frame;
    private int toastsSeen;

    /** Told of each activity as soon as it is shown, before the driver follows what it starts. */
    public Runnable onScreen;

    /** The phone's gallery (MediaStore images): the pictures of stubs/server/files, for the image pickers. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            File[] photos = new File("stubs/server/files").listFiles((dir, name) -> name.endsWith(".png"));
            for (int i = 0; photos != null && i < photos.length; i++) {
                c.addRow(new Object[]{i + 1, photos[i].getAbsolutePath()});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the launcher activity found by the MAIN/LAUNCHER intent, as a phone's home screen does. */
    public Activity launch(Intent extra) {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // the phone's user allows what the manifest asks for
        try {
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked != null ? asked : new String[0]);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
                Activity done = c.get();
                c.pause().stop().destroy();
                stack.remove(i);
                if (i > 0) {
                    try {
                        // what it finished with goes back to the activity that started it for a result
                        shadowOf(stack.get(i - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without asking for a result
                    }
                }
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
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            // draw a frame, as the screen would: scrolls and drawer slides move on in computeScroll()
            for (View root : windows()) {
                if (frame == null) {
                    frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
        settle(millis);
        return follow();
    }

    /** The view of that id or text in the top window that holds one (a dialog over the activity first). */
    public View find(String idOrText) {
        int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = id != 0 ? findId(windows.get(i), id) : null;
            if (v == null) {
                v = findText(windows.get(i), idOrText);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The current activity's window, then the dialogs and popups over it, bottom to top. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        out.add(current().getWindow().getDecorView());
        // a dialog's window carries the activity's token, a popup's the activity window's
        IBinder app = current().getWindow().getAttributes().token;
        IBinder win = out.get(0).getWindowToken();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (!out.contains(root) && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()
                    && token != null && (token == app || token == win)) {
                out.add(root);
            }
        }
        return out;
    }

    /** The view of that id, one in sight first, then a shown one: a layout may hold a hidden one of the same id before it, a pager one on a page beside it. */
    protected View findId(View root, int id) {
        View v = findShown(root, shown -> shown.getId() == id && shown.getGlobalVisibleRect(new Rect()));
        v = v != null ? v : findShown(root, shown -> shown.getId() == id);
        return v != null ? v : root.findViewById(id);
    }

    /** The view of that text or image description, one in sight first, then a shown one. */
    protected View findText(View root, String text) {
        Predicate<View> match = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) || text.equals(v.getContentDescription());
        View v = findShown(root, match.and(shown -> shown.getGlobalVisibleRect(new Rect())));
        return v != null ? v : findShown(root, match);
    }

    /** The first shown view, depth first, that matches. */
    private View findShown(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The view, brought into sight as a user's swipe would (its scrolling parents scroll to it); refused when it still is off the screen. */
    protected View reach(String idOrText) {
        View v = find(idOrText);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idOrText + " on " + describe());
        }
        // the screen as last laid out, as a phone draws it between a user's touches
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        // a view in a hidden parent keeps its rectangle, but no finger can touch it
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            throw new IllegalArgumentException("view " + idOrText + " is not on the screen of " + describe());
        }
        return v;
    }

    public Activity click(String idOrText) {
        View v = reach(idOrText);
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            // a row or cell of a list or grid: the list's item click
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        settle(300);
        return follow();
    }

    /** Drags a finger leftward across the view, from near its right edge to near its left, through its window as a touch comes. */
    public Activity swipe(String idOrText) {
        View v = reach(idOrText);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f, from = at[0] + v.getWidth() * 0.9f, to = at[0] + v.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        settle(300);
        return follow();
    }

    public void type(String id, String text) {
        editText(id).setText(text);
        settle(50);
    }

    /**
     * Presses the keyboard's action key for that field, the one the keyboard shows: the action that the field's
     * EditorInfo asks for (search, go, next, done...), or Enter where the field asks for no action.
     */
    public Activity enter(String id) {
        EditText field = editText(id);
        EditorInfo info = new EditorInfo();
        field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            field.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        settle(300);
        return follow();
    }

    private EditText editText(String id) {
        View v = reach(id);
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof EditText) {
            v = ((ViewGroup) v).getChildAt(0); // a box of code cells takes what is typed in its first
        }
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no edit text " + id + " on " + describe());
        }
        return (EditText) v;
    }

    /** The code that the stand-ins last sent by SMS to this phone, as its user reads the message (it may come late). */
    public String smsCode(String phone) {
        for (int i = 0; i < 50 && sentCode(phone) == null; i++) {
            settle(100);
        }
        return sentCode(phone);
    }

    protected String sentCode(String phone) {
        return StubServers.lastSmsCode(phone);
    }

    /** Something covers the top activity a while, such as a call: it pauses, then resumes. */
    public void cover(Runnable meanwhile) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause();
        meanwhile.run();
        top.resume();
        settle(100);
    }

    /** Sends the back key to the top window, as a phone does: the activity's own when nothing is over it. */
    public Activity back() {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(300);
        return follow();
    }

    /** The screen as text: activity, visible texts, ids of clickable views, each window over it, toasts shown since. */
    public String describe() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName());
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            StringBuilder texts = new StringBuilder();
            StringBuilder clicks = new StringBuilder();
            walk(windows.get(i), texts, clicks);
            out.append(i == 0 ? "" : "\n   -- window over it").append("\n   texts: ").append(texts).append("\n   clickable: ").append(clicks);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            StringBuilder texts = new StringBuilder();
            if (t.getView() != null) {
                walk(t.getView(), texts, new StringBuilder());
            } else {
                texts.append('[').append((Object) ReflectionHelpers.getField(Shadow.extract(t), "text")).append(']');
            }
            out.append("\n   toast: ").append(texts);
        }
        return out.toString();
    }

    protected void walk(View v, StringBuilder texts, StringBuilder clicks) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            texts.append("[web ").append(shadowOf((WebView) v).getLastLoadedUrl()).append("] ");
        }
        if (!(v instanceof TextView) && v.getContentDescription() != null) {
            texts.append('[').append(v.getContentDescription()).append("] ");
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
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // dialogs and popups over the activity: dimmed behind, centred as a phone shows a dialog
        for (View over : windows().subList(1, windows().size())) {
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            if (over.getWidth() == 0) {
                over.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                over.layout(0, 0, over.getMeasuredWidth(), over.getMeasuredHeight());
            }
            canvas.save();
            canvas.translate((w - over.getWidth()) / 2f, (h - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
