/*
 * Forwards SDK events to an analytics library through reflection, naming its classes and methods
 * as strings so no compile-time reference to them is needed. Every public method does nothing
 * unless ConstantParam.isNeedAnalytics is true. init builds the library's config object by class
 * name and then calls its static init. The other methods call static methods of
 * com.nd.analytics.sdk.NdAnalytics by name, with explicit parameter type arrays that must match
 * that class's signatures. Each event carries an extra JSON string from getLoginExtra holding the
 * logged-in user's details. registerEvent also sends a custom register-success event tagged with
 * the sign-up source.
 */
package com.nd.commplatform.analy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.util.ReflectUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
  private static final String ANALYTIC_CLASS_NAME = "com.nd.analytics.sdk.NdAnalytics";

    public static void init(Context ctx, boolean isSandbox) {
        if (ConstantParam.isNeedAnalytics) {
            // If construction yields null, init stops before any setter or init call is made.
            Object config = ReflectUtils.constructReflectObject("com.nd.analytics.sdk.config.AnalyConfig",null);
            if (null == config) {
               return;
            }
            // The environment goes in as an int: SANDBOX (2) when isSandbox is true, PRODUCT (0)
            // otherwise.
            ReflectUtils.callReflectMethod(config, "setEnv",new Class<?>[] { int.class }, isSandbox ? Event.RunEvn.SANDBOX : Event.RunEvn.PRODUCT);
            ReflectUtils.callReflectMethod(config, "setExternalSdkVersion",new Class<?>[] {String.class}, ConstantParam.sdkVersion);
            // The parameter type is taken from config.getClass(), so the method lookup matches the
            // runtime config class.
            ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "init",new Class<?>[] { Context.class,config.getClass() }, ctx,config);
        }
    }

   public static void loginEvent(Context ctx, String userName, String comment) {
       if (ConstantParam.isNeedAnalytics) {
           ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "loginEvent", new Class<?>[] {
               Context.class ,String.class,String.class,String.class},ctx,userName,comment,getLoginExtra(null));
       }
   }

    public static void registerEvent(Context ctx, String userName,
                                     int channel, String comment) {
        if (ConstantParam.isNeedAnalytics) {
            ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "registerEvent", new Class<?>[] {
                    Context.class ,String.class,int.class,String.class,String.class},
                    ctx,userName,channel,comment,getLoginExtra(null));
            //new 注册事件
            String source = "";
            // Channels outside these five cases leave source empty, which gives params
            // {"source":""}.
            switch (channel) {
            case ConstantParam.LOGIN_PLATFORM_99ACCOUNT:
                source = "account";
                break;
            case ConstantParam.LOGIN_BY_PHONE:
                source = "phone";
                break;
            case ConstantParam.THIRD_PLATFORM_QQ:
                source = "qq";
                break;
            case ConstantParam.THIRD_PLATFORM_WX:
                source = "wechat";
                break;
            case ConstantParam.THIRD_PLATFORM_WB:
                source = "weibo";
                break;
            }
            // For example, channel THIRD_PLATFORM_WX gives params {"source":"wechat"}, which
            // customEvent then merges with the login fields.
            AnalyticsHelper.customEvent(ctx, Event.EventCode.EVENT_CODE_NDSDK_REGISTER_SUCCESS, Event.EventName.EVENT_NAME_NDSDK_REGISTER_SUCCESS, "{\"source\":\"" + source + "\"}", Event.Category.REGISTER_FINISH);
        }
    }

    public static void pageViewStart(Context ctx, String pageName, String type) {
        if (ConstantParam.isNeedAnalytics) {
                Log.d("AnalyticsHelp", "pageViewStart");
            ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "pageViewStart", new Class<?>[] {
                 Context.class ,String.class,String.class,String.class},ctx,pageName,type,getLoginExtra(null));
        }
    }

    public static void pageViewEnd(Context ctx, String pageName, String type) {
        if (ConstantParam.isNeedAnalytics) {
            Log.d("AnalyticsHelp", "pageViewEnd");
            ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "pageViewEnd", new Class<?>[]{
                Context.class, String.class, String.class, String.class}, ctx, pageName, type, getLoginExtra(null));
        }
    }

   public static void purchaseEvent(Context ctx, String orderId,
       String productId, String value, String currencyType, String comment) {
       if (ConstantParam.isNeedAnalytics) {
           ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "purchaseEvent", new Class<?>[] {
            Context.class ,String.class,String.class,String.class,String.class,String.class,String.class}
            ,ctx,orderId,productId,value,currencyType,comment,getLoginExtra(null));
       }
   }

    public static void customEvent(Context ctx, String eventId,
                                         String eventName, String eventParams, String category) {
        if (ConstantParam.isNeedAnalytics) {
            // The library method is named customiseEvent. Here the caller's params themselves pass
            // through getLoginExtra, so the login fields are merged into them instead of being
            // sent as a separate argument.
            ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "customiseEvent", new Class<?>[] {
                    Context.class ,String.class,String.class,String.class,String.class}
                    ,ctx,eventId,eventName,getLoginExtra(eventParams),category);
        }
    }

    public static void exceptionEvent(Context ctx, Throwable e,
                                      String category) {
        if (ConstantParam.isNeedAnalytics) {
            // The error type is fixed at Event.ErrorType.EXCEPTION (2).
            ReflectUtils.callStaticReflectMethod(ANALYTIC_CLASS_NAME, "exceptionEvent", new Class<?>[] {
                    Context.class ,Throwable.class,int.class,String.class,String.class}
                    ,ctx,e,Event.ErrorType.EXCEPTION,category,getLoginExtra(null));
        }
    }

   /**
    * When a user is logged in, parses extraData as a JSON object and adds userId, userName when it
    * is non-empty, and isGuest as 1 or 0. When no one is logged in, returns extraData unchanged,
    * which may be null.
    */
   private static String getLoginExtra(String extraData) {
       if (NdCommplatform.getInstance().isLogined()) {
           try {
               JSONObject extra;
               try {
                   // Null or non-object input makes this throw; the fallback then starts from an
                   // empty object, dropping that input.
                   extra = new JSONObject(extraData);
               } catch (Exception e) {
                   extra = new JSONObject();
               }
               extra.put("userId", NdCommplatform.getInstance().getLoginUin());
               String userName = NdCommplatformSdk.getInstance().getLoginAccount();
               if (!TextUtils.isEmpty(userName)) {
                   extra.put("userName", userName);
               }
               extra.put("isGuest", NdCommplatform.getInstance().isGuest() ? 1 : 0);
               return extra.toString();
           } catch (JSONException e1) {
           }
       }
       // Reached when no one is logged in or when a put threw JSONException, and returns the input
       // as given.
       return extraData;
   }
}
