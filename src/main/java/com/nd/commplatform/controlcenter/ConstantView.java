/*
 * Collects the integer ids that name each page the control center can build and stack.
 * ContentCreator switches on these ids, and NDControlCenter compares stack entries by them. Most
 * ids are a group base plus a small offset, so the pages of one area share a numeric range: 0x01F4
 * is 500, 0x0258 is 600, 0x03E8 is 1000, 0x044C is 1100, 0x04B0 is 1200 and 0x0FA0 is 4000. A few
 * ids are written as plain decimals. Every int id here has a different value, which matters
 * because lookups in a stack stop at the first entry with a matching id.
 */
package com.nd.commplatform.controlcenter;

public interface ConstantView {

	/**
	 * 管理单元ID-滑动架
	 */
	public static final int SNSBalanceNoEnoughView = 0x01F4 + 0x02;
	/**
	 * 500-range ids: 0x01F4 + 0x03 is 503, and the group runs from 501 to 514 without gaps.
	 */
	public static final int SNSConfirmPayView = 0x01F4 + 0x03;
	public static final int SNSLoginView = 0x01F4 + 0x01;
	public static final int ND2UserCenterView = 0x01F4 + 0x04;	
	public static final int ND2RequstAddFriendView = 0x01F4 + 0x05;
	public static final int ND2ViewFriendDetail = 0x01F4 + 0x06;	
	public static final int ND2AppFeedbackView = 0x01F4 + 0x07;
	public static final int ND2BindPhoneNumView = 0x01F4 + 0x08;
	public static final int ND2InviteFriendView = 0x01F4 + 0x09;
	public static final int ND2BatchAddFriendView = 0x01F4 + 0x0a;
	public static final int ND2FriendCenter = 0x01F4 + 0x0b;
	public static final int ND2AppCenterView = 0x01F4 + 0x0c;
	public static final int ND2UserSettingView = 0x01F4 + 0x0d;
	public static final int ND2Bean91ManageView = 0x01F4 + 0x0e;
	
    /**
     * 600-range ids, 602 to 605, with NdGoodsListView at 605. NDAppFeedbackView (602) is a
     * different id from ND2AppFeedbackView (507).
     */
    public static final int NdGoodsListView = 0x0258 + 0x05;
    public static final int NdGoodDetailView = 0x0258 + 0x04;
    public static final int ShareToSinaView = 0x0258 + 0x03;
    public static final int NDAppFeedbackView = 0x0258 + 0x02;
    /**
     * Sits in the 1000-range with the account pages, since 0x03E8 + 0x0E is 1014.
     */
    public static final int NDGuestOfficialView = 0x03E8 + 0x0E;
	/**
	 * 0x2EE0 is 12000, so this id is 12000.
	 */
	public static final int CommonWebClientView = 0x2EE0 + 0x00;
    /**
     * 125 and 126 lie outside every base-plus-offset range.
     */
    public static final int NdSysMsgDetailNoActionView = 125;
    public static final int NdSysMsgDetailActionView = 126;
    /***************************************************************************
     * 管理单元ID-帐号页面
     **************************************************************************/
    /** 注册账号页面 */
    public static final int AccountRegisterView = 0x03E8 + 0x06;
    /** 登陆账号页面 */
    public static final int AccountLoginView = 0x03E8 + 0x04;
    /** 绑定账号选择页面 */
    public static final int AccountBindRegisterView = 0x03E8 + 0x03;
    /** 绑定账号登陆页面 */
    public static final int AccountBindBindView = 0x03E8 + 0x02;
    /** 帐号选择页面 */
    public static final int AccountBindView = 0x03E8 + 0x01;
    /** 其它登陆帐号页面 */
    public static final int AccountOtherLoginView = 0x03E8 + 0x05;
    /** 帐号协议页面 */
    public static final int AccountRegisterAgreementView = 0x03E8 + 0x07;

    /** 使用新浪帐号登陆页面 */
    public static final int AccountSinaView = 0x03E8 + 0x08;
    /** 账号托管视图 */
    public static final int AccountManageView = 0x03E8 + 0x0F;
    /** 管理单元ID-游客试玩更多页面 */
    public static final int MoreGuestShareView = 0x2710 + 0x00;
    
    /**
     * 1100-range: 0x044C + 0x16 is 1122, the highest id of this group.
     */
    public static final int MoreCustomVirtualRechargeView = 0x044C + 0x16;
    /**
     * Written in decimal but equal to 0x044C + 0x13, so it falls inside the 1100-range between
     * MoreOAuthView (1118) and NDMoreCheckVersionView (1120).
     */
    public static final int MoreAboutView = 1119;
	public static final int MoreVirtualRechargeView = 0x044C + 0x15;
	
