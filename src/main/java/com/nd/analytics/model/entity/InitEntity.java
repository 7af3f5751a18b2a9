/*
 * Builds the payload of the initialisation report: app identity and signature, channel, device
 * hardware and identifiers, the installed app list, network, locale and time zone. Many of these
 * lookups read the context set through setContext.
 */
package com.nd.analytics.model.entity;

import android.content.Context;

import com.nd.analytics.constant.ConstantParam;
import com.nd.common.utils.NetUtils;
import com.nd.common.utils.SoftUtil;
import com.nd.common.utils.device.DeviceUtils;
import com.nd.common.utils.device.NetworkUtils;
import com.nd.common.utils.device.TelephoneUtil;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class InitEntity extends BaseSingleEntity implements BaseEntity.ContextNecessary {
    private Context context;
    private String deviceType;

    /**
     * Must be called before toJson or signing, as many lookups in addData take this context.
     */
    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    protected void addData(Map<String, Object> map) {
        // Overwrites the appId the base map already put in, using ConstantParam.app_id.
        map.put("appId", ConstantParam.app_id);  //项目唯一标识
        map.put("appVersion", TelephoneUtil.getVersionName(context));//应用版本
        map.put("appVersionCode", TelephoneUtil.getVersionCode(context));//应用版本号
        map.put("appPackageName", TelephoneUtil.getPackageName(context));//安装包名
        map.put("appPackageSign", TelephoneUtil.signHashKey(context));
        map.put("sdkVersion", "1.1.0");//SDK版本
        map.put("channel", ConstantParam.channel); //渠道
        map.put("deviceType", deviceType); //设备类型
        map.put("idfa", "19debdfe-66b8-4237-94ef-4e2ed5f313eb"); //广告标识符
        map.put("imei", DeviceUtils.getUniqueDeviceId(context)); // 国际移动设备唯一标识码
        map.put("mac", NetworkUtils.getMac(context)); //设备MAC地址
        map.put("imsi", DeviceUtils.getIMSI(context)); //国际移动用户识别码

        map.put("resolution", DeviceUtils.getScreenResolution(context)); //分辨率
        map.put("cpu", DeviceUtils.getCpuAbis()); //cpu 架构

        map.put("appList", SoftUtil.getInstallSoftData(context, false)); //软件安装列表

        map.put("deviceBrand", DeviceUtils.getBrand()); //设备品牌
        map.put("deviceModel", DeviceUtils.getDeviceMode()); //设备型号
        map.put("deviceName", DeviceUtils.getDeviceName()); //设备名称
        map.put("deviceBoard", DeviceUtils.deviceBoard()); //设备主板
        map.put("deviceManufacturer", DeviceUtils.getManufacturer()); //设备制造商
        map.put("firmwareVersion", DeviceUtils.getFirmwareVersion()); //固件版本

        map.put("systemName", "Android"); //操作系统
        map.put("systemVersion", DeviceUtils.getSystemVersion()); //操作系统版本

        map.put("clientIp", NetworkUtils.getClientIp(context)); //IP
        map.put("country", Locale.getDefault().getCountry()); //国家
        map.put("carrier", NetUtils.getOperatorName(context)); //运营商
        map.put("networkMode", NetUtils.getNetworkState(context)); //网络模式
        map.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)); //时区
        map.put("language", Locale.getDefault().getLanguage()); //语言环境

        // These keys are removed after the base map added them, so this report carries no identity
        // code, event id or session id. Category and extra stay in.
        map.remove("identityCode");
        map.remove("eventId");
        map.remove("sessionId");
    }
}
