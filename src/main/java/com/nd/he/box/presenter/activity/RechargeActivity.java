/*
 * Loads the list of recharge options from PayManager into a RecyclerView and, when the user taps
 * one, opens PayDialog to choose a payment type. The dialog's choice sets payType and calls
 * createOrder2, which checks network and login, asks the server for an order using the stored
 * rechargeId and, on status 0, passes the returned order data to the pay SDK in startPay. Results
 * come back through payHandler, which closes the progress dialog and shows a toast for each
 * PayState. The paying flag links startPay, the SDK callback and onResume, so a return to this
 * screen without a callback can be reported as a cancel.
 */
package com.nd.he.box.presenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.box.games.widget.adapter.listener.OnItemClickListener;
import com.github.mzule.activityrouter.annotation.Router;
import com.nd.he.box.R;
import com.nd.he.box.adapter.RechargeAdapter;
import com.nd.he.box.callback.ChooseSexCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.OrderEntity;
import com.nd.he.box.model.entity.RechargeEntity;
import com.nd.he.box.model.entity.RechargeList;
import com.nd.he.box.model.manager.PayManager;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.NetworkUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.RechargeDelegate;
import com.nd.he.box.widget.dialog.PayDialog;
import com.nd.paysdk.CallBack;
import com.nd.paysdk.Pay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

import java.util.ArrayList;
import java.util.List;

@Router("recharge")
public class RechargeActivity extends BaseActivity<RechargeDelegate> {

    private static final int MSG_DISMISS_DIALOG = 0;
    private static final int MSG_PAY_RESULT = 1;
    private RechargeAdapter adapter;

    /**
     * The same list instance is given to the adapter, so the position in onItemClick indexes the
     * row that was tapped.
     */
    private List<RechargeEntity> rechargeList = new ArrayList<>();
    private PayDialog payDialog;
    /**
     * Id of the last tapped option; createOrder2 reads it after the payment type is chosen, so it
     * must be set before the dialog is shown.
     */
    private String rechargeId;

