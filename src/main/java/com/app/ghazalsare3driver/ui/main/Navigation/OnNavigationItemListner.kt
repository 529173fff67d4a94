/*
 * Callbacks the navigation drawer fires, one for each menu entry.
 */
package com.app.ghazalsare3driver.ui.main.Navigation

public interface OnNavigationItemListner {
    fun onLogoutClick()
    fun onBancksClick()
    fun onSettingClick()
    fun onAboutAppClick()
    fun onLogClick()
    fun onUsagePolicyClick()
}
