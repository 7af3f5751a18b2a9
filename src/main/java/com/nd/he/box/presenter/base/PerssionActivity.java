/*
 * Handles runtime permission results for an activity base class and runs the work each granted
 * request unlocks: a location fix, push SDK start-up, and uploading game roles read from a local
 * file. The request code chooses the follow-up, and any denied entry in grantResults stops it.
 * Both location flows run through LocationUtil and write the shared lon, lat and city fields;
 * locationData may then upload the position, and locationOfCity feeds the result to mCityAdapter.
 * Server replies whose status is 0 trigger a reload of the user's info through UserManager.
 */
package com.nd.he.box.presenter.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.nd.he.box.adapter.CityListAdapter;
import com.nd.he.box.database.table.CityTable;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.AccountEntity;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.LocateState;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.model.postparam.GameRoleParam;
import com.nd.he.box.service.GePushService;
import com.nd.he.box.utils.FileUtils;
import com.nd.he.box.utils.LocationUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;

/**
 * 申请权限
 */
public abstract class PerssionActivity<T extends HeaderDelegate> extends BaseActivity<T> {

    /** 默认读写权鉴别 */
    public final static int TYPE_OF_START = 0;
    /** 读取游戏文件 */
    public final static int TYPE_OF_READ_ROLE_FILE = 1;

    /**
     * Overwritten by whichever location callback succeeds last; they hold the last fix, not a
     * particular request's.
     */
    public double lon, lat;
    public CityListAdapter mCityAdapter;
    public String city;

    /**默认*/
    public int type = TYPE_OF_START;
    /**
     * Created in initValue and set to null at the end of each location callback.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void initValue() {
        super.initValue();
       /*
        * 初始化定位
        */
        locationClient = new AMapLocationClient(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 0, 6, 7 and 8 only check for denial and start nothing; codes not listed fall
        // through and are ignored.
        switch (requestCode) {
            case 0:
            case 6:
            case 7:
            case 8:
                // An empty grantResults array, as Android delivers when a request is interrupted,
                // passes this loop with no denial.
                for (int res : grantResults) {
                    if (res == PackageManager.PERMISSION_DENIED) {
                        Log.d("PermissionResult=>", "Denied");
                        return;
                    }
                }
                break;
            case 4:
                for (int res : grantResults) {
                    if (res == PackageManager.PERMISSION_DENIED) {
                        Log.d("PermissionResult=>", "Denied");
                        return;
                    }
                }

                // With type set to TYPE_OF_READ_ROLE_FILE a granted request 4 starts nothing here.
                if (type == TYPE_OF_START) {
                    witeRoleFile();
                    locationData(true);
                    initGeTuiInitialize();
                }
                break;
            case 5:
                for (int res : grantResults) {
                    if (res == PackageManager.PERMISSION_DENIED) {
                        Log.d("PermissionResult=>", "Denied");
                        return;
                    }
                }
                locationOfCity();
                break;
        }
    }

    /**
     * 切换城市
     */
    public void locationOfCity() {
        LocationUtil.startLocation(new LocationUtil.AfterLocation() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //成功
                        lon = aMapLocation.getLongitude();
                        lat = aMapLocation.getLatitude();
                        city = aMapLocation.getCity();

                        // The result codes are passed as given: FAILED with no row when the city is
                        // empty, and SUCCESS with the row otherwise. Nothing is passed when there is
                        // no adapter.
                        CityTable tb = new CityTable(city, "");
                        tb.setLongitude(lon);
                        tb.setLatitude(lat);

                        if(mCityAdapter != null) {
                            if(StringUtil.isEmpty(city)) {
                                mCityAdapter.setLocateResult(LocateState.FAILED, null);
                            } else {
                                mCityAdapter.setLocateResult(LocateState.SUCCESS, tb);
                            }
                        }
                    }
                }
                // Runs whether or not the fix succeeded, including when aMapLocation is null.
                locationClient = null;
            }
        });
    }


    public void initGeTuiInitialize() {
        PushManager.getInstance().initialize(this, GePushService.class);
    }

    /**
     * isUpLocation decides whether a successful fix may also be sent to the server; the fields are
     * updated either way.
     */
    public void locationData(final boolean isUpLocation) {
        LocationUtil.startLocation(new LocationUtil.AfterLocation() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //成功
                        lon = aMapLocation.getLongitude();
                        lat = aMapLocation.getLatitude();
                        city = aMapLocation.getCity();

                        // && binds tighter than ||, so only a fix with both coordinates 0 is
                        // skipped; lon 116.4 with lat 0 still goes on to the upload checks.
                        if (!isUpLocation || lon == 0 && lat == 0 || !SharedPreUtil.getIslogin()) return;

                        UserEntity userEntity = SharedPreUtil.getUser();
                        //如果位置已经有了，就不更新
                        if (userEntity.getLatitude() != 0 || userEntity.getLongitude() != 0) {
                            return;
                        }
                        // 上传位置信息
                        UserManager.getInstance().updateUserLocation(city, lon, lat, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
                            @Override
                            public void onSuccess(CommonEntity<BaseCodeEntity> entity) {
                                BaseCodeEntity data = entity.getData();
                                // The status is nested under getUpdateUserInfo; a null data or
                                // nested entry skips the reload.
                                BaseCodeEntity codeData = data == null ? null : data.getUpdateUserInfo();
                                if (codeData != null) {
                                    if(codeData.getStatus() == 0) {
                                        // Passes false here, while the role upload in witeRoleFile
                                        // passes true.
                                        UserManager.getInstance().getUserInfo(false);
                                    }
                                }
                            }

                            @Override
                            public void onError(String desc) {

                            }
                        });
                    }
                }
                locationClient = null;
            }
        });
    }


    /**
     * 上传游戏角色数据
     */
    public void witeRoleFile() {

        // Each early return skips the upload: logged out, no stored user, or a user who already
        // has a game role.
        if (!SharedPreUtil.getIslogin()) return;

        UserEntity user = SharedPreUtil.getUser();

        if (user == null || user.getGameRole() != null) return;

        String json = FileUtils.readFile("yh_uid_config");

        // A missing or empty file means there are no roles to send.
        if (StringUtil.isEmpty(json)) return;

        // Malformed JSON makes Gson throw here, before any request is sent.
        AccountEntity account = new Gson().fromJson(json, AccountEntity.class);

        GameRoleParam roleParam = new GameRoleParam();

        roleParam.setToken(SharedPreUtil.getToken());
        roleParam.setGameRoleList(account.getAccounts());
        GameUserManager.getInstance().addGameRoles(roleParam, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> entity) {

                BaseCodeEntity data = entity.getData();

                // Here status is read straight from data, unlike locationData, which reads it from
                // the nested update entry.
                if (data != null && data.getStatus() == 0) {
                    //重新获取用户数据
                    UserManager.getInstance().getUserInfo(true);
                }
            }

            @Override
            public void onError(String desc) {

            }
        });
    }

}
