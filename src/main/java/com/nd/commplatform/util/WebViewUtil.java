/*
 * Display helpers for dialogs that embed a web view. One switches a view to software rendering;
 * the other computes a pixel size for the web view from the screen orientation, dimension
 * resources and the dialog type.
 */
package com.nd.commplatform.util;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.nd.commplatform.mvp.view.HelpCenterDialog;
import com.nd.commplatform.r.Res;

public class WebViewUtil {
    
    /**
     * 将View切换为软件绘制层
     * 
     * @param webView
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setLayerType(View webView) {
        // A software layer draws the view on the CPU into a bitmap instead of using hardware
        // acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    
    /**
     * webView的高度
     * @param dialog
     */
    public static int getWebViewHeight(Dialog dialog) {
        
        Context context = dialog.getContext();
        Resources resources = context.getResources();
        
        // Stays 0 when the orientation is neither landscape nor portrait, so only the padding
        // subtraction below applies and the result goes below zero for any positive padding.
        int dialogWidth = 0;
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
            // In landscape the size is capped at the screen height in pixels; for example, a
            // 720-pixel-tall screen with an 800-pixel landscape width resource gives 720.
            wm.getDefaultDisplay().getMetrics(dm);
            // 横屏时，屏幕的高度
            dialogWidth = dm.heightPixels;

            int w = resources.getDimensionPixelSize(Res.dimen.nd_dialog_land_width);

            if (w > dialogWidth) {
                w = dialogWidth;
            }

            dialogWidth = w;
        } else if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            dialogWidth = resources.getDimensionPixelSize(Res.dimen.nd_dialog_port_width);
        }
        
        
        // Help center dialogs subtract twice the nd_10 dimension, all others twice the dialog
        // padding; for example, 720 minus 2 × 20 gives 680.
        if(dialog instanceof HelpCenterDialog){
            dialogWidth -= resources.getDimensionPixelSize(Res.dimen.nd_10) * 2;
        }else{
            // webview 要与Dialog之间有一定的距离, 且webview不能超过dialog大小
            dialogWidth -= resources.getDimensionPixelSize(Res.dimen.nd_dialog_padding) * 2;
        }
        
        return dialogWidth;
    }
}
