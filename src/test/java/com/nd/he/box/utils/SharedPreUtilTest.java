package com.nd.he.box.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.nd.he.box.model.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in stores the user with its token and id and marks the app logged in; logging out
 * (clearParams) drops the token and the login state but keeps the phone and password that the
 * login form shows next time.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreUtilTest {

    @Test
    public void loginStoresTheUserAndLogoutKeepsOnlyTheLoginForm() {
        assertFalse(SharedPreUtil.getIslogin());
        assertNull(SharedPreUtil.getUser());

        UserEntity user = new Gson().fromJson("{\"id\":\"u1\",\"name\":\"玩家\",\"phone\":\"13800000000\",\"token\":\"t1\"}", UserEntity.class);
        SharedPreUtil.saveUser(user, "secret12");

        assertTrue(SharedPreUtil.getIslogin());
        assertEquals("u1", SharedPreUtil.getUid());
        assertEquals("t1", SharedPreUtil.getToken());
        assertEquals("玩家", SharedPreUtil.getUser().getName());

        SharedPreUtil.clearParams();

        assertFalse(SharedPreUtil.getIslogin());
        assertEquals("", SharedPreUtil.getToken());
        assertEquals("13800000000", SharedPreUtil.getPhone());
        assertEquals("secret12", SharedPreUtil.getPwd());
    }
}
