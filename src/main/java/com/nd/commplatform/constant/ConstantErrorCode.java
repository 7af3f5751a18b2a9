/*
 * Declares the integer codes that signal results and errors, as public static final int constants
 * with no behavior of their own. Negative values form the INNER_ERROR group and zero or positive
 * values form the RESPONSE_CODE group, and each constant's name carries its value's digits, so a
 * value can be found by searching for its name. Every value is a compile-time constant, so callers
 * get the number itself at compile time rather than reading this class at runtime. Declarations
 * are grouped into blocks, but numeric order is not kept within or across blocks.
 */
package com.nd.commplatform.constant;

/**
 * Holds only constants and declares no constructor, so the compiler supplies a public no-argument
 * one; no field can be reassigned. Each value in the class is distinct, so any subset of them can
 * serve as labels in one switch statement without a duplicate-case error. If a value is changed
 * here, classes that reference it keep the old number until they are recompiled, because Java
 * copies constant values into the class that uses them.
 */
public class ConstantErrorCode {
	
	/**
	 * 临时错误
	 */
	public static final int INNER_ERROR_1 = -1;
	/**
	 * Each INNER_ERROR constant is the negation of the number in its name: INNER_ERROR_2 holds -2,
	 * not 2. Every RESPONSE_CODE value is zero or above, so no INNER_ERROR value can equal a
	 * RESPONSE_CODE value, and a test such as code < 0 picks out exactly this group.
	 */
	public static final int INNER_ERROR_2 = -2;
	public static final int INNER_ERROR_3 = -3;
	public static final int INNER_ERROR_9 = -9;
	public static final int INNER_ERROR_11 = -11;
	public static final int INNER_ERROR_12 = -12;
	public static final int INNER_ERROR_100 = -100;
	public static final int INNER_ERROR_101 = -101;
    /**
     * The larger negatives follow the same sign rule: INNER_ERROR_18003 is -18003 and
     * INNER_ERROR_18004 is -18004. A comparison against positive 18003 will not match them, and
     * RESPONSE_CODE_18001 (18001) is an unrelated positive value. The spaces instead of a tab
     * before this line have no effect on compilation.
     */
    public static final int INNER_ERROR_18003 = -18003;
	public static final int INNER_ERROR_18004 = -18004;
	 
	/** 1--user模块的错误 */
	/** 基础错误信息 0-100 */
	public static final int RESPONSE_CODE_0 = 0;
	/**
	 * Zero is held by RESPONSE_CODE_0 alone; no other constant in the class has that value, so a
	 * result of 0 maps to exactly one name here. From RESPONSE_CODE_1 the run climbs by one up to
	 * RESPONSE_CODE_16 with no gaps, so a test such as code >= 1 && code <= 16 covers exactly
	 * these sixteen constants.
	 */
	public static final int RESPONSE_CODE_1 = 1;
	public static final int RESPONSE_CODE_2 = 2;
	public static final int RESPONSE_CODE_3 = 3;
	public static final int RESPONSE_CODE_4 = 4;
	public static final int RESPONSE_CODE_5 = 5;
	public static final int RESPONSE_CODE_6 = 6;
	public static final int RESPONSE_CODE_7 = 7;
	public static final int RESPONSE_CODE_8 = 8;
	public static final int RESPONSE_CODE_9 = 9;
	public static final int RESPONSE_CODE_10 = 10;
	public static final int RESPONSE_CODE_11 = 11;
	public static final int RESPONSE_CODE_12 = 12;
	public static final int RESPONSE_CODE_13 = 13;
	public static final int RESPONSE_CODE_14 = 14;
	public static final int RESPONSE_CODE_15 = 15;
	public static final int RESPONSE_CODE_16 = 16;

	/**
	 * These four are declared in falling order, 999 first and 996 last. Declaration order has no
	 * effect on values or on how they are used, so a new constant can be inserted anywhere without
	 * shifting any existing number, unlike an enum ordinal.
	 */
	public static final int RESPONSE_CODE_999 = 999;
	public static final int RESPONSE_CODE_998 = 998;
	public static final int RESPONSE_CODE_997 = 997;
	public static final int RESPONSE_CODE_996 = 996;

	/**
	 * The seven-digit values start here: 1080001 to 1080007 in steps of one, then 1090001 and
	 * 1040001 on the lines below. 1090001 is the largest value in the class and -18004 the
	 * smallest, so every value fits an int with a wide margin and none needs a long.
	 */
	public static final int RESPONSE_CODE_1080001 = 1080001;
	public static final int RESPONSE_CODE_1080002 = 1080002;
	public static final int RESPONSE_CODE_1080003 = 1080003;
	public static final int RESPONSE_CODE_1080004 = 1080004;
	public static final int RESPONSE_CODE_1080005 = 1080005;
	public static final int RESPONSE_CODE_1080006 = 1080006;
	public static final int RESPONSE_CODE_1080007 = 1080007;

