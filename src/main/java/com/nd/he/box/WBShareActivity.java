/*
 * Empty subclass that inherits all share-callback behaviour from the Umeng socialize
 * WBShareCallBackActivity.
 */
package com.nd.he.box;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
