/*
 * Collects a whole-number stake in soul gold for one option and places it through BetManager. Each
 * show clears the field and reloads the stored user, whose balance caps the stake as it is typed
 * while the expected earnings label follows it. Confirm checks the network and a non-empty amount,
 * then sends odds, amount, bet id and option id. The reply either confirms the bet and refreshes
 * the balance, or keeps the dialog open with the server's message.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BetOptionEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.TeamEntry;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.entity.betOrderEntity;
import com.nd.he.box.model.manager.BetManager;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.NetworkUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.widget.dialog.base.BaseDialog;

import de.greenrobot.event.EventBus;

/**
 * Stake entry for one bet option. Odds, bet id, option id and team are supplied by the caller
 * before confirming.
 */
public class DialogOfBet extends BaseDialog {


    private RelativeLayout rlMain;
    private TextView tvConfirm;
    private TextView tvCancel;
    private EditText etAmount;
    /**
     * Used both for the earnings preview and as the odds sent with the order; a reply with status
     * -10 replaces it.
     */
    private float odds;
    /**
     * Only set when confirm parses the field, so a value from setAmount is replaced at the next
     * confirm.
     */
    private int amount=0;
    private String betId;
    private TextView tvOdds;
    private String optionId;
    private TextView tvUseSoul;
    private ImageView teamIcon;
    private TeamEntry team;
    private TextView tvTeamName;
    private TextView tvEarn;
    /**
     * Loaded by initData; null when no user is stored, which turns the balance cap off.
     */
    private UserEntity user;

    public DialogOfBet(@NonNull Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_of_bet;
    }

    @Override
    public void initViews() {
        tvCancel = (TextView) findView(R.id.tv_cancel);
        rlMain = (RelativeLayout) findView(R.id.rl_main);
        tvConfirm = (TextView) findView(R.id.tv_confirm);
        tvUseSoul = (TextView) findView(R.id.tv_use_soul);
        etAmount = (EditText) findView(R.id.et_yazhu_num);
        tvOdds = (TextView) findView(R.id.tv_curren_odds);
        teamIcon = (ImageView) findView(R.id.iv_team_icon);
        tvTeamName = (TextView) findView(R.id.tv_team_name);
        tvEarn = (TextView) findView(R.id.tv_yuji_earn);

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Expected earnings are (int)(stake * odds), truncated, e.g. 50 at 1.85 shows 92. With no
            // user the stake is not clamped, and parseInt requires the trimmed text to be an integer.
            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString().trim();
                int earn = 0;
                if (!StringUtil.isEmpty(result)) {
                    // Clamp the stake to the user's available soul gold
                    if (user != null && Integer.parseInt(result) > user.getSoulGold()) {
                        // setText re-enters this watcher with the balance, which is not above
                        // itself, so that pass computes earnings through the else branch. Example:
                        // balance 300, typed 500, odds 1.5: the field becomes 300, the cursor
                        // moves to position 3 at its end, and 450 is shown.
                        etAmount.setText(user.getSoulGold() + "");
                        etAmount.setSelection((user.getSoulGold() + "").length());
                        earn = (int) (user.getSoulGold() * odds);
                    } else {
                        earn = (int) (Integer.parseInt(result) * odds);
                    }
                }
                tvEarn.setText(context.getString(R.string.yuji_earn, earn+""));
            }
        });

    }

    @Override
    public void initData() {
        user = SharedPreUtil.getUser();
        if (user != null) {
            // use_soul is only updated when a user exists; otherwise it keeps its previous
            // content.
            tvUseSoul.setText(context.getString(R.string.use_soul, user.getSoulGold()));
        }
        tvEarn.setText(context.getString(R.string.yuji_earn,  "0"));
    }

    @Override
    public void show() {
        // Each showing starts again from the stored user's balance, with no amount.
        etAmount.setText("");
        initData();
        super.show();
    }

    @Override
    public void setListeners() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        rlMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view other than confirm, including the rlMain background, simply dismisses.
        super.onClick(v);
        if (v != tvConfirm) {
            dismiss();
        } else {
            // Without a connection, or with an empty field, the dialog stays open and nothing is
            // sent.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.show(R.string.net_error);
            } else {
                String result = etAmount.getText().toString().trim();
                if (StringUtil.isEmpty(result)) {
                    ToastUtil.show(R.string.input_soul_hint);
                    return;
                }
                // amount is recorded before the request, whatever its result.
                amount = Integer.parseInt(result);
                BetManager.getInstance().betOrder(odds, amount, betId, optionId, new CommonCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleResult((CommonEntity<betOrderEntity>) obj);
                    }

                    public void handleResult(CommonEntity<betOrderEntity> commonEntity) {
                        // A reply without a bet order shows nothing and leaves the dialog open.
                        if (commonEntity.getData().getBetOrder() != null) {
                            BetOptionEntity bet = commonEntity.getData().getBetOrder();
                            // Status 0 is success: toast, post NotifyBetOrder for subscribers,
                            // refresh the user's money, then close.
                            if (bet.getStatus() == 0) {
                                ToastUtil.show(context.getString(R.string.bet_sucess), 0);
                                EventBus.getDefault().post(new EventBusManager.NotifyBetOrder());
                                UserManager.getInstance().getUserMoney();
                                dismiss();
                            } else {
                                ToastUtil.show(bet.getMsg(), bet.getStatus());
                                // Odds changed on the server: show the new value
                                if (bet.getStatus() == -10) {
                                    odds = bet.getOdds();
                                    tvOdds.setText(context.getString(R.string.current_odds, bet.getOdds() + ""));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Request errors only toast; the dialog stays open for another try.
                        ToastUtil.show(msg, 0);
                    }


                });
            }
        }
    }

    public float getOdds() {
        return odds;
    }

    /**
     * Writes tvOdds, so the views must already be found; the earnings preview reads odds, so set
     * it before the user types.
     */
    public void setOdds(float odds) {
        tvOdds.setText(context.getString(R.string.current_odds, odds + ""));
        this.odds = odds;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBetId() {
        return betId;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    /**
     * A null team leaves the previous logo and name on screen.
     */
    public void setTeam(TeamEntry team) {
        if (team != null) {
            ImageUtil.loadImage(context, team.getLogo(), teamIcon);
            tvTeamName.setText(team.getName());
        }
    }
}