	public static final int RESPONSE_CODE_1090001 = 1090001;

	public static final int RESPONSE_CODE_1040001 = 1040001;

	/** CODE_ 基础错误码为1  */
	public static final int RESPONSE_CODE_1001 = 1001;
	/**
	 * 1001 to 1008 run without gaps. 1001 here, 10001 and 100001 further down differ only in their
	 * count of zeros, so a name must be copied exactly; dropping one zero gives a different
	 * constant that still compiles rather than an error.
	 */
	public static final int RESPONSE_CODE_1002 = 1002;
	public static final int RESPONSE_CODE_1003 = 1003;
	public static final int RESPONSE_CODE_1004 = 1004;
	public static final int RESPONSE_CODE_1005 = 1005;
	public static final int RESPONSE_CODE_1006 = 1006;
	public static final int RESPONSE_CODE_1007 = 1007;
	public static final int RESPONSE_CODE_1008 = 1008;
	/**CODE_1007 badPackMsgExc**/
	public static final int RESPONSE_CODE_11001 = 11001;
	/**
	 * 11001 to 11003 are consecutive, so a range test over 11001..11003 matches exactly these
	 * three and nothing else declared in the class.
	 */
	public static final int RESPONSE_CODE_11002 = 11002;
	public static final int RESPONSE_CODE_11003 = 11003;
    /**CODE_10001 redirectExc**/
	public static final int RESPONSE_CODE_10001 = 10001;
	/**
	 * 10001 to 10003 are consecutive. RESPONSE_CODE_100001 just below is a separate six-digit
	 * value, 90000 more than 10001, so code that checks one of them will not catch the other.
	 */
	public static final int RESPONSE_CODE_10002 = 10002;
	public static final int RESPONSE_CODE_10003 = 10003;
	/**CODE_100001 2级重定向**/
	public static final int RESPONSE_CODE_100001 = 100001;
	/**CODE_12 expired**/
	public static final int RESPONSE_CODE_12001 = 12001;
	/**
	 * 12001 through 12004 form a gapless run of four; code >= 12001 && code <= 12004 matches
	 * exactly these constants.
	 */
	public static final int RESPONSE_CODE_12002 = 12002;
	public static final int RESPONSE_CODE_12003 = 12003;
	public static final int RESPONSE_CODE_12004 = 12004;
	/**CODE_2 passport相关**/
	public static final int RESPONSE_CODE_2001 = 2001;
	/**
	 * This run skips 2007: 2006 is followed by 2008 and 2009, and no constant in the class holds
	 * 2007, so a lookup for that value finds no name here. The absent space before = in
	 * RESPONSE_CODE_2004 does not change its value.
	 */
	public static final int RESPONSE_CODE_2002 = 2002;
	public static final int RESPONSE_CODE_2003 = 2003;
	public static final int RESPONSE_CODE_2004= 2004;
	public static final int RESPONSE_CODE_2005 = 2005;
	public static final int RESPONSE_CODE_2006 = 2006;
	public static final int RESPONSE_CODE_2008 = 2008;
	public static final int RESPONSE_CODE_2009 = 2009;
	/**
	 * The six-digit values 106001 to 106004 sit in the same block as the four-digit run above, so
	 * a numeric range over 2001..2009 does not cover them; they need their own test.
	 */
	public static final int RESPONSE_CODE_106001 = 106001;
	public static final int RESPONSE_CODE_106002 = 106002;
	public static final int RESPONSE_CODE_106003 = 106003;
	public static final int RESPONSE_CODE_106004 = 106004;
	/**CODE_3 account**/
	public static final int RESPONSE_CODE_3001 = 3001;
	/**
	 * This run starts at 3001 and resumes at 3003; no constant holds 3002. The block mixes four-,
	 * five- and six-digit values such as 3001, 13001, 303001 and 31001, so grouping by a value's
	 * leading digits does not reproduce the grouping in this file.
	 */
	public static final int RESPONSE_CODE_3003 = 3003;
	public static final int RESPONSE_CODE_3004 = 3004;
	public static final int RESPONSE_CODE_3005 = 3005;
	public static final int RESPONSE_CODE_3006 = 3006;
	public static final int RESPONSE_CODE_3007 = 3007;
	public static final int RESPONSE_CODE_3008 = 3008;
	public static final int RESPONSE_CODE_13001 = 13001;
	public static final int RESPONSE_CODE_13002 = 13002;
	public static final int RESPONSE_CODE_13003 = 13003;
	public static final int RESPONSE_CODE_13004 = 13004;
	public static final int RESPONSE_CODE_303001 = 303001;
	public static final int RESPONSE_CODE_303002 = 303002;
	public static final int RESPONSE_CODE_31001 = 31001;
	public static final int RESPONSE_CODE_31002 = 31002;
	public static final int RESPONSE_CODE_31003 = 31003;
	public static final int RESPONSE_CODE_31004 = 31004;
	public static final int RESPONSE_CODE_31005 = 31005;
	public static final int RESPONSE_CODE_32001 = 32001;
	public static final int RESPONSE_CODE_32002 = 32002;
	public static final int RESPONSE_CODE_32003 = 32003;
	public static final int RESPONSE_CODE_33001 = 33001;
	public static final int RESPONSE_CODE_33002 = 33002;
	public static final int RESPONSE_CODE_33003 = 33003;
	public static final int RESPONSE_CODE_33004 = 33004;
	public static final int RESPONSE_CODE_33005 = 33005;
    public static final int RESPONSE_CODE_34001 = 34001;
	public static final int RESPONSE_CODE_34002 = 34002;
	public static final int RESPONSE_CODE_34003 = 34003;
	public static final int RESPONSE_CODE_34004 = 34004;
	/**
	 * 305004 and 305005 are declared before 305003 and 305001, and no constant holds 305002.
	 * Because numeric order is not kept, reading the source top to bottom does not reveal which
	 * numbers are free; search for the exact value before adding one.
	 */
	public static final int RESPONSE_CODE_305004 = 305004;
	public static final int RESPONSE_CODE_305005 = 305005;
	public static final int RESPONSE_CODE_35001 = 35001;
	public static final int RESPONSE_CODE_35002 = 35002;
	public static final int RESPONSE_CODE_305003 = 305003;
	public static final int RESPONSE_CODE_305001 = 305001;
	/**
	 * 36001 to 36009 are nine consecutive values, so a range test over 36001..36009 covers each of
	 * them and nothing else.
	 */
	public static final int RESPONSE_CODE_36001 = 36001;
	public static final int RESPONSE_CODE_36002 = 36002;
	public static final int RESPONSE_CODE_36003 = 36003;
	public static final int RESPONSE_CODE_36004 = 36004;
	public static final int RESPONSE_CODE_36005 = 36005;
	public static final int RESPONSE_CODE_36006 = 36006;
	public static final int RESPONSE_CODE_36007 = 36007;
	public static final int RESPONSE_CODE_36008 = 36008;
	public static final int RESPONSE_CODE_36009 = 36009;

