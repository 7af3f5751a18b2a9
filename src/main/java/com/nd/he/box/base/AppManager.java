/*
 * Keeps a stack of live activities inside a lazily created singleton, so any code can find the top
 * activity, finish one activity, finish all of one class, finish all but one class, finish
 * everything, or kill the process. Callers push activities in; the finish methods take them out.
 * finishAllActivities resets the stack to null, the next pushActivity creates a new one, and
 * isStackInitialized reports which of these states holds. Class matching uses exact getClass
 * equality, so subclasses never match.
 */
package com.nd.he.box.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */

public class AppManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppManager instance;

    /**
     * Null before the first push and again after finishAllActivities. Most methods return early or
     * return false when it is null.
     */
    private Stack<Activity> activityStack;

    private AppManager() {

    }

    /**
     * 单一实例
     */
    public static AppManager getInstance() {

        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {

        if (activityStack == null) {
            activityStack = new Stack();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {

        Activity activity = null;
        if (activityStack != null && !activityStack.isEmpty()) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishTopActivity() {

        // Precondition: at least one activity must have been pushed. lastElement throws on an
        // empty Stack, and a null stack throws NullPointerException.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {

        if (activityStack == null || activityStack.size() == 0) {
            return;
        }
        if (activity != null) {
            // The activity is removed from the stack before finish is called. Stack.remove drops
            // only the first entry equal to the argument.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public boolean isOnlyActivity(Activity activity) {

        // The result is true only when the stack exists, holds exactly one entry, and that entry
        // is this activity. For example, [A] with A gives true, [A, B] gives false, and an empty
        // or null stack gives false.
        boolean isSole = true;

        if (activityStack == null) {
            isSole = false;
        }

        if (activityStack != null && !activityStack.isEmpty() && activity != activityStack.firstElement()) {
            isSole = false;
        }

        if (activityStack != null && activityStack.size() != 1) {
            isSole = false;
        }
        return isSole;
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOfClass(Class<?> runningClass) {

        if (activityStack == null || activityStack.size() == 0) {
            return;
        }

        // iterate over a copy, finishActivity removes from the stack
        Iterator<Activity> it = new ArrayList<>(activityStack).iterator();
        Activity activity;
        while (it.hasNext()) {
            activity = it.next();

            if (!activity.getClass().equals(runningClass)) {
                continue;
            }

            finishActivity(activity);
        }
    }

    /**
     * 结束所有Activity，除了指定类的
     */
    public void finishOtherActivities(Class<?> runningClass) {

        if (activityStack == null) {
            return;
        }

        // iterate over a copy, the loop removes from the stack
        Iterator<Activity> it = new ArrayList<>(activityStack).iterator();
        Activity activity;
        while (it.hasNext()) {
            activity = it.next();
            // Activities of runningClass are kept. Activities already finishing are skipped, so
            // they are neither finished again nor removed and stay in the stack.
            if (!activity.getClass().equals(runningClass)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                    activityStack.remove(activity);
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {

        if (activityStack == null || activityStack.size() == 0) {
            return;
        }

        // Every non-null entry is finished. The stack is then cleared and dropped, so later pushes
        // start a fresh one.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
        activityStack = null;
    }

    /**
     * 应用程序退出
     */
    public void exitApp(Context context) {

        try {
            finishAllActivities();

            // Kills this process right after the finish calls. Any exception along the way is only
            // printed.
            android.os.Process.killProcess(android.os.Process.myPid());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasActivityOfClass(Class<?> runningClass) {

        if (activityStack == null) {
            return false;
        }

        // Iterates the live stack rather than a copy, because this method only reads.
        Iterator<Activity> it = activityStack.iterator();
        Activity activity;
        while (it.hasNext()) {
            activity = it.next();
            if (activity.getClass().equals(runningClass)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isStackInitialized() {
        return activityStack != null;
    }
}
