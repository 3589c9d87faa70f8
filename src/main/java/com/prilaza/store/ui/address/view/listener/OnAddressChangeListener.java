/*
 * A callback that receives the chosen province, city and area, first as names and then as the
 * matching codes, in that order.
 */
package com.prilaza.store.ui.address.view.listener;

public interface OnAddressChangeListener {
	void onAddressChange(String province, String city, String area,
						 String provinceCode, String cityCode, String areaCode);
}