	/**CODE_5 临时验证码**/
	public static final int RESPONSE_CODE_5001 = 5001;
	/**
	 * 5001 to 5004 are consecutive and cannot collide with later values of similar look such as
	 * 52001 or 501001, which differ in digit count.
	 */
	public static final int RESPONSE_CODE_5002 = 5002;
	public static final int RESPONSE_CODE_5003 = 5003;
	public static final int RESPONSE_CODE_5004 = 5004;

	/**CODE_4001  CP1.1旧版本兼容**/
	public static final int RESPONSE_CODE_4001 = 4001;
	/**
	 * 4001 and 4002 share this block with the six-digit 201001 and 306001, which are far from them
	 * numerically, so a range test over 4001..4002 leaves those two out.
	 */
	public static final int RESPONSE_CODE_4002 = 4002;
	public static final int RESPONSE_CODE_201001 = 201001;
	public static final int RESPONSE_CODE_306001 = 306001;
	/**CODE_7 friend**/
	public static final int RESPONSE_CODE_15001 = 15001;
	/**
	 * In this block the leading part of each value climbs from 15 to 20 while the last three
	 * digits restart at 001, for example 19001, 19002, 19003 and then 20001.
	 */
	public static final int RESPONSE_CODE_15002 = 15002;
	public static final int RESPONSE_CODE_16001 = 16001;
	public static final int RESPONSE_CODE_17001 = 17001;
	public static final int RESPONSE_CODE_17002 = 17002;
	public static final int RESPONSE_CODE_18001 = 18001;
	public static final int RESPONSE_CODE_19001 = 19001;
	public static final int RESPONSE_CODE_19002 = 19002;
	public static final int RESPONSE_CODE_19003 = 19003;
	public static final int RESPONSE_CODE_20001 = 20001;
	/**CODE_8**/
	public static final int RESPONSE_CODE_8001 = 8001;
	/**
	 * 8001 to 8003 are consecutive; no constant holds 8000 or 8004.
	 */
	public static final int RESPONSE_CODE_8002 = 8002;
	public static final int RESPONSE_CODE_8003 = 8003;
	
