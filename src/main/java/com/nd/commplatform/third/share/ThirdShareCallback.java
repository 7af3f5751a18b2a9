/*
 * Extends ThirdCallback with onSuccess, the success signal for a share.
 */
package com.nd.commplatform.third.share;

import com.nd.commplatform.third.manager.ThirdCallback;

public interface ThirdShareCallback extends ThirdCallback {
    void onSuccess();
}
