/*
 * Shows the driver's order list. Setup creates a presenter and requests orders with the stored
 * auth token. The presenter then calls showProgress, which lays a skeleton over the list, and
 * later hideProgress followed by one of the three result methods. An empty list reveals a
 * no-orders label; otherwise the data is bound to a vertical RecyclerView through OrdersAdapter.
 * Errors appear in a snackbar, and failures go to CommonUtil.
 */
package com.app.ghazalsare3driver.ui.logs.orders

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.BaseFragment
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsResponse
import com.app.ghazalsare3driver.utils.CommonUtil
import androidx.core.content.ContextCompat
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.applySkeleton

class MyOrdersFragment : BaseFragment(), MyOrdersContract.View {

    lateinit var mPresenter: MyOrdersPresenter
    lateinit var orderSkelton: Skeleton
    lateinit var orderAdapter: OrdersAdapter

    override fun initializeComponents(view: View) {
        view.apply {
            // mPresenter is lateinit, so this has to run before onDestroyView reads it.
            mPresenter = MyOrdersPresenter(this@MyOrdersFragment)
            mPresenter.onGetOrders(mSharedPrefManager.getAuthToken()!!)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_order

    override fun isRecycle(): Boolean = true

    override fun onResponseSuccess(data: TripsResponse) {
        // With no orders, only the label is shown and the RecyclerView is left without an adapter.
        if (data.data!!.isEmpty()) requireView().findViewById<AppCompatTextView>(R.id.tvNoOrders).visibility = View.VISIBLE
        else {
            CommonUtil.makeToast(mContext, data.data!![0].arrive_location_address.toString())

            orderAdapter = OrdersAdapter(mContext, "delivery",data.data!!)
            requireView().findViewById<RecyclerView>(R.id.rvOrders).apply {
                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                adapter = orderAdapter
            }
        }
    }

    override fun onResponseError(errorBody: String) {
        // The server's message is shown, or a plain one where the body holds none.
        CommonUtil.showSnackBar(mContext, requireView().findViewById<FrameLayout>(R.id.myOrdersLayout),
                CommonUtil.parseError(mContext, errorBody).message!!, R.color.colorPrimary, R.color.colorWhite)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter's view reference is cleared here, so responses that arrive after the view
        // is gone do not touch it.
        mPresenter.onDestroy()
    }

    override fun onResponseFailure(t: Throwable) {
        CommonUtil.handleException(mContext, t)
    }

    override fun showProgress() {
        // The skeleton draws four placeholder rows from the log item layout, with a red mask and a
        // 400 ms shimmer.
        orderSkelton = requireView().findViewById<RecyclerView>(R.id.rvOrders).applySkeleton(R.layout.recycle_item_logs, 4,
                SkeletonConfig.default(mContext).apply { maskColor = ContextCompat.getColor(mContext, R.color.red); showShimmer = true
                    shimmerColor = ContextCompat.getColor(mContext, R.color.red); shimmerDurationInMillis = 400L })
        orderSkelton.showSkeleton()
    }

    override fun hideProgress() {
        // orderSkelton is first assigned in showProgress. This works because the interactor calls
        // onServiceRunning before any result callback.
        orderSkelton.showOriginal()
    }

}