	/** 2--paper模块的错误 */
	/**CODE_掉发信箱**/
	public static final int RESPONSE_CODE_14001 = 14001;
	/**
	 * 14001 to 14004 are consecutive. They are declared after 15001 to 20001 even though they are
	 * smaller, another place where file order and numeric order differ.
	 */
	public static final int RESPONSE_CODE_14002 = 14002;
	public static final int RESPONSE_CODE_14003 = 14003;
	public static final int RESPONSE_CODE_14004 = 14004;
	/**CODE_20帐号认证**/
	public static final int RESPONSE_CODE_21001 = 21001;
	/**
	 * 21001 to 21006 skip 21005: 21004 is followed directly by 21006, so no name exists for 21005.
	 */
	public static final int RESPONSE_CODE_21002 = 21002;
	public static final int RESPONSE_CODE_21003 = 21003;
	public static final int RESPONSE_CODE_21004 = 21004;
	public static final int RESPONSE_CODE_21006 = 21006;
	/**CODE_21 附近玩家**/
	public static final int RESPONSE_CODE_22001 = 22001;
	/**
	 * 22001 to 22009 are nine consecutive values, so a range test over 22001..22009 covers each of
	 * them.
	 */
	public static final int RESPONSE_CODE_22002 = 22002;
	public static final int RESPONSE_CODE_22003 = 22003;
	public static final int RESPONSE_CODE_22004 = 22004;
	public static final int RESPONSE_CODE_22005 = 22005;
	public static final int RESPONSE_CODE_22006 = 22006;
	public static final int RESPONSE_CODE_22007 = 22007;
	public static final int RESPONSE_CODE_22008 = 22008;
	public static final int RESPONSE_CODE_22009 = 22009;
	/**CODE_22 百宝箱**/
	public static final int RESPONSE_CODE_23001 = 23001;
	/**
	 * 23001 to 23006 run without gaps; 24001 to 24003 below are consecutive as well.
	 */
	public static final int RESPONSE_CODE_23002 = 23002;
	public static final int RESPONSE_CODE_23003 = 23003;
	public static final int RESPONSE_CODE_23004 = 23004;
	public static final int RESPONSE_CODE_23005 = 23005;
	public static final int RESPONSE_CODE_23006 = 23006;
	/**CODE_24 频道服务**/
	public static final int RESPONSE_CODE_24001 = 24001;
	public static final int RESPONSE_CODE_24002 = 24002;
	public static final int RESPONSE_CODE_24003 = 24003;
	/**CODE_25 排行榜**/
	public static final int RESPONSE_CODE_25001 = 25001;
	/**CODE_26 积分**/
	public static final int RESPONSE_CODE_26001 = 26001;
	/**CODE_27 系统消息**/
	public static final int RESPONSE_CODE_27001 = 27001;
	/**
	 * 27001 to 27003 are consecutive. The runs 28001 to 28005, 29001 to 29004 and 30001 to 30002
	 * follow without block comments of their own but keep the same numbering from 001.
	 */
	public static final int RESPONSE_CODE_27002 = 27002;
	public static final int RESPONSE_CODE_27003 = 27003;

    public static final int RESPONSE_CODE_28001 = 28001;
	public static final int RESPONSE_CODE_28002 = 28002;
	public static final int RESPONSE_CODE_28003 = 28003;
	public static final int RESPONSE_CODE_28004 = 28004;
	public static final int RESPONSE_CODE_28005 = 28005;

	public static final int RESPONSE_CODE_29001 = 29001;
	public static final int RESPONSE_CODE_29002 = 29002;
	public static final int RESPONSE_CODE_29003 = 29003;
	public static final int RESPONSE_CODE_29004 = 29004;

	public static final int RESPONSE_CODE_30001 = 30001;
	public static final int RESPONSE_CODE_30002 = 30002;

	// 3--oauth模块的错误码
	/**CODE_6001 oauth认证失败**/
	public static final int RESPONSE_CODE_6001 = 6001;
	/**
	 * 6001 and 6002 are consecutive, and the next values jump to 6601 through 6609; no value from
	 * 6003 to 6600 is declared.
	 */
	public static final int RESPONSE_CODE_6002 = 6002;
	/**认证失败 distinct_id不能为空*/
	public static final int RESPONSE_CODE_6601 = 6601;
	/**认证失败 access_token为空*/
	public static final int RESPONSE_CODE_6602 = 6602;
	/**认证失败 邮箱格式不正确*/
	public static final int RESPONSE_CODE_6603 = 6603;
	/**认证失败 邮箱已注册*/
	public static final int RESPONSE_CODE_6604 = 6604;
	/**认证失败 账号已被注册*/
	public static final int RESPONSE_CODE_6605 = 6605;
	/**认证失败 用户名含有非法字符*/
	public static final int RESPONSE_CODE_6606 = 6606;
	/**认证失败 guid为空*/
	public static final int RESPONSE_CODE_6607 = 6607;
	/**认证失败 id为空*/
	public static final int RESPONSE_CODE_6608 = 6608;
	/**认证失败 name为空*/
	public static final int RESPONSE_CODE_6609 = 6609;
	/**认证失败 名字太长（长度不在4到16位之间）*/
	public static final int RESPONSE_CODE_104003 = 104003;
	/**
	 * 104003 is declared ahead of 104001, 104002, 104004 and 104005; together they form the
	 * gapless run 104001 to 104005, written out of order.
	 */
	public static final int RESPONSE_CODE_104001 = 104001;
	public static final int RESPONSE_CODE_104002 = 104002;
	public static final int RESPONSE_CODE_104004 = 104004;
	public static final int RESPONSE_CODE_104005 = 104005;
	
