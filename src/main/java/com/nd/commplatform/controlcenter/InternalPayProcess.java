/*
 * Holds process-wide state for a payment started from another page: the page to return to, the
 * purchase and a result code. A caller starts it, records a result, may jump back to the origin
 * page, then resets it; NDControlCenter.finish also resets it.
 */
package com.nd.commplatform.controlcenter;

import com.nd.commplatform.entry.NdBuyInfo;

public class InternalPayProcess {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = -1;
    public static final int PAY_FAIL = -2;
    public static final int PAY_UNKONOW = -3;

    private static int sOriginId = -1;
    
    private static NdBuyInfo sBuyInfo;
    private static int sResult = -1;

    public static void startInternalPayWorkflowFromOrg(int aOriginId, NdBuyInfo aBuyInfo) {
        // Requires a live control center: UtilControlView.getContext() returns null without one,
        // and this call would then throw.
        UtilControlView.getContext().getIntent().putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
        sOriginId = aOriginId;
        sBuyInfo = aBuyInfo;
        sResult = -1;
    }

    public static NdBuyInfo getInternalPayBuyInfo() {
        return sBuyInfo;
    }

    public static NdBuyInfo setInternalPayBuyInfo(NdBuyInfo aBuyInfo) {
    	sBuyInfo = aBuyInfo;
        return sBuyInfo;
    }
    
    public static boolean isInternalPayWorkflowState() {
        // Ids at or below zero, including the -1 set by reset, mean no workflow is active.
        if (sOriginId > 0) {
            return true;
        }
        return false;
    }

    public static void showInternalPayWorkflowOrgView() {
        if (!isInternalPayWorkflowState()) {
            return;
        }
        UtilControlView.showPreView(sOriginId, null);
    }

    public static void recordInternalPayWorkflowResult(int aResult) {
        sResult = aResult;
    }

    public static int getInternalPayWorkflowResult() {
        return sResult;
    }

    public static void resetInternalPayWorkflow() {
    	sBuyInfo = null;
        sOriginId = -1;
        sResult = -1;
    }

}
