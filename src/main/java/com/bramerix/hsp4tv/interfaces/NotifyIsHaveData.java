package com.bramerix.hsp4tv.interfaces;

/**
 * false also means the request failed; there is no separate error callback.
 */
public interface NotifyIsHaveData {
	/**  
	*
	* @param isHaveData  true 有数据，false 请求失败
	*/
	void isHaveData(boolean isHaveData);
}
