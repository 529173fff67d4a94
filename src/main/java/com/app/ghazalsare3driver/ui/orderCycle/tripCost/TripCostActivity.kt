/*
 * Shows the fare given in the "price" extra, centres a map on the driver's stored position, and
 * sends the finish-order request when the button is tapped. The order id comes from the order JSON
 * saved under "orderModel", and the coordinates come from the stored "lat" and "lng" strings. On
 * success it opens MainActivity, records that there is no order and closes itself. Errors show a
 * snackbar, and failures go to the shared exception handler.
 */
package com.app.ghazalsare3driver.ui.orderCycle.tripCost

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsModel
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

class TripCostActivity : ParentActivity(), TripCostContract.View, OnMapReadyCallback {

    lateinit var mPresenter: TripCostPresenter

    companion object {
        /**
         * The price string is shown as given, with no formatting here. CLEAR_TOP removes
         * activities stacked above an existing TripCostActivity in the task.
         */
        fun startActivity(appCompatActivity: AppCompatActivity, price: String) {
            val intent = Intent(appCompatActivity, TripCostActivity::class.java)
            intent.putExtra("price", price)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            appCompatActivity.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_trip_cost

    override fun initializeComponents() {

        findViewById<AppCompatTextView>(R.id.tvTripPrice).text = intent.getStringExtra("price")

        // The presenter must exist before the button listener can fire. getMapAsync later calls
        // onMapReady once the map has loaded.
        mPresenter = TripCostPresenter(this)
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)


        findViewById<AppCompatButton>(R.id.btnFinishOrder).setOnClickListener {
            // The token, order id and position are read when the button is tapped rather than at
            // startup, so values stored while the screen is open are the ones sent.
            mPresenter.onFinishOrderClick(mSharedPrefManager.getAuthToken()!!,
                    Gson().fromJson(mSharedPrefManager.GetString("orderModel"), OrderDetailsModel::class.java).id,
                    mSharedPrefManager.GetString("lat")!!.toDouble(),
                    mSharedPrefManager.GetString("lng")!!.toDouble())
        }

    }

    override fun onResponseSuccess(data: BaseResponse) {
        MainActivity.startActivity(mContext as AppCompatActivity)
        // Stores NO_ORDERS so any code that reads "orderStatus" afterwards sees no active trip.
        mSharedPrefManager.StoreString("orderStatus", Constant.OrderStatus.NO_ORDERS)
        finish()
    }

    override fun onResponseError(errorBody: String) {
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(mContext, findViewById<ConstraintLayout>(R.id.lin), CommonUtil.parseError(mContext, errorBody).message!!, R.color.colorWhite, R.color.colorPrimaryDark)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext, t)
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        var lat = mSharedPrefManager.GetString("lat")!!.toDouble()
        var lng = mSharedPrefManager.GetString("lng")!!.toDouble()

        val latlng = LatLng(lat, lng)

        // moveCamera jumps to the point at once, and animateCamera then zooms to level 10 around
        // the same target.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng))
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                .target(latlng)
                .zoom(10f)
                .build()))
    }

    /**
     * All five flags return false. What each one controls is decided in ParentActivity.
     */
    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return false
    }

}
