/*
 * Groups constants by nested interface: category labels, purchase type names and numeric error
 * types; EventCode and EventName declare no members.
 */
package com.lh.cn.analy;

public interface Event {
	interface EventCode{

	}

	interface EventName{

	}

	interface Category{
		String GET_ACCOUNT = "获取账号ID";
		String VERIFY_CHECK = "实名验证";
		String CREATE_ORDER = "创建订单";
		String CHECK_LOGIN_LIMIT = "登录限制";
		String CHECK_CHARGE_LIMIT = "充值限制";
	}

	interface PurchaseType{
		String RECHARGE = "RECHARGE";
		String PAY = "PAY";
		String FAIL = "FAIL";
	}

	interface ErrorType{
		int CRASH = 1;
		int EXCEPTION = 2;
		int STUCK = 3;
		int ANR = 4;
	}
}
