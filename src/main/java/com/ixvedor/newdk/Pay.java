/*
 * Reads amount, account and server id from up to three arguments, then starts a coin purchase
 * through dkUniPayForCoin. The purchase uses a fresh order serial, a fixed 10 units, "元宝" and
 * "serverId:account" as the final string. Leaving the charge center only shows a toast; nothing is
 * dispatched to ActionScript for payment.
 */
package com.ixvedor.newdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

import java.util.UUID;

public class Pay implements FREFunction {
    private FREContext _context = null;
    private String _amount = "";
    private String _account = "";
    private String _serverId = "";
    private DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject freObject = null;
        try {
            _context = context;
            // Absent arguments keep whatever the previous call stored, since these fields persist
            // on the Pay instance held by the context.
            if (args.length > 0)
                _amount = args[0].getAsString();

            if (args.length > 1)
                _account = args[1].getAsString();

            if (args.length > 2)
                _serverId = args[2].getAsString();

            Log.i(ANENEWDK.TAG, "amount:" + _amount + " account:" + _account
                    + " serverId:" + _serverId);
            Log.i(ANENEWDK.TAG, "-------end execute pay-------");

            dkSdkPay(context.getActivity());
            freObject = FREObject.newObject("ANEUC:Pay");

        } catch (Exception e) {
            // Failures land here, for example the NumberFormatException from parsing an empty or
            // "9.5" amount, and the caller then gets "pay invoke failed" instead of "ANEUC:Pay".
            Log.i(ANENEWDK.TAG, e.getMessage());
            freObject = null;
            try {
                freObject = FREObject.newObject("pay invoke failed");
            } catch (Exception e1) {
            }
        }
        return freObject;
    }

    /**
     * 调用SDK支付，退出充值中心时回调
     */
    private void dkSdkPay(final Context context) {
        // Rebuilt on every pay; needcheck only changes which toast is shown.
        mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener() {
            @Override
            public void doOrderCheck(boolean needcheck, String orderid) {
                Log.d("test", "orderid == " + orderid);
                if (needcheck) {
                    Toast.makeText(_context.getActivity(), "退出充值中心！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(_context.getActivity(), "无需查询订单状态！", Toast.LENGTH_LONG).show();
                }
            }
        };
        /*
		 * 注： 唯一性的订单号，不可重复提交给服务器,如果重复提交，会导致部分用户问题
		 */
        // 1、获取唯一性的订单号
        String cooOrderSerial = UUID.randomUUID().toString().replace("-", "");
        // Arguments "30", "player1" and "s2" give amount 30 and the final string "s2:player1".
        int amount = Integer.valueOf(_amount);
        int units = 10;
        Log.d("test", "cooOrderSerial:" + cooOrderSerial);
        DkPlatform.getInstance().dkUniPayForCoin(_context.getActivity(), units, "元宝", cooOrderSerial,
                amount, _serverId + ":" + _account,
                mOnExitChargeCenterListener);
    }
}
