/*
 * Shows one past order: it loads the order whose id comes in the launching intent, fills in the
 * price, addresses and driver photo, and marks the start and end points on a map. Loading and
 * deleting go through OrderDetailsPresenter, and results come back through the
 * OrderDetailsContract.View callbacks. The map is requested only after the details arrive, because
 * onMapReady reads the coordinates and addresses that onResponseSuccess stores in fields. A delete
 * button sends a delete request for the same order and, on success, returns to MainActivity.
 */
package com.app.ghazalsare3driver.ui.logs.orderDetails

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class OrderDetailsActivity :
    ParentActivity(),
    OrderDetailsContract.View,
    OnMapReadyCallback {
    /**
     * Taken from the "orderId" extra; Bundle.getInt yields 0 when the key is absent, so a missing
     * id still requests order 0.
     */
    var orderId: Int? = null
    /**
     * Value of the "type" extra; only "delivery" reveals the details layout and the bill label.
     */
    var type: String = ""
    override fun getLayoutResource(): Int {
        return R.layout.activity_order_details
    }

    // AppBar Configuration
    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return false
    }

    override fun initializeComponents() {
        // The !! calls throw if the intent has no extras or no "type" string; the keys must match
        // the ones written by the companion startActivity.
        type = intent.extras!!.getString("type")!!
        orderId = intent.extras!!.getInt("orderId")
        // The presenter must exist before the load below and before any tap on the delete button,
        // both of which use it.
        mPresenter = OrderDetailsPresenter(this)
        mPresenter.onGetOrderDetails(
            mSharedPrefManager.getAuthToken()!!,
            mLanguagePrefManager.getAppLanguage()!!,
            orderId!!
        )
        // Any other type leaves these two views at the visibility set in the layout.
        if (type == "delivery") {
            findViewById<ConstraintLayout>(R.id.DetailsLayout).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvBill).visibility = View.VISIBLE
        }

        latLng = ArrayList()
        // Each tap sends another delete request for the same orderId, with the current token and
        // language.
        findViewById<AppCompatButton>(R.id.btnDeleteOrder)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPresenter.onDeleteOrderClick(
                        mSharedPrefManager.getAuthToken()!!,
                        mLanguagePrefManager.getAppLanguage()!!,
                        orderId!!
                    )
                }
            })
    }

    /**
     * Shows the server's message, then opens MainActivity and finishes this screen.
     */
    override fun onDeleteOrderSuccess(response: BaseResponse) {
        CommonUtil.showSnackBar(
            mContext,
            findViewById<NestedScrollView>(R.id.orderDetailsLayout),
            response.message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
        MainActivity.startActivity(this)
        finish()
    }

    /**
     * lateinit: assigned only in onResponseSuccess, and reading them earlier throws, which is why
     * getMapAsync is called only from there.
     */
    private lateinit var startLatLng: LatLng
    private lateinit var endLatLng: LatLng
    var lat: Double = 0.0
    var lng: Double = 0.0
    var startAdress: String = ""
    var endAdress: String = ""


    override fun onResponseSuccess(data: OrderDetailsResponse) {
        // Every read of data.data uses !!, so a response with no data payload throws here.
        startLatLng = LatLng(data.data!!.start_location_lat.toDouble(), data.data!!.start_location_lng.toDouble())
        endLatLng = LatLng(data.data!!.arrive_location_lat.toDouble(), data.data!!.arrive_location_lng.toDouble())
        findViewById<AppCompatTextView>(R.id.tvTripPrice).text = data.data!!.price.toString()
        findViewById<AppCompatTextView>(R.id.tvStartLocation).text = data.data!!.start_location_address
        findViewById<AppCompatTextView>(R.id.tvEndLocation).text = data.data!!.arrive_location_address
        startAdress = data.data!!.start_location_address
        endAdress = data.data!!.arrive_location_address
        // Loads the driver photo from the returned image reference into the circular image view.
        Glide.with(this).load(data.data!!.driver_image).into(findViewById<CircleImageView>(R.id.imvDriverPhoto))
        // onMapReady reads startLatLng, endLatLng and the two addresses assigned above.
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onResponseError(errorBody: String) {
        // The server's message, or a plain one where the body holds none, is shown and the screen
        // stays open.
        val error = CommonUtil.parseError(mContext, errorBody)
        CommonUtil.showSnackBar(
            mContext,
            findViewById<NestedScrollView>(R.id.orderDetailsLayout),
            error.message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    /**
     * Transport failures, with no HTTP response at all, are handed to CommonUtil.handleException;
     * nothing on screen changes here.
     */
    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext, t)
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    lateinit var mPresenter: OrderDetailsPresenter

    companion object {
        /**
         * Launch helper; it writes the "orderId" and "type" extras that initializeComponents
         * reads, so the keys on both sides must stay the same.
         */
        fun startActivity(appCompatActivity: AppCompatActivity, orderId: Int, type: String) {
            val intent = Intent(appCompatActivity, OrderDetailsActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("type", type)
            appCompatActivity.startActivity(intent)
        }
    }

    private var cameraPosition: CameraPosition? = null

    lateinit var latLng: ArrayList<LatLng>
    private lateinit var mMap: GoogleMap
    /**
     * Called once the map from getMapAsync is ready. The start point gets a green marker and the
     * end point a red one, each titled with its address. The camera centres on the start point at
     * a fixed zoom, so a distant end point may lie off screen.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.addMarker(
            MarkerOptions()
                .position(startLatLng)
                .title(startAdress)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker))
        )
        mMap.addMarker(
            MarkerOptions()
                .position(endLatLng)
                .title(endAdress)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_marker))
        )

        val position = CameraPosition.Builder()
            .target(startLatLng)
            // Sets the center of the map to the start location
            .zoom(10f)
            // Sets the zoom
            .build()
        // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position))
    }
}