	// 6--psc模块的错误码
	public static final int RESPONSE_CODE_307001 = 307001;
	
	//8.1--lbs模块
	public static final int RESPONSE_CODE_7001 = 7001;
	/**
	 * 7001 to 7003 are followed by the six-digit 702001 in the same block; numerically it sits
	 * next to 701001, which is declared further down.
	 */
	public static final int RESPONSE_CODE_7002 = 7002;
	public static final int RESPONSE_CODE_7003 = 7003;
	public static final int RESPONSE_CODE_702001 = 702001;
	
	/**9--平台级错误**/
	public static final int RESPONSE_CODE_9001 = 9001;
	/**
	 * 9001 to 9003 are consecutive, and 9003 is the largest four-digit value in the class.
	 */
	public static final int RESPONSE_CODE_9002 = 9002;
	public static final int RESPONSE_CODE_9003 = 9003;
	/**CODE_27 用户通讯**/
	public static final int RESPONSE_CODE_37001 = 37001;
	/**
	 * 37001 to 37006 are consecutive; 38001 and 39001 on the following lines each stand alone and
	 * keep the same numbering from 001.
	 */
	public static final int RESPONSE_CODE_37002 = 37002;
	public static final int RESPONSE_CODE_37003 = 37003;
	public static final int RESPONSE_CODE_37004 = 37004;
	public static final int RESPONSE_CODE_37005 = 37005;
	public static final int RESPONSE_CODE_37006 = 37006;
    /**CODE_28 开发者信息**/
	public static final int RESPONSE_CODE_38001 = 38001;
	/**CODE_29 版本有关**/
	public static final int RESPONSE_CODE_39001 = 39001;
	/**CODE_99 系统总错误**/
	public static final int RESPONSE_CODE_99001 = 99001;
	/**
	 * 99001 and 99002 share their block with 301001 and 301002, which are far from them
	 * numerically, so one range test cannot cover all four.
	 */
	public static final int RESPONSE_CODE_99002 = 99002;
	public static final int RESPONSE_CODE_301001 = 301001;
	public static final int RESPONSE_CODE_301002 = 301002;
	
	/**
	 * newAccount/说他新账号平台
	 */
	public static final int RESPONSE_CODE_101001 = 101001;
	/**
	 * 101001 to 101004 are consecutive and do not overlap the 103001 to 108002 values declared
	 * further down.
	 */
	public static final int RESPONSE_CODE_101002 = 101002;
	public static final int RESPONSE_CODE_101003 = 101003;
	public static final int RESPONSE_CODE_101004 = 101004;

	/**
	 * 常位号
	 */
	public static final int RESPONSE_CODE_501001 = 501001;
	/**
	 * In this block the six-digit values restart at 001 for each of 501, 502, 503, 510, 511 and
	 * 512 as leading digits; no constant falls between 503003 and 510001.
	 */
	public static final int RESPONSE_CODE_501002 = 501002;
	public static final int RESPONSE_CODE_502001 = 502001;
	public static final int RESPONSE_CODE_502002 = 502002;
	public static final int RESPONSE_CODE_503001 = 503001;
	public static final int RESPONSE_CODE_503002 = 503002;
	public static final int RESPONSE_CODE_503003 = 503003;
	public static final int RESPONSE_CODE_510001 = 510001;
	public static final int RESPONSE_CODE_510002 = 510002;
	public static final int RESPONSE_CODE_511001 = 511001;
	public static final int RESPONSE_CODE_511002 = 511002;
	public static final int RESPONSE_CODE_512001 = 512001;
	public static final int RESPONSE_CODE_512002 = 512002;
	public static final int RESPONSE_CODE_512003 = 512003;
	public static final int RESPONSE_CODE_512004 = 512004;

	/** CP1.1协议
	 * CODE_4002 Partner绑定异常**/
	public static final int RESPONSE_CODE_202001 = 202001;

