/*
 * Central static hub of the SDK layer. initBase registers the Unity message listener with
 * NativeCallBack, stores the Activity in the shared static mActivity, starts ads, GameInterface
 * and the analytics account, and loads the pay-point table from an asset once per process.
 * requestPay looks up a pay point by id, tags it with a new order id, records the charge request
 * in analytics and starts billing. The billing callback reports the result to analytics and to the
 * game. The other methods forward lifecycle events, hand undelivered purchases to the game, and
 * show an exit confirmation dialog, and all of them depend on initBase having run.
 */
package com.calretro.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.beldevia.natives.MTPayData;
import com.beldevia.natives.Statistics;
import com.calretro.config.AssetReader;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.listener.SendMessageToUnityListener;
import com.calretro.location.GetIPLoction;
import com.calretro.location.IpResultListener;
import com.calretro.location.LocationIPResult;
import com.calretro.log.LogUtils;
import com.calretro.utils.Utility;
import com.channel.billing.Billing;

import java.util.Map;

public class AgentBase {
    /**
     * Shared with the AgentAdSdk subclass and read by initPayData, requestPay and exitApp;
     * assigned only in initBase.
     */
    public static Activity mActivity;
    private static AgentBase mInstance;
    /**
     * Pay points keyed by pay id, parsed once from PayConfig.FILENAME and kept for the life of the
     * process.
     */
    public static Map<Integer, MTPayData> mArrPayData;
    /**
     * The most recent pay request; each requestPay call overwrites it.
     */
    public static MTPayData mPayData;
    /**
     * Filled only by getCityInfo's asynchronous callback and empty until that arrives.
     */
    public static String mProvinceId = "";
    public static String mCity = "";

    public static AgentBase getInstance() {
        if (mInstance == null) {
            mInstance = new AgentBase();
        }
        return mInstance;
    }

    /**
     * 初始化基本数据
     */
    public void initBase(Activity activity, SendMessageToUnityListener sendMessageToUnityListener) {
        NativeCallBack.setSendMsgToUnityListener(sendMessageToUnityListener);
        mActivity = activity;
        AgentAdSdk.getInstance().initAdSdk();
        GameInterface.getInstance().init(activity);
        Statistics.onAccount(activity);
        // Runs last because it reads the mActivity assigned above.
        initPayData();
    }

    /**
     * 获取城市信息
     */
    public void getCityInfo() {
        GetIPLoction.getResult("", new IpResultListener() {
            @Override
            public void onResult(LocationIPResult locationIPResult) {
                // These fields keep their empty defaults until this asynchronous result arrives.
                mProvinceId = locationIPResult.getProvince_id();
                mCity = locationIPResult.getCity_name();
                LogUtils.e("mProvinceId=" + mProvinceId + ",mCity=" + mCity);
            }
        });
    }

    public static void onResume(Activity activity) {
        Statistics.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Statistics.onPause(activity);
    }

    public static void onStart(Activity activity) {
    }


    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        AgentAdSdk.getInstance().destroyAd();
    }

    public Activity getActivity() {
        return mActivity;
    }

    private void initPayData() {
        // This guard lets a second initBase call, for example after the activity is recreated,
        // reuse the already parsed table.
        if (mArrPayData == null) {
            String payJsonStr = AssetReader.getJson(mActivity.getBaseContext(),
                    PayConfig.FILENAME);
            LogUtils.e("payJsonStr:" + payJsonStr);
            mArrPayData = AssetReader.jsonToMap(payJsonStr);
        }
    }

    /**
     * 发起支付
     *
     * @param payId
     */
    public void requestPay(final int payId) {
        // payId must be a key in mArrPayData; otherwise mPayData is null here and the calls below
        // throw.
        mPayData = mArrPayData.get(payId);
        // The order id is generated once and used for both the analytics charge request and
        // billing, so onChargeSuccess can match the two.
        final String payOrderId = Utility.createMgParam(mActivity, mPayData.getGood_id());
        mPayData.setPay_order_id(payOrderId);

        LogUtils.e("mPayData = " + mPayData.toString());

        // The price is divided by 100, so 600 becomes 6.0; going through the float's string form
        // keeps, for example, 10 as 0.1 instead of the widened float value 0.10000000149.
        double currencyAmount = Double.parseDouble(String.valueOf((mPayData.getPrice()/100f)));
        LogUtils.e("currencyAmount" + currencyAmount);

        Statistics.onChargeRequest(mPayData.getPay_order_id(), mPayData.getGood_name() + "-" + mPayData.getGood_id(),
                currencyAmount, "CNY", mPayData.getVirtual_currency(), mPayData.getPay_type());

        // Billing receives the raw integer price, not the converted amount.
        Billing.pay(payOrderId, String.valueOf(payId), mPayData.getPrice(), new Billing.PayListener() {
            @Override
            public void onPayResult(int result, String code) {
                PayConfig.PAY_STATE state;
                // Three outcomes: PAID, CANCELLED, and any other result, which is treated as an
                // error and reported along with its code.
                if (result == Billing.PAID) {
                    Statistics.onChargeSuccess(payOrderId);
                    Statistics.onPaySuccess(payId);
                    state = PayConfig.PAY_STATE.PAY_SUCCESS;
                } else if (result == Billing.CANCELLED) {
                    Statistics.onPayCancel(payId);
                    state = PayConfig.PAY_STATE.PAY_CANCEL;
                } else {
                    Statistics.onPayError(payId, code);
                    state = PayConfig.PAY_STATE.PAY_ERROR;
                }
                // The game receives the pay id and the state joined by a comma.
                NativeCallBack.onPayFinish(payId + "," + state);
            }
        });
    }

    /**
     * 补单：已支付未发货的计费点
     */
    public void repairPay() {
        // The undelivered entries are joined with commas; an empty collection gives an empty
        // string.
        NativeCallBack.onRepairPayFinish(TextUtils.join(",", Billing.takeUndelivered()));
    }


    /**
     * 退出游戏
     */

    public void exitApp() {
        // The dialog is built on the UI thread; runOnUiThread lets callers on other threads use
        // this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder exitDialog = new AlertDialog.Builder(mActivity);
                exitDialog.setMessage("退出游戏");
                exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NativeCallBack.onExitCancel();
                    }
                });
                exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Neither button finishes the activity here; the choice is only passed on
                        // through NativeCallBack.
                        NativeCallBack.onExitOk();
                    }
                });
                exitDialog.show();
            }

        });
    }
}
