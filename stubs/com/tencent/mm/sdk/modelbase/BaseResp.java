/*
 * Stand-in for the WeChat SDK's response (com.tencent.mm.sdk.modelbase.BaseResp), which no registry
 * serves: the outcome WeChat hands back to the app.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /** 0 done, -1 failed, -2 cancelled by the user. */
    public int errCode;
    public String errStr;
}