	/**nearby**/
	public static final int RESPONSE_CODE_41001 = 41001;
	/**
	 * 41001 to 41005 and 411001 to 411007 differ by one digit in length, so RESPONSE_CODE_41001
	 * and RESPONSE_CODE_411001 are distinct constants; take care when typing either name.
	 */
	public static final int RESPONSE_CODE_41002 = 41002;
	public static final int RESPONSE_CODE_41003 = 41003;
	public static final int RESPONSE_CODE_41004 = 41004;
	public static final int RESPONSE_CODE_41005 = 41005;
	public static final int RESPONSE_CODE_411001 = 411001;
	public static final int RESPONSE_CODE_411002 = 411002;
	public static final int RESPONSE_CODE_411003 = 411003;
	public static final int RESPONSE_CODE_411004 = 411004;
	public static final int RESPONSE_CODE_411005 = 411005;
	public static final int RESPONSE_CODE_411006 = 411006;
	public static final int RESPONSE_CODE_411007 = 411007;
	public static final int RESPONSE_CODE_412001 = 412001;
	public static final int RESPONSE_CODE_413001 = 413001;
	public static final int RESPONSE_CODE_413002 = 413002;
	public static final int RESPONSE_CODE_413003 = 413003;

	/**
	 *  701001 参数错误
	 */
	public static final int RESPONSE_CODE_701001 = 701001;

	/**
	 * 52001 to 52004 and 53001 to 53002 are two consecutive runs.
	 */
	public static final int RESPONSE_CODE_52001 = 52001;
	public static final int RESPONSE_CODE_52002 = 52002;
	public static final int RESPONSE_CODE_52003 = 52003;
	public static final int RESPONSE_CODE_52004 = 52004;
	public static final int RESPONSE_CODE_53001 = 53001;
	public static final int RESPONSE_CODE_53002 = 53002;

	/**
	 * Only 54002 and 54005 are declared in the 54000 range; 54001, 54003 and 54004 have no
	 * constant.
	 */
	public static final int RESPONSE_CODE_54002 = 54002;
	public static final int RESPONSE_CODE_54005 = 54005;
	public static final int RESPONSE_CODE_55001 = 55001;

	/**
	 * These six-digit values jump between 103001, 105001, 107001 and 108001; the 104001 and 106001
	 * runs are declared in other blocks above.
	 */
	public static final int RESPONSE_CODE_103001 = 103001;
	public static final int RESPONSE_CODE_105001 = 105001;
	public static final int RESPONSE_CODE_105002 = 105002;
	public static final int RESPONSE_CODE_107001 = 107001;
	public static final int RESPONSE_CODE_107002 = 107002;
	public static final int RESPONSE_CODE_107003 = 107003;
	public static final int RESPONSE_CODE_108001 = 108001;
	public static final int RESPONSE_CODE_108002 = 108002;

	/**
	 * 206001 to 206005 and 207001 to 207005 are gapless runs of five, followed by pairs at 208001
	 * and 209001.
	 */
	public static final int RESPONSE_CODE_206001 = 206001;
	public static final int RESPONSE_CODE_206002 = 206002;
	public static final int RESPONSE_CODE_206003 = 206003;
	public static final int RESPONSE_CODE_206004 = 206004;
	public static final int RESPONSE_CODE_206005 = 206005;
	public static final int RESPONSE_CODE_207001 = 207001;
	public static final int RESPONSE_CODE_207002 = 207002;
	public static final int RESPONSE_CODE_207003 = 207003;
	public static final int RESPONSE_CODE_207004 = 207004;
	public static final int RESPONSE_CODE_207005 = 207005;
	public static final int RESPONSE_CODE_208001 = 208001;
	public static final int RESPONSE_CODE_208002 = 208002;
	public static final int RESPONSE_CODE_209001 = 209001;
	public static final int RESPONSE_CODE_209002 = 209002;

	/**
	 * From 302001 to 335002 the numbering restarts at 001 for each leading part, and some leading
	 * parts are skipped: no constant falls between 315001 and 331001.
	 */
	public static final int RESPONSE_CODE_302001 = 302001;
	public static final int RESPONSE_CODE_304001 = 304001;
	public static final int RESPONSE_CODE_308001 = 308001;
	public static final int RESPONSE_CODE_308002 = 308002;
	public static final int RESPONSE_CODE_309001 = 309001;
	public static final int RESPONSE_CODE_310001 = 310001;
	public static final int RESPONSE_CODE_311001 = 311001;
	public static final int RESPONSE_CODE_311002 = 311002;
	public static final int RESPONSE_CODE_312001 = 312001;
	public static final int RESPONSE_CODE_313001 = 313001;
	public static final int RESPONSE_CODE_313002 = 313002;
	public static final int RESPONSE_CODE_313003 = 313003;
	public static final int RESPONSE_CODE_314001 = 314001;
	public static final int RESPONSE_CODE_314002 = 314002;
	public static final int RESPONSE_CODE_315001 = 315001;
	public static final int RESPONSE_CODE_331001 = 331001;
	public static final int RESPONSE_CODE_331002 = 331002;
	public static final int RESPONSE_CODE_332001 = 332001;
	public static final int RESPONSE_CODE_332002 = 332002;
	public static final int RESPONSE_CODE_333001 = 333001;
	public static final int RESPONSE_CODE_333002 = 333002;
	public static final int RESPONSE_CODE_334001 = 334001;
	public static final int RESPONSE_CODE_334002 = 334002;
	public static final int RESPONSE_CODE_335001 = 335001;
	public static final int RESPONSE_CODE_335002 = 335002;

