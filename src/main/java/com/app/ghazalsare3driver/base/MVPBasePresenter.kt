/*
 * Teardown a screen passes to its presenter from onDestroy, as RunningTripActivity does.
 */
package com.app.ghazalsare3driver.base

interface MVPBasePresenter {
    fun onDestroy()
}
