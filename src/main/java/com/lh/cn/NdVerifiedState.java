/*
 * Defines real-name verification state codes and helpers for them. getStateByAge maps an age to
 * one of the verified codes, and getStateDesc turns a code into a Chinese label. The two
 * getClientData overloads build small JSON strings, with the state written as text. For example,
 * getClientData(REAL_ADULT, "20") yields an object holding state "5" and age "20".
 */
package com.lh.cn;

import org.json.JSONObject;

public class NdVerifiedState
{
    /**未实名*/
    public static final int UNREAL = 1;

    /**未满8周岁，未成年*/
    public static final int REAL_BELOW_8 = 2;

    /**8~16周岁，未成年*/
    public static final int REAL_8_16 = 3;

    /**16~18周岁，未成年*/
    public static final int REAL_16_18 = 4;

    /**已成年*/
    public static final int REAL_ADULT = 5;

    /**验证中*/
    public static final int REAL_CHECKING = 6;

    /**
     * 获取客户端信息
     *@param state 实名状态
     *@param age 年龄
     *@return 客户端信息
     */
    public static String getClientData(int state, String age)
    {
        JSONObject data =new JSONObject();
        try
        {
            data.put("state", String.valueOf(state));
            // With a null age, put removes the key, so the JSON then holds only state.
            data.put("age", age);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * 根据年龄获取实名状态
     * @param age 年龄
     * @return 实名状态
     */
    public static int getStateByAge(int age)
    {
        // Lower bounds are inclusive: 8 gives REAL_8_16, 16 gives REAL_16_18 and 18 gives
        // REAL_ADULT, while negative ages give REAL_BELOW_8. UNREAL and REAL_CHECKING are never
        // returned from here.
        if (age< 8)
        {
            return REAL_BELOW_8;
        }
        if (age>= 8 && age<16)
        {
            return REAL_8_16;
        }
        if (age>= 16 && age<18)
        {
            return REAL_16_18;
        }
        return REAL_ADULT;
    }

    /**
     * 根据accessToken获取客户端信息
     * @param accessToken accessToken
     * @return 客户端信息
     * */
    public static String getClientData(String accessToken)
    {
        JSONObject data = new JSONObject();
        try {
            // A null token leaves the object empty, so the result is "{}".
            data.put("accessToken", accessToken);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * 获取实名状态说明
     *@param state 实名状态码
     *@return 实名状态说明
     */
    public static String getStateDesc(int state)
    {
        switch (state)
        {
            case REAL_8_16:
                return "已实名，8~16岁";
            case REAL_16_18:
                return "已实名，16~18岁";
            case REAL_ADULT:
                return "已实名，已成年";
            case REAL_BELOW_8:
                return "已实名，8岁以下";
            case UNREAL:
                return "未实名";
            case REAL_CHECKING:
                return "认证中";
        }
        // Codes outside 1 to 6 get the unknown-state label.
        return "未知实名状态";
    }
}
