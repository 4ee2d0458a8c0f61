package com.ixvono.android.snowball.biz.service;

/**
 * Common parent of the services that report through com.zank.lib callbacks (live, red packet,
 * pay, rainbow, special and goods); each declares its own requests.
 */
public interface SnowballService {
}
