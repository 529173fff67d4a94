/*
 * Callbacks a screen receives for one request: progress toggles and three outcomes.
 */
package com.app.ghazalsare3driver.base

interface MVPBaseApiView<T> {
    fun showProgress()
    fun hideProgress()
    fun onResponseSuccess(data: T)
    fun onResponseError(errorBody: String)
    fun onResponseFailure(t: Throwable)
}
