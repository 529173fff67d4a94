/*
 * Shows the driver's trip history as a list. On setup it builds a MyTripsPresenter around this
 * view and asks it for trips with the stored auth token. Results come back through the View
 * callbacks, which fill the list, show an empty message, or report an error or failure.
 * showProgress creates the skeleton that hideProgress later reverts, so the two must be called in
 * that order.
 */
package com.app.ghazalsare3driver.ui.logs.trips

import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.carzrozaclient.ui.logs.trips.MyTripsPresenter
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.BaseFragment
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse
import com.app.ghazalsare3driver.ui.logs.orders.OrdersAdapter
import com.app.ghazalsare3driver.utils.CommonUtil
import androidx.core.content.ContextCompat
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.applySkeleton

class MyTripsFragment : BaseFragment(), MyTripsContract.View {
    lateinit var mPresenter: MyTripsPresenter
    lateinit var TripsSkelton: Skeleton

    override fun getLayoutResource(): Int {
        return R.layout.fragment_trips
    }

    override fun initializeComponents(view: android.view.View) {
        mPresenter = MyTripsPresenter(this)
        // The stored token is asserted non-null, so this throws if none is saved.
        mPresenter.onGetTrips(mSharedPrefManager.getAuthToken()!!)
    }

    override fun isRecycle(): Boolean {
        return true
    }

    override fun onResponseSuccess(data: TripsResponse) {
        // An empty list only reveals tvNoTrips and leaves rvTrips without an adapter. A null data
        // field throws.
        if (data.data!!.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvNoTrips)
                .visibility = android.view.View.VISIBLE
        } else {
            val rvTrips = requireView().findViewById<RecyclerView>(R.id.rvTrips)
            rvTrips.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            // The adapter passes the "trip" type on to the details screen when a row is tapped.
            rvTrips.adapter = OrdersAdapter(mContext,"trip",data.data)
        }
    }

    /**
     * The server's message is shown, or a plain one where the body holds none.
     */
    override fun onResponseError(errorBody: String) {
        CommonUtil.showSnackBar(
            mContext,
            requireView().findViewById<FrameLayout>(R.id.myTripsLayout),
            CommonUtil.parseError(mContext, errorBody).message!!,
            R.color.colorPrimary,
            R.color.colorWhite
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is told once the base class has finished its own view teardown.
        mPresenter.onDestroy()
    }

    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext, t)
    }

    /**
     * Four placeholder rows, using the same item layout as the real rows, cover rvTrips and
     * shimmer in the given colours on a 400 ms cycle until hideProgress restores the original.
     */
    override fun showProgress() {
        // The mask corner radius keeps the library default
        TripsSkelton = requireView().findViewById<RecyclerView>(R.id.rvTrips).applySkeleton(
            R.layout.recycle_item_logs,
            4,
            SkeletonConfig.default(mContext).apply {
                maskColor = ContextCompat.getColor(mContext, R.color.gray_taxi)
                showShimmer = true
                shimmerColor = ContextCompat.getColor(mContext, R.color.colorDargGray)
                shimmerDurationInMillis = 400
            }
        )
        TripsSkelton.showSkeleton()
    }

    override fun hideProgress() {
        // TripsSkelton is lateinit and is set only in showProgress, so calling this first throws.
        TripsSkelton.showOriginal()
    }
}
