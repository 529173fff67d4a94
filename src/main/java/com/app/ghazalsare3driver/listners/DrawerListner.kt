/*
 * A one-method callback interface whose OpenCloseDrawer takes no arguments.
 */
package com.app.ghazalsare3driver.listners

interface DrawerListner {
    fun OpenCloseDrawer()
}
