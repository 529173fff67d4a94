/*
 * Shows an accepted order to the driver: client details taken from a stored JSON order, a map
 * framing the driver, the pickup and the drop-off, and a button that asks the server to start the
 * trip. initializeComponents must run first, because it builds the presenter, connects the socket
 * and parses the order model that onMapReady and the socket listener later read. Once the map is
 * ready, socketConnection subscribes to a per-driver socket event. Each position update redraws
 * the markers, animates the car from the stored "lat"/"lng" to the new point, and then overwrites
 * those stored values. A successful start-trip response stores the new order status and moves on
 * to RunningTripActivity.
 */
package com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip

import android.content.Intent
import android.graphics.Point
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsModel
import com.app.ghazalsare3driver.ui.orderCycle.runningTrip.RunningTripActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import com.app.ghazalsare3driver.network.Urls
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import com.logicbeanzs.carrouteanimation.CarMoveAnim
import org.json.JSONException
import org.json.JSONObject

class AcceptedTripActivity : ParentActivity(), AcceptedTripContract.View, OnMapReadyCallback {

    lateinit var mPresenter: AcceptedTripPresenter
    lateinit var mMap: GoogleMap
    lateinit var model: OrderDetailsModel
    lateinit var socket: Socket


    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val starter = Intent(appCompatActivity, AcceptedTripActivity::class.java)
            // CLEAR_TOP removes any activities stacked above an existing instance of this screen
            // instead of pushing a second copy on top of them.
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            appCompatActivity.startActivity(starter)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_accepted_trip
    }

    override fun initializeComponents() {
        mPresenter = AcceptedTripPresenter(this)
        socket = IO.socket(Urls.SOCKET)
        // Connecting is skipped when the socket already reports a connection; the event listener
        // itself is attached only later, in onMapReady.
        if (!socket.connected()) socket.connect()
        // The order comes from the JSON string stored under "orderModel", so the screen that opens
        // this one must store it first.
        model = Gson().fromJson(getMSharedPrefManager().GetString("orderModel"), OrderDetailsModel::class.java)
        Glide.with(getMContext()).load(model.client_image).into(findViewById<CircleImageView>(R.id.civClientImage))
        findViewById<AppCompatTextView>(R.id.tvClientName).text = model.client_name
        findViewById<AppCompatTextView>(R.id.tvStartPoint).text = model.start_location_address
        findViewById<AppCompatTextView>(R.id.tvEndPoint).text = model.arrive_location_address


        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives asynchronously through onMapReady, so mMap is not usable until then.
        mapFragment.getMapAsync(this)


        findViewById<AppCompatButton>(R.id.btnStartOrder).setOnClickListener {
            // The id and both coordinates use non-null assertions, and the stored strings must
            // parse as numbers. The position sent is the last one stored, which socket updates
            // keep overwriting.
            mPresenter.onStartTripClick(getMSharedPrefManager().getAuthToken()!!, model.id!!,
                getMSharedPrefManager().GetString("lat")!!.toDouble(),
                getMSharedPrefManager().GetString("lng")!!.toDouble()
            )
        }
    }

    override fun onResponseSuccess(data: BaseResponse) {
        getMSharedPrefManager().StoreString("orderStatus", Constant.OrderStatus.TRIP_STARTED)
        RunningTripActivity.startActivity(getMContext() as AppCompatActivity)
        // Finishing here keeps Back from returning to the accepted-trip screen after the trip has
        // started.
        finish()
    }

    override fun onResponseError(errorBody: String) {
        val baseResponse = CommonUtil.parseError(mContext, errorBody)
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(getMContext(), findViewById<ConstraintLayout>(R.id.lin), baseResponse.getMessage()!!, R.color.colorWhite, R.color.colorPrimaryDark)
    }

    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(getMContext(), t)
        Log.e("ERROR", t.toString())
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val lat = getMSharedPrefManager().GetString("lat")!!.toDouble()
        val lng = getMSharedPrefManager().GetString("lng")!!.toDouble()
        // The listener is registered only after mMap is set, because its handler uses the map and
        // an earlier event would hit an uninitialised lateinit.
        socketConnection()

        // The bounds hold the driver's stored position, the pickup and the drop-off, so all three
        // are in view.
        val builder = LatLngBounds.Builder()
            .include(LatLng(getMSharedPrefManager().GetString("lat")!!.toDouble(),
                getMSharedPrefManager().GetString("lng")!!.toDouble()))
            .include(LatLng(model.start_location_lat!!.toDouble(), model.start_location_lng!!.toDouble()))
            .include(LatLng(model.arrive_location_lat!!.toDouble(), model.arrive_location_lng!!.toDouble()))
            .build()
        // The screen width becomes the bounds width, with a fixed 250 px height and 30 px padding;
        // on a 1080 px wide display the three points are fitted into a 1080×250 area.
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        //move map camera
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder, point.x, 250, 30))
    }

    fun socketConnection() {
        var lat: Double = 0.0
        var lng: Double = 0.0
        // The event name carries the user id, so id 15 listens on "event_driver_15".
        socket.on("event_driver_" + getMSharedPrefManager().getUserData()!!.id, Emitter.Listener {
            val data = it[0] as JSONObject
            try {
                // A missing key makes get throw JSONException, which the catch below logs.
                lat = data.get("lat").toString().toDouble()
                lng = data.get("lng").toString().toDouble()

                if (applicationContext != null) {
                    // The listener runs off the main thread, and map calls must be posted back to
                    // the UI thread.
                    runOnUiThread(Runnable {
                        // Clearing removes every marker, so each update redraws all three markers
                        // from scratch.
                        mMap.clear()
                        // The car marker starts at the previously stored position and is then
                        // animated toward the new one.
                        val carMarker = mMap.addMarker(
                            MarkerOptions().position(LatLng(
                                getMSharedPrefManager().GetString("lat")!!.toDouble(),
                                getMSharedPrefManager().GetString("lng")!!.toDouble(),
                            ))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.s)))
                        //start Marker
                        mMap.addMarker(MarkerOptions().position(LatLng(model.start_location_lat!!.toDouble(), model.start_location_lng!!.toDouble()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_marker)))
                        //end Marker
                        mMap.addMarker(MarkerOptions().position(LatLng(model.arrive_location_lat!!.toDouble(), model.arrive_location_lng!!.toDouble()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker)))
                        // The previous position must be read before the new one is stored; in the
                        // other order the animation would run from the new point to itself.
                        val previousLat = getMSharedPrefManager().GetString("lat")!!.toDouble()
                        val previousLng = getMSharedPrefManager().GetString("lng")!!.toDouble()
                        // The car moves over 2000 ms from the old stored point to the received
                        // coordinates.
                        CarMoveAnim.startcarAnimation(carMarker, mMap, LatLng(previousLat, previousLng), LatLng(lat, lng), 2000, null)
                        // The new position becomes the start point of the next animation and the
                        // location sent by the start-trip button.
                        getMSharedPrefManager().StoreString("lat", lat.toString())
                        getMSharedPrefManager().StoreString("lng", lng.toString())
                    })
                }
            } catch (je: JSONException) {
                Log.e("BBBB", "BBBB")
                je.printStackTrace()
            }
        })
    }


    /**
     * Both the presenter and the socket connection are shut down along with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
        socket.disconnect()
    }

    /**
     * These overrides answer ParentActivity's switches, and every one returns false for this
     * screen.
     */
    override fun isEnableBack(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
