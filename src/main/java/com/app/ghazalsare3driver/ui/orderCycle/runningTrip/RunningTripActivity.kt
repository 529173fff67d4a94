/*
 * Screen for an order in progress, filled from the order JSON stored under "orderModel": the
 * client, both addresses, a red start marker and a green arrival marker. The end-trip button sends
 * the token, the order id and the last stored lat and lng to RunningTripPresenter, which answers
 * through the view callbacks. On success the stage and price are stored, TripCostActivity opens
 * and this screen finishes. The presenter is torn down with the screen.
 */
package com.app.ghazalsare3driver.ui.orderCycle.runningTrip

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.OrderCostResponse.OrderCostResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsModel
import com.app.ghazalsare3driver.ui.orderCycle.tripCost.TripCostActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The trip under way: ending it asks the cost of the stored order at the stored position, then
 * keeps ORDER_COST and the price so that a restart reopens the cost screen.
 */
class RunningTripActivity : ParentActivity(), RunningTripContract.View, OnMapReadyCallback {

    lateinit var mPresenter: RunningTripPresenter
    lateinit var model: OrderDetailsModel

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val starter = Intent(appCompatActivity, RunningTripActivity::class.java)
            // CLEAR_TOP finishes the screens above an existing copy of this activity in its task,
            // and that copy too, so the trip screen does not stack on itself.
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            appCompatActivity.startActivity(starter)
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_running_trip

    override fun initializeComponents() {
        mPresenter = RunningTripPresenter(this)
        // This screen needs the order JSON already stored under "orderModel"; its fields fill
        // every view and both map markers.
        model = Gson().fromJson(mSharedPrefManager.GetString("orderModel"), OrderDetailsModel::class.java)
        Glide.with(mContext).load(model.client_image).into(findViewById<CircleImageView>(R.id.civClientImage))
        findViewById<AppCompatTextView>(R.id.tvClientName).text = model.client_name
        findViewById<AppCompatTextView>(R.id.tvStartPoint).text = model.start_location_address
        findViewById<AppCompatTextView>(R.id.tvEndPoint).text = model.arrive_location_address

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        findViewById<AppCompatButton>(R.id.btnEndTrip).setOnClickListener {
            // The token must be stored, hence the !!. "lat" and "lng" must hold decimal text, for
            // example "24.7" becomes 24.7; a missing or non-numeric value throws on the tap.
            mPresenter.onGetCostClick(mSharedPrefManager.getAuthToken()!!, model.id,
                mSharedPrefManager.GetString("lat").toDouble(),
                mSharedPrefManager.GetString("lng").toDouble())
        }
    }

    override fun onResponseSuccess(data: OrderCostResponse) {
        // The price is converted to text once, so preferences and the cost screen get the same
        // string.
        val price = data.data.price.toString()
        // Stage and price are written before the cost screen opens, so both already match when it
        // starts.
        mSharedPrefManager.StoreString("orderStatus", Constant.OrderStatus.ORDER_COST)
        mSharedPrefManager.StoreString("price", price)
        TripCostActivity.startActivity(mContext as AppCompatActivity, price)
        // Finishing here means back from the cost screen cannot return to the ended trip.
        finish()
    }

    override fun onResponseError(errorBody: String) {
        // parseError falls back to a generic message when the body is not JSON with a message, so
        // the !! holds. The snackbar has a white background and dark text.
        CommonUtil.showSnackBar(mContext, findViewById<ConstraintLayout>(R.id.lin), CommonUtil.parseError(mContext, errorBody).message!!, R.color.colorWhite, R.color.colorPrimaryDark)
    }

    override fun onResponseFailure(t: Throwable) {
        // An IOException shows the connection-error text as a toast; any other throwable shows its
        // own message, or a generic one.
        CommonUtil.handleException(mContext, t)
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Coordinates are parsed from the model's text fields, for example "24.71" becomes 24.71.
        googleMap.addMarker(MarkerOptions().position(LatLng(model.start_location_lat.toDouble(), model.start_location_lng.toDouble()))
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_marker)))
        googleMap.addMarker(MarkerOptions().position(LatLng(model.arrive_location_lat.toDouble(), model.arrive_location_lng.toDouble()))
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker)))
        // Centres on the arrival point and keeps the current zoom.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(model.arrive_location_lat.toDouble(), model.arrive_location_lng.toDouble())))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown passes to the presenter, as MVPBasePresenter requires, after the activity's
        // own.
        mPresenter.onDestroy()
    }

    override fun isEnableBack(): Boolean = false

    override fun hideInputType(): Boolean = false

    override fun isEnableToolbar(): Boolean = false

    override fun isRecycle(): Boolean = false

    override fun isFullScreen(): Boolean = false
}