	/**
	 * 0x03E8 + 0x0C gives 1012.
	 */
	public static final int AccountOAuthView = 0x03E8 + 0x0C;
	/**
	 * 1302 and 1303 sit outside every hex-based group; the layered dialog ids below use 1500 to
	 * 1502.
	 */
	public static final int Virtual91PayConfirmView = 1302;
	public static final int Virtual91PaySuccessView = 1303;
	/** 游戏币充值页面--夹层*/
	public static final int MoreBeanRechargeViewDialog = 1500;
	/** 支付确认页面--夹层*/
	public static final int PayConfirmViewDialog = 1501;
	/** 支付成功页面--夹层*/
	public static final int PaySuccessViewDialog = 1502;
	
	/** 绑定手机输入号码框 */
    public static final int NDPhoneBindNumberView = 0x0FA0 + 0x01;
    
    /** 解绑手机输入号码框 */
    public static final int NDPhoneUnbindNumberView = 0x0FA0 + 0x03;
	
	public static final boolean isalmanac = true;

    /** 检测更新 */
    public static final int NDMoreCheckVersionView = 0x044C + 0x14;
	
	
    /***************************************************************************
     * 管理单元ID-信息页面
     **************************************************************************/
    /** 信息主页面 */
    public static final int MessageMainView = 0x03;
    /***************************************************************************
     * 管理单元ID-更多页面
     **************************************************************************/
    /** 更多主页面 */
    public static final int MoreMainView = 0x05;

    /** 账号帐户(余额页面) */
    public static final int MoreAccountView = 0x044C + 0x02;
    /** 账号帐户--消费明细页面 */
    public static final int MoreConsumeDetailView = 0x044C + 0x06;
    /** 账号帐户--消费记录页面 */
    public static final int MoreConsumesView = 0x044C + 0x07;
    /** 手机绑定结果页面 */
    public static final int NDPhoneBindNumberResultView = 0x0FA0 + 0x02;
    /** 手机绑定短信序列号页面 */
    public static final int NDPhoneBindNumberTipView = 0x0FA0 + 0x00;
    /** 手机绑定领取奖励页面 */
    public static final int NDPhoneBindLotteryView = 0x0FA0 + 0x07;
   
    /** 个人信息管理页面 */
    public static final int MoreInfoView = 0x044C + 0x08;
    
    /** 密码管理页面 */
    public static final int MorePasswordView = 0x044C + 0x09;
    
    /** 设置悬浮窗口权限页面 */
    public static final int MorePermissionView = 0x044C + 0x0A;
    /** 充值流水记录 */
    public static final int MoreRechargeDetailView = 0x044C + 0x0B;
    /** 充值消费记录页面 */
    public static final int MoreRecordsView = 0x044C + 0x0D;
    /**
     * 1112, between MoreRechargeDetailView (1111) and MoreRecordsView (1113).
     */
    public static final int MoreRechargesView = 0x044C + 0x0C;
    /** 游戏币充值页面 */
    public static final int MoreBeanRechargeView = 0x044C + 0x0E;

    /** 设置没有密码页面 */
    public static final int MoreNoPasswordView = 0x044C + 0x11;
    
    /** 设置OAuth账号页面 */
    public static final int MoreOAuthView = 0x044C + 0x12;
    
    /** 设置他登录方式页面 */
    public static final int MoreSetOtherLoginView = 0x044C + 0x0F;
    /**
     * 1116, one above MoreSetOtherLoginView.
     */
    public static final int MoreSetOtherLoginSinaView = 0x044C + 0x10;
    
    
    /***************************************************************************
     * 管理单元ID-支付页面
     **************************************************************************/
    public static final int PaySuccessView = 0x04B0 + 0x03;
    /**
     * 1200-range: 0x04B0 + 0x02 is 1202, and PaySuccessView above is 1203.
     */
    public static final int PayConfirmView = 0x04B0 + 0x02;
    
    /**
     * The phone group fills 4000 to 4008 with no gaps; these three are 4004, 4005 and 4006.
     */
    public static final int NDPhoneUnbindNumberResultView = 0x0FA0 + 0x04;
    public static final int NDPhoneFindPasswordView = 0x0FA0 + 0x05;
    public static final int NDPhoneSetPasswordView = 0x0FA0 + 0x06;
    
    /**
     * 4008, the last id of the phone group.
     */
    public static final int NDPhoneBindNumberUnActivityTipView = 0x0FA0 + 0x08;
    
}
