/*
 * Stand-in for ShareSDK's "WeChat client missing" error
 * (cn.sharesdk.wechat.utils.WechatClientNotExistException), which no registry serves.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