    /**
     * Set just before Pay.doPay and cleared in onComplete, when doPay throws, or once onResume
     * reports a cancel. onResume reads it to detect a return while the payment is still open.
     */
    private boolean paying = false;
    /**
     * Sent to createOrder as the payment type. It is 1 by default and is set to 1 or 2 by the
     * dialog callback. The value 2 also turns on the cancel check in onResume.
     */
    private int payType = 1;
    /**
     * Order payload passed to Pay.doPay; startPay treats an empty value as a failed fetch and
     * stops there.
     */
    private String orderData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised each time this screen is created, and the success flag passed to
        // the callback is ignored.
        Pay.initSdk(this, new CallBack() {
            @Override
            public void callback(boolean success) {
            }
        });
    }

    /**
     * The no-argument constructor runs while the activity is being constructed, so the handler is
     * bound to the main looper and its messages run on the UI thread. The SDK callback and the
     * error path post here instead of touching views directly.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    dismissDialog();
                    break;
                // msg.obj carries the PayState and the bundle key msg carries the SDK text; any
                // other state falls through with no toast.
                case MSG_PAY_RESULT: // 提示支付结果
                    PayState payState = (PayState) msg.obj;
                    String payMsg = msg.getData().getString("msg");
                    if (payState == PayState.Success) {
                        // 支付成功
                        ToastUtil.show(R.string.pay_suc);
                        // After a successful payment, the user's money is requested again from
                        // UserManager so the balance reflects the recharge.
                        UserManager.getInstance().getUserMoney();
                    } else if (payState == PayState.Cancel) {
                        // 支付取消
                        ToastUtil.show(R.string.pay_cancel);
                    } else if (payState == PayState.Fail) {
                        ToastUtil.show(R.string.pay_error);
                        Log.e("--payerror--", "" + payMsg);
                        ToastUtil.show("--payerror--" + payMsg);
                    }
            }
        }
    };

    @Override
    protected Class<RechargeDelegate> getDelegateClass() {
        return RechargeDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setTitleRes(R.string.user_recharge);
        adapter = new RechargeAdapter(this, R.layout.item_recharge);
        viewDelegate.setAdapter(adapter);
    }

    @Override
    protected void initValue() {
        // Dialog choice 0 maps to payType 2 and any other choice maps to 1, so choosing 1 gives
        // payType 1. The order is created right after the choice.
        payDialog = new PayDialog(this, new ChooseSexCallBack() {
            @Override
            public void onSexChosen(int type) {
                if (type == 0) {
                    payType = 2;
                } else {
                    payType = 1;
                }
                createOrder2();
            }
        });
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object o, int position) {
                // Reads from rechargeList rather than from the adapter, relying on both holding
                // the same entries in the same order.
                RechargeEntity enity = rechargeList.get(position);
                if (enity != null) {
                    rechargeId = enity.getId();
                    // Showing the dialog only when it is not already visible avoids a second show
                    // call on a repeat tap.
                    if (payDialog != null) {
                        if (!payDialog.isShowing()) {
                            payDialog.show();
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });
    }


    @Override
    protected void loadData() {
        // onError switches the delegate to empty state 1; a success with no data leaves the list
        // as it is.
        PayManager.getInstance().getChargeList(new CommonCallback() {

            @Override
            public void onSuccess(Object response) {
                handleResponse((CommonEntity<RechargeList>) response);
            }

            @Override
            public void onError(String msg) {
                viewDelegate.switchEmptyState(1);
            }

            public void handleResponse(CommonEntity<RechargeList> response) {
                if (response.getData() != null) {
                    // Appends to any entries already present instead of replacing them.
                    rechargeList.addAll(response.getData().getList());
                    adapter.setData(rechargeList);
                }
            }
        });
    }

    private void createOrder2() {
        // Nothing happens without network. Without login, a toast is shown before any dialog
        // opens, so that path needs no dismissDialog.
        if (viewDelegate.checkNetwork()) {
            if (!SharedPreUtil.getIslogin()) {
                ToastUtil.show(R.string.common_login_error);
                return;
            }
            // The progress dialog opened here stays up through the order request and the SDK call.
            // Each exit below sends a dismiss: an order error, a non-zero status, empty data,
            // onComplete, a throw and the onResume cancel.
            showDialog();
            PayManager.getInstance().createOrder(rechargeId, SharedPreUtil.getUid(), payType, NetworkUtils.getIpAddress(true), new CommonCallback() {

                @Override
                public void onSuccess(Object response) {
                    handleResponse((CommonEntity<OrderEntity>) response);
                }

                @Override
                public void onError(String msg) {
                    dismissDialog();
                }

                public void handleResponse(CommonEntity<OrderEntity> response) {
                    // Only a non-null order with status 0 goes on to payment; any other status or
                    // missing data just closes the progress dialog without a message.
                    OrderEntity entity = response.getData() != null ? response.getData().getCreateChargeOrder() : null;
                    if (entity != null) {
                        if (entity.getStatus() == 0) {
                            orderData = entity.getData();
                            startPay();
                        } else {
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                    }
                }
            });
        }
    }

    private void startPay() {
        // runOnUiThread shows the toast on the UI thread, whichever thread called startPay.
        if (StringUtil.isEmpty(orderData)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                    ToastUtil.show(R.string.pay_getdata_error);
                }
            });
            return;
        }
        try {
            paying = true;
            Pay.doPay(this, orderData, new PayCallBack() {
                @Override
                public void onComplete(ChargeInfo arg0, PayState arg1, int arg2, String arg3) {
                    // Cleared first, so a later onResume does not report a cancel for a payment
                    // that has already finished.
                    paying = false;
                    payHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = arg1;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", arg3);
                    msg.setData(bundle);
                    payHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            // A throw from doPay is reported the same way as a Fail state, with the pay_catch
            // string as the message.
            paying = false;
            payHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = PayState.Fail;
            Bundle bundle = new Bundle();
            bundle.putString("msg", getResources().getString(R.string.pay_catch));
            msg.setData(bundle);
            payHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only payType 2 gets this check; for payType 1 the progress dialog waits for onComplete.
        // Clearing paying makes the cancel toast appear only once.
        if (paying && payType == 2) {
            paying = false;
            payHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            ToastUtil.show(R.string.pay_cancel);
        }
    }
}
