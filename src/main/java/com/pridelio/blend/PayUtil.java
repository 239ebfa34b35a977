/*
 * Classifies the device's SIM by its operator code into one of three carriers, or unknow.
 */
package com.pridelio.blend;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PayUtil{

    public enum  SimType {
        unknow,
        chinaunicom,
        chinatele,
        chinamobile
    }

    public static SimType getSimType(Activity act)
    {
        TelephonyManager telephonyManager = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator string is the SIM's MCC plus MNC digits, for example "46001"; when it is
        // empty the result stays unknow.
        String operator = telephonyManager.getSimOperator();
        SimType ret = SimType.unknow;
        if (!TextUtils.isEmpty(operator)) {
            // A non-numeric operator string makes parseInt throw NumberFormatException; for
            // example "46011" parses to 46011 and maps to chinatele, while any unlisted code stays
            // unknow.
            int nOperator = Integer.parseInt(operator);
            switch (nOperator) {
                case 46000:
                case 46002:
                case 46007:
                case 46020:
                    ret = SimType.chinamobile;
                    break;
                case 46003:
                case 46005:
                case 46011:
                    ret = SimType.chinatele;
                    break;
                case 46001:
                case 46006:
                    ret = SimType.chinaunicom;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }
}