	/**
	 * Among these six-digit values sit the five-digit 44001 to 44003 and 49001 to 49002, so a
	 * numeric range over 401001..462002 does not include them.
	 */
	public static final int RESPONSE_CODE_401001 = 401001;
	public static final int RESPONSE_CODE_402001 = 402001;
	public static final int RESPONSE_CODE_402002 = 402002;
	public static final int RESPONSE_CODE_402003 = 402003;
	public static final int RESPONSE_CODE_403001 = 403001;
	public static final int RESPONSE_CODE_403002 = 403002;
	public static final int RESPONSE_CODE_403003 = 403003;
	public static final int RESPONSE_CODE_403004 = 403004;
	public static final int RESPONSE_CODE_403005 = 403005;
	public static final int RESPONSE_CODE_404001 = 404001;
	public static final int RESPONSE_CODE_404002 = 404002;
	public static final int RESPONSE_CODE_404003 = 404003;
	public static final int RESPONSE_CODE_405001 = 405001;
	public static final int RESPONSE_CODE_406001 = 406001;
	public static final int RESPONSE_CODE_406002 = 406002;
	public static final int RESPONSE_CODE_407001 = 407001;
	public static final int RESPONSE_CODE_407002 = 407002;
	public static final int RESPONSE_CODE_407003 = 407003;
	public static final int RESPONSE_CODE_408001 = 408001;
	public static final int RESPONSE_CODE_421001 = 421001;
	public static final int RESPONSE_CODE_422001 = 422001;
	public static final int RESPONSE_CODE_422002 = 422002;
	public static final int RESPONSE_CODE_431001 = 431001;
	public static final int RESPONSE_CODE_431002 = 431002;
	public static final int RESPONSE_CODE_431003 = 431003;
	public static final int RESPONSE_CODE_432001 = 432001;
	public static final int RESPONSE_CODE_432002 = 432002;
	public static final int RESPONSE_CODE_432003 = 432003;
	public static final int RESPONSE_CODE_44001 = 44001;
	public static final int RESPONSE_CODE_44002 = 44002;
	public static final int RESPONSE_CODE_44003 = 44003;
	public static final int RESPONSE_CODE_451001 = 451001;
	public static final int RESPONSE_CODE_451002 = 451002;
	public static final int RESPONSE_CODE_451003 = 451003;
	public static final int RESPONSE_CODE_451004 = 451004;
	public static final int RESPONSE_CODE_451005 = 451005;
	public static final int RESPONSE_CODE_451006 = 451006;
	public static final int RESPONSE_CODE_461001 = 461001;
	public static final int RESPONSE_CODE_462001 = 462001;
	public static final int RESPONSE_CODE_462002 = 462002;
	public static final int RESPONSE_CODE_49001 = 49001;
	public static final int RESPONSE_CODE_49002 = 49002;

	/**
	 * 56001 to 59007 form consecutive runs for each leading part: five values for 56 and 57, six
	 * for 58 and seven for 59.
	 */
	public static final int RESPONSE_CODE_56001 = 56001;
	public static final int RESPONSE_CODE_56002 = 56002;
	public static final int RESPONSE_CODE_56003 = 56003;
	public static final int RESPONSE_CODE_56004 = 56004;
	public static final int RESPONSE_CODE_56005 = 56005;
	public static final int RESPONSE_CODE_57001 = 57001;
	public static final int RESPONSE_CODE_57002 = 57002;
	public static final int RESPONSE_CODE_57003 = 57003;
	public static final int RESPONSE_CODE_57004 = 57004;
	public static final int RESPONSE_CODE_57005 = 57005;
	public static final int RESPONSE_CODE_58001 = 58001;
	public static final int RESPONSE_CODE_58002 = 58002;
	public static final int RESPONSE_CODE_58003 = 58003;
	public static final int RESPONSE_CODE_58004 = 58004;
	public static final int RESPONSE_CODE_58005 = 58005;
	public static final int RESPONSE_CODE_58006 = 58006;
	public static final int RESPONSE_CODE_59001 = 59001;
	public static final int RESPONSE_CODE_59002 = 59002;
	public static final int RESPONSE_CODE_59003 = 59003;
	public static final int RESPONSE_CODE_59004 = 59004;
	public static final int RESPONSE_CODE_59005 = 59005;
	public static final int RESPONSE_CODE_59006 = 59006;
	public static final int RESPONSE_CODE_59007 = 59007;

