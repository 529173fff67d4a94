/*
 * The driver's home screen: a night-styled map with a car marker that follows the driver's
 * position, plus a card for accepting or rejecting an incoming order. Position updates arrive on a
 * socket event named after the user's id. Each update animates the marker from the saved
 * "lat"/"lng" preference strings to the new point, then overwrites those strings, so they always
 * hold the last known position. A "new_order" local broadcast sets orderId and asks the presenter
 * for order details; the presenter's callbacks fill the card and act on the accept or reject
 * reply. initializeComponents must run before onResume, because it assigns the receiver that
 * onResume registers.
 */
package com.app.ghazalsare3driver.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.app.carzrozaclient.ui.logs.LogsActivity
import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.GPS.LocationTracker
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.listners.DrawerListner
import com.app.ghazalsare3driver.models.BaseResponse
import com.app.ghazalsare3driver.models.OrderDetailsResponse.OrderDetailsResponse
import com.app.ghazalsare3driver.ui.banks.BankAccountsActivity
import com.app.ghazalsare3driver.ui.main.Navigation.NavigationFragment
import com.app.ghazalsare3driver.ui.main.Navigation.OnNavigationItemListner
import com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip.AcceptedTripActivity
import com.app.ghazalsare3driver.ui.policy.about.AboutActivity
import com.app.ghazalsare3driver.ui.policy.policy.PolicyActivity
import com.app.ghazalsare3driver.ui.splash.SplashActivity
import com.app.ghazalsare3driver.ui.update.update.UpdateActivity
import com.app.ghazalsare3driver.utils.CommonUtil
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.logicbeanzs.carrouteanimation.CarMoveAnim
import com.app.ghazalsare3driver.network.Urls
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.android.synthetic.main.activity_main.*
import org.json.JSONException
import org.json.JSONObject

/**
 * MainContract.View receives the presenter's results; DrawerListner and OnNavigationItemListner
 * connect the navigation fragment's menu to this screen; OnMapReadyCallback delivers the map
 * asynchronously.
 */
class MainActivity : ParentActivity(), MainContract.View , DrawerListner , OnNavigationItemListner , OnMapReadyCallback {
    lateinit var mMap: GoogleMap
    lateinit var socket: Socket

