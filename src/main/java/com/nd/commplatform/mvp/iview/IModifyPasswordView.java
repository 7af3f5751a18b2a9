package com.nd.commplatform.mvp.iview;

/**
 * View that exposes the old and new strings for a password change.
 */
public interface IModifyPasswordView extends IBaseView {
    String getOldString();

    String getNewString();
}
