package com.valtavel.core.booklib.ad.config;

/**
 * 第三方广告SDK初始化完成的回调接口
 */
public interface ISDKInitListener {
	/**
	 * 初始化完成回调
	 * @param result 初始化结果
	 */
	void onsdkinitfinished(boolean result);
}
