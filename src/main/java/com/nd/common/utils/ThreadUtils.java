/*
 * Routes work between threads. runOnUiThread and postDelayed hand runnables to a lazily created
 * main-looper Handler, while runOnSubThread moves work off the main thread onto a shared cached
 * pool. Both lazy fields use double-checked locking on the class.
 */
package com.nd.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

  private static volatile ExecutorService mThreadPool;
  private static volatile Handler uiHandler;
  private static Thread uiThread;

  private static boolean isMainThread() {
      Thread currentThread = Thread.currentThread();
      if (uiThread == null) {
          uiThread = Looper.getMainLooper().getThread();
      }
      return currentThread == uiThread;
  }
  
  /**
   * Also treats any thread whose thread group name contains "main" as the main thread, so work
   * from such threads goes to the pool.
   */
  private static boolean isMainThreadOrWebThread() {
    Thread currentThread = Thread.currentThread();
    if (uiThread == null) {
        uiThread = Looper.getMainLooper().getThread();
    }
    return (currentThread == uiThread || currentThread.getThreadGroup().getName().contains("main"));
  }

  public static void runOnUiThread(Runnable runnable) {
      if (isMainThread()) {
          // Already on the main thread, so it runs synchronously before this call returns instead
          // of being queued.
          runnable.run();
      } else {
          if (uiHandler == null) {
              synchronized (ThreadUtils.class) {
                  if (uiHandler == null) {
                      uiHandler = new Handler(Looper.getMainLooper());
                  }
              }
          }
          uiHandler.post(runnable);
      }
  }
  
  public static void postDelayed(Runnable runnable, long delayMillis) {
    if (uiHandler == null) {
        synchronized (ThreadUtils.class) {
            if (uiHandler == null) {
                uiHandler = new Handler(Looper.getMainLooper());
            }
        }
    }
    uiHandler.postDelayed(runnable, delayMillis);
  }
  
  public static void runOnSubThread(Runnable runnable) {
    if(isMainThreadOrWebThread()) {
      if (mThreadPool == null) {
        synchronized (ThreadUtils.class) {
            if (mThreadPool == null) {
                mThreadPool = Executors.newCachedThreadPool();
            }
        }
      }
      mThreadPool.execute(runnable);
    } else {
      // Off the main thread, the runnable runs inline and blocks the caller until it finishes.
      runnable.run();
    }
  }

}