    companion object {
        /**
         * Set to true in onResume and to false in onPause, so it tells whether this screen is in
         * the foreground.
         */
        var active = false
        fun startActivity(appCompatActivity: AppCompatActivity) {
            val intent = Intent(appCompatActivity, MainActivity::class.java)
            // With CLEAR_TOP, an existing instance in the task is reused and any activities above
            // it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            appCompatActivity.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_main
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return false
    }

    lateinit var mPresenter: MainPresenter
    /**
     * orderId comes from the latest "new_order" broadcast and is sent with accept or reject. type
     * records which button was pressed, so onRespontToRequestSuccess can choose its branch.
     */
    var orderId = 0
    var type = ""
    override fun initializeComponents() {
        LocationTracker(mContext).startLocationTracking()
        // The socket is created and connected here and disconnected only in onDestroy.
        socket = IO.socket(Urls.SOCKET)
        if (!socket.connected()) {
            socket.connect()
        }

        mNavigationFragment = NavigationFragment()
        supportFragmentManager.beginTransaction().replace(R.id.navView, mNavigationFragment).commit()
        // The fragment reports menu and drawer actions back through these two listeners.
        mNavigationFragment.setListners(this, this)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        ivMenu.setOnClickListener {
            OpenCloseDrawer()
        }
        mPresenter = MainPresenter(this)
        btnAccept.setOnClickListener {
            type = "accept"
            try {
                mPresenter.onRespondToOrder(
                    mSharedPrefManager.getAuthToken()!!, orderId, type,
                    mSharedPrefManager.GetString("lat").toDouble(), mSharedPrefManager.GetString("lng").toDouble()
                )
            } catch (e: Exception) {
                mPresenter.onRespondToOrder(
                    mSharedPrefManager.getAuthToken()!!, orderId, type,
                    0.0, 0.0
                )
            }

        }
        // The reject path uses the same position fallback as accept; only type differs.
        btnReject.setOnClickListener {
            type = "reject"
            try {
                mPresenter.onRespondToOrder(
                    mSharedPrefManager.getAuthToken()!!, orderId, type,
                    mSharedPrefManager.GetString("lat").toDouble(), mSharedPrefManager.GetString("lng").toDouble()
                )
            } catch (e: Exception) {
                mPresenter.onRespondToOrder(
                    mSharedPrefManager.getAuthToken()!!, orderId, type,
                    0.0, 0.0
                )

            }

        }



        orderReciver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.equals("new_order")) {
                    // orderId is stored before the request is made, so a later accept or reject
                    // refers to the same order.
                    orderId = intent.extras!!.getInt("orderId")
                    Log.d("ff", "other")
                    mPresenter.onGetOrderDetails(
                        mSharedPrefManager.getAuthToken()!!,
                        intent.extras!!.getInt("orderId")
                    )
                }

            }
        }
        var socketLat = 0.0
        var socketLng = 0.0
        // Socket.IO calls this listener off the main thread. That is why all map and marker work
        // below is posted with runOnUiThread.
        socket.on("event_driver_${mSharedPrefManager.getUserData().id}", Emitter.Listener {
            try {
                val obj = it[0] as JSONObject

                // Each value goes through toString before parsing, so both a JSON number and a
                // numeric string are accepted.
                socketLat = obj.get("lat").toString().toDouble()
                socketLng = obj.get("lng").toString().toDouble()
                if (mContext !=null){
                    runOnUiThread {
                        // The map arrives asynchronously; an event that comes before it is dropped.
                        if (!::mMap.isInitialized) return@runOnUiThread
                        // Clearing the map first leaves exactly one car marker after each event.
                        mMap.clear()
                        // The marker is placed at the previous saved position. If that position
                        // can't be parsed, the marker starts at 0,0.
                        var marker:Marker =  try{
                             mMap.addMarker(
                                MarkerOptions().position(LatLng( mSharedPrefManager.GetString("lat").toDouble(),  mSharedPrefManager.GetString("lng").toDouble() ))
                                    .icon(
                                        BitmapDescriptorFactory.fromResource(
                                            R.drawable.s
                                        )
                                    )
                            )
                        }catch (e:Exception){
                            mMap.addMarker(
                                MarkerOptions().position(LatLng(0.0,0.0 ))
                                    .icon(
                                        BitmapDescriptorFactory.fromResource(
                                            R.drawable.s
                                        )
                                    )
                            )
                        }

                        // The marker moves from the previous saved position to the event's
                        // position. For example, saved "24.7"/"46.6" and an event with lat 24.71,
                        // lng 46.61 moves it from (24.7, 46.6) to (24.71, 46.61).
                        try {
                            CarMoveAnim.startcarAnimation(
                                marker,
                                mMap,
                                LatLng( mSharedPrefManager.GetString("lat").toDouble(),  mSharedPrefManager.GetString("lng").toDouble()),
                                LatLng(socketLat, socketLng),
                                2000, null
                            )}catch (e:Exception){
                            CarMoveAnim.startcarAnimation(
                                marker,
                                mMap,
                                LatLng(0.0, 0.0),
                                LatLng(socketLat, socketLng),
                                2000, null
                            )
                        }
                        // The new position is saved only after the animation has read the old one.
                        // Saving it earlier would make the start and end points the same.
                        try {
                            mSharedPrefManager.StoreString("lat", socketLat.toString())
                            mSharedPrefManager.StoreString("lng", socketLng.toString())
                        }catch (e:Exception){
                            mSharedPrefManager.StoreString("lat", "0.0")
                            mSharedPrefManager.StoreString("lng", "0.0")
                        }
                    }
                }
            } catch (e: JSONException) {
                // Only JSON errors are caught here; the event is logged and skipped.
                Log.e("BBBB", "BBBB")
                e.printStackTrace()
            }
        })



    }
    /**
     * These fields are written only by onMapReady and hold the position the camera was centered
     * on.
     */
    var lat: Double = 0.0
    var lng: Double = 0.0
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.style_night_mode
            )
        )
        // A missing or unparsable saved position centers the map on 0,0.
        try {
            lat = mSharedPrefManager.GetString("lat").toDouble()
            lng = mSharedPrefManager.GetString("lng").toDouble()
            Log.e("sdffsddfs", "TRY")
        } catch (e: Exception) {
            lat = 0.0
            lng = 0.0
            Log.e("sdffsddfs", "CATCH")
        }
        val loc = LatLng(lat, lng)
        // The camera jumps to the point first, then animates to zoom 10 over the same target.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(loc))
        mMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(loc).zoom(10f).build()
            )
        )
    }

    lateinit var orderReciver: BroadcastReceiver
    /**
     * The receiver is registered only while the screen is resumed, so "new_order" broadcasts sent
     * while paused never reach it.
     */
    override fun onResume() {
        super.onResume()
        active = true
        LocalBroadcastManager.getInstance(this)
            .registerReceiver((orderReciver), IntentFilter("new_order"))
    }


    override fun onPause() {
        super.onPause()
        active = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver((orderReciver))
    }

    lateinit var mNavigationFragment: NavigationFragment
    /**
     * The drawer opens from the left when the app language is "en" and from the right for every
     * other language. bringToFront is called only on the left-hand path.
     */
    override fun OpenCloseDrawer() {
        if (drawerLayout != null) {
            if (mLanguagePrefManager.getAppLanguage() == "en") {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT)
                } else {
                    mActivity.invalidateOptionsMenu()
                    drawerLayout.bringToFront()
                    drawerLayout.openDrawer(Gravity.LEFT)
                }
            } else {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT)
                } else {
                    mActivity.invalidateOptionsMenu()
                    drawerLayout.openDrawer(Gravity.RIGHT)
                }
            }
        }
    }

    override fun onLogClick() {
        LogsActivity.startActivity(this)
    }

    override fun onSettingClick() {
        UpdateActivity.startActivity(this)
    }

    override fun onBancksClick() {
        BankAccountsActivity
            .startActivity(this)
    }

    override fun onAboutAppClick() {
        AboutActivity.startActivity(this)
    }

    override fun onUsagePolicyClick() {
        PolicyActivity.startActivity(this)
    }

    override fun onLogoutClick() {
        // Stored user data is cleared first; then the splash screen is started.
        mSharedPrefManager.Logout()
        SplashActivity.startActivity(mContext as AppCompatActivity)
    }

    override fun showProgress() {
        showProgressDialog(getString(R.string.pleas_wait))
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    /**
     * An accepted order records ACCEPTED_TRIP, opens the trip screen and finishes this one. A
     * rejected order records NO_ORDERS and stays here.
     */
    override fun onRespontToRequestSuccess(data: BaseResponse) {
        if (type == "accept") {
            mSharedPrefManager.StoreString("orderStatus", Constant.OrderStatus.ACCEPTED_TRIP)
            AcceptedTripActivity.startActivity(mContext as AppCompatActivity)
            finish()

        } else {
            mSharedPrefManager.StoreString("orderStatus", Constant.OrderStatus.NO_ORDERS)

        }
    }

    override fun onResponseSuccess(data: OrderDetailsResponse) {
        // The order is saved as JSON under "orderModel" so that other screens can read it from
        // preferences.
        mSharedPrefManager.StoreString("orderModel", Gson().toJson(data.data))
        // The buttons and client card become visible once details are loaded; nothing in this
        // class hides them again.
        linButtons.visibility = View.VISIBLE
        clientCard.visibility = View.VISIBLE
        Glide.with(mContext).load(data.data.client_image).into(civClientImage)
        tvClientName.text = data.data.client_name
        tvStartPoint.text = data.data.start_location_address
        tvEndPoint.text = data.data.arrive_location_address
    }

    /**
     * The server's message is shown, or a plain one where the body holds none.
     */
    override fun onResponseError(errorBody: String) {
        CommonUtil.showSnackBar(
            mContext,
            lin,
            CommonUtil.parseError(mContext, errorBody).message!!,
            R.color.colorWhite,
            R.color.colorPrimaryDark
        )

    }

    override fun onResponseFailure(t: Throwable) {
        // The exception is handed to the shared handler and also logged.
        CommonUtil.handleException(mContext, t)

        Log.e("ERRORR", t.toString())

    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter is released before the socket is disconnected.
        mPresenter.onDestroy()
        socket.disconnect()
    }

}
