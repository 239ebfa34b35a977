// Stand-in for the TapTap anti-addiction SDK: the answer to a submitted payment.
package com.tapsdk.antiaddiction.entities.response;

public class SubmitPayResult {
}
