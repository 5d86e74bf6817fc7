/*
 * Callback the game implements; onSuccess receives an untyped Object result.
 */
package com.obverix.common;

// 游戏实现：登录和支付结果回调
public interface ApiListenerInfo {
	public void onSuccess(Object obj);
}
