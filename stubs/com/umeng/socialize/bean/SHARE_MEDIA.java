/*
 * Stand-in for Umeng social's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), which no registry
 * serves.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's real enum lists many more platforms.
     */
    WEIXIN
}