	/**
	 * 60001 to 60006, 601001 to 610002 and 61001 to 61007 share leading digits but differ in
	 * length; 61001 and 610001, for example, are separate constants.
	 */
	public static final int RESPONSE_CODE_60001 = 60001;
	public static final int RESPONSE_CODE_60002 = 60002;
	public static final int RESPONSE_CODE_60003 = 60003;
	public static final int RESPONSE_CODE_60004 = 60004;
	public static final int RESPONSE_CODE_60005 = 60005;
	public static final int RESPONSE_CODE_60006 = 60006;
	public static final int RESPONSE_CODE_601001 = 601001;
	public static final int RESPONSE_CODE_601002 = 601002;
	public static final int RESPONSE_CODE_602001 = 602001;
	public static final int RESPONSE_CODE_602002 = 602002;
	public static final int RESPONSE_CODE_603001 = 603001;
	public static final int RESPONSE_CODE_603002 = 603002;
	public static final int RESPONSE_CODE_603003 = 603003;
	public static final int RESPONSE_CODE_603004 = 603004;
	public static final int RESPONSE_CODE_604001 = 604001;
	public static final int RESPONSE_CODE_604002 = 604002;
	public static final int RESPONSE_CODE_605001 = 605001;
	public static final int RESPONSE_CODE_605002 = 605002;
	public static final int RESPONSE_CODE_606001 = 606001;
	public static final int RESPONSE_CODE_606002 = 606002;
	public static final int RESPONSE_CODE_607001 = 607001;
	public static final int RESPONSE_CODE_607002 = 607002;
	public static final int RESPONSE_CODE_608001 = 608001;
	public static final int RESPONSE_CODE_608002 = 608002;
	public static final int RESPONSE_CODE_609001 = 609001;
	public static final int RESPONSE_CODE_609002 = 609002;
	public static final int RESPONSE_CODE_610001 = 610001;
	public static final int RESPONSE_CODE_610002 = 610002;
	public static final int RESPONSE_CODE_61001 = 61001;
	public static final int RESPONSE_CODE_61002 = 61002;
	public static final int RESPONSE_CODE_61003 = 61003;
	public static final int RESPONSE_CODE_61004 = 61004;
	public static final int RESPONSE_CODE_61005 = 61005;
	public static final int RESPONSE_CODE_61006 = 61006;
	public static final int RESPONSE_CODE_61007 = 61007;
	public static final int RESPONSE_CODE_62001 = 62001;
	public static final int RESPONSE_CODE_62002 = 62002;
	public static final int RESPONSE_CODE_62003 = 62003;
	public static final int RESPONSE_CODE_62004 = 62004;
	public static final int RESPONSE_CODE_62005 = 62005;
	public static final int RESPONSE_CODE_621001 = 621001;
	public static final int RESPONSE_CODE_622001 = 622001;
	public static final int RESPONSE_CODE_63001 = 63001;
	public static final int RESPONSE_CODE_63002 = 63002;
	public static final int RESPONSE_CODE_63003 = 63003;

	/**
	 * 72003, 72004, 72006 and 74011 are the only values from 72000 to 74999 declared here; 72005
	 * has no constant.
	 */
	public static final int RESPONSE_CODE_72003 = 72003;
	public static final int RESPONSE_CODE_72004 = 72004;
	public static final int RESPONSE_CODE_72006 = 72006;
	public static final int RESPONSE_CODE_74011 = 74011;

	/**
	 * 90001, 90002 and 90004 skip 90003, while 91001 to 91006 follow with no gaps.
	 */
	public static final int RESPONSE_CODE_90001 = 90001;
	public static final int RESPONSE_CODE_90002 = 90002;
	public static final int RESPONSE_CODE_90004 = 90004;
	public static final int RESPONSE_CODE_91001 = 91001;
	public static final int RESPONSE_CODE_91002 = 91002;
	public static final int RESPONSE_CODE_91003 = 91003;
	public static final int RESPONSE_CODE_91004 = 91004;
	public static final int RESPONSE_CODE_91005 = 91005;
	public static final int RESPONSE_CODE_91006 = 91006;
	/**
	 * 97001, 97002 and 98001 to 98003 are the last declarations. Adding a constant after them
	 * changes no existing value, since each value is written out as a literal and none is derived
	 * from another.
	 */
	public static final int RESPONSE_CODE_97001 = 97001;
	public static final int RESPONSE_CODE_97002 = 97002;
	public static final int RESPONSE_CODE_98001 = 98001;
	public static final int RESPONSE_CODE_98002 = 98002;
	public static final int RESPONSE_CODE_98003 = 98003;

}
