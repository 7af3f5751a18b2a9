/*
 * Turns a page id into a new content object for the given activity and records the screen
 * orientation it was built for.
 */
package com.nd.commplatform.controlcenter;

import android.app.Activity;

import com.nd.commplatform.more.views.NDMoreBeanRechargeViewDialog;
import com.nd.commplatform.more.views.NDPhoneUnbindNumberView;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class ContentCreator
{
    
    public static NdFrameInnerContent createContent(Activity aContext, int aId)
    {
        NdFrameInnerContent content = null;
        // Only NDPhoneUnbindNumberView and MoreBeanRechargeViewDialog are built here; any other id
        // leaves content null, which NDControlCenter.createView treats as a failed creation.
        switch (aId)
        {
        case ConstantView.NDPhoneUnbindNumberView:
            content = new NDPhoneUnbindNumberView(aContext);
            break;
		
        case ConstantView.MoreBeanRechargeViewDialog:
            content = new NDMoreBeanRechargeViewDialog(aContext);
            break;
        default:
            break;
        }
        if ( content != null ) {
        	content.setPortrait(UtilControlView.screenIsPortrait());
        }
        return content;
    }

}
