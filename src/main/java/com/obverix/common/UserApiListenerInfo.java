/*
 * Callback the game implements for account switching; onLogout receives an untyped Object.
 */
package com.obverix.common;

// 游戏实现：切换账号回调
public interface UserApiListenerInfo {
	public void onLogout(Object obj);
}
