/*
 * Holds the fields of a payment-order response as read from JSON by Gson. Each @SerializedName
 * ties a snake_case JSON key to an m-prefixed field, so a Java field can be renamed without
 * changing the wire format, but altering an annotation value stops that key from being read.
 * Fields are package-private and exposed through plain getter and setter pairs with no checks. Any
 * String field is null when its key is absent from the parsed JSON.
 */
package com.ixvono.android.snowball.bean;

public class PayResultBean {

    @com.google.gson.annotations.SerializedName(value = "appid")
    String mAppid;
    @com.google.gson.annotations.SerializedName(value = "mch_id")
    String mMchId;
    @com.google.gson.annotations.SerializedName(value = "nonce_str")
    String mNonceStr;
    @com.google.gson.annotations.SerializedName(value = "pay_info")
    String mPayInfo;

    /**
     * Kept as a String, so Gson also accepts a numeric JSON value here and stores its text; any
     * conversion to a number is left to the caller.
     */
    @com.google.gson.annotations.SerializedName(value = "timestamp")
    String mTimestamp;

    @com.google.gson.annotations.SerializedName(value = "prepay_id")
    String mPrepayId;
    @com.google.gson.annotations.SerializedName(value = "result_code")
    String mResultCode;
    @com.google.gson.annotations.SerializedName(value = "return_code")
    String mReturnCode;
    @com.google.gson.annotations.SerializedName(value = "return_msg")
    String mReturnMsg;
    @com.google.gson.annotations.SerializedName(value = "sign")
    String mSign;
    /**
     * The only int field: a missing status key leaves it at 0, and a non-numeric value makes Gson
     * fail the whole parse rather than just this field.
     */
    @com.google.gson.annotations.SerializedName(value = "status")
    int mStatus;
    @com.google.gson.annotations.SerializedName(value = "trade_type")
    String mTradeType;



    /**
     * Returns the pay_info text exactly as parsed; it is null when the response carried no such
     * key.
     */
    public String getPayInfo() {
        return mPayInfo;
    }

    public void setPayInfo(String payInfo) {
        mPayInfo = payInfo;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public String getMchId() {
        return mMchId;
    }

    public void setMchId(String mchId) {
        mMchId = mchId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Returns the prepay_id text as parsed, or null when absent; nothing here relates it to
     * result_code or return_code.
     */
    public String getPrepayId() {
        return mPrepayId;
    }

    public void setPrepayId(String prepayId) {
        mPrepayId = prepayId;
    }

    public String getReturnMsg() {
        return mReturnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        mReturnMsg = returnMsg;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public void setNonceStr(String nonceStr) {
        mNonceStr = nonceStr;
    }


    public String getReturnCode() {
        return mReturnCode;
    }

    public void setReturnCode(String returnCode) {
        mReturnCode = returnCode;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }
}
