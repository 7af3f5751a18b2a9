/*
 * View delegate for a certification result screen. It switches between a success state, which
 * shows a game logo and name, and a failure state that shows one of two tips.
 */
package com.nd.he.box.view.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;

public class CertiResultDelegate extends HeaderDelegate {

    private TextView gameNameText;

    private ImageView bgView;

    private TextView failTipText;

    private TextView tipText;

    private ImageView logoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certi_result;
    }

    @Override
    public void initViews() {
        super.initViews();
        gameNameText = (TextView) findView(R.id.tv_game_name);
        bgView = (ImageView) findView(R.id.iv_bg);
        failTipText = (TextView) findView(R.id.tv_fail_tip);
        tipText = (TextView) findView(R.id.tv_tip);
        logoView = (ImageView) findView(R.id.iv_logo);
    }


    /**
     * The logo is loaded from the logbase64 string by ImageUtil. The logo and game name are then
     * shown and the failure tip is hidden.
     */
    public void showSuccess(String logbase64, String gameName) {

        bgView.setImageResource(R.drawable.bg_identity_success);
        tipText.setText(getStringRes(R.string.certif_suc_tip));

        ImageUtil.loadImage(getContext(), logbase64, logoView);

        gameNameText.setText(gameName);

        setViewVisible(logoView, true);
        setViewVisible(gameNameText, true);
        setViewVisible(failTipText, false);
    }

    /**
     * Swaps in the failure background, hides the logo and shows the failure tip text view.
     */
    public void showFailure(boolean isExpire) {

        bgView.setImageResource(R.drawable.bg_identity_fail);

        setViewVisible(logoView, false);
        setViewVisible(nameText, false);
        setViewVisible(failTipText, true);

        // An expired result uses certif_fail_tip3; any other failure uses certif_fail_tip2.
        if (isExpire) {
            tipText.setText(getStringRes(R.string.certif_fail_tip3));
        } else {
            tipText.setText(getStringRes(R.string.certif_fail_tip2));
        }
    }

}
