/*
 * Callbacks for one Retrofit call: started, a successful or error Response, or a thrown failure.
 */
package com.app.ghazalsare3driver.base

import retrofit2.Response

interface MVPBaseInteractorOutput<T> {
    fun onServiceRunning()
    fun onResponseSuccess(response: Response<T>)
    fun onResponseError(response: Response<T>)
    fun onResponseFailure(t: Throwable)
}
