/*
 * Shows a list of TripsModel entries as rows, one recycle_item_logs layout per entry, filling in
 * the date, price, start and end addresses and a status label. The adapter keeps the list and the
 * type string it was given. Tapping a row opens OrderDetailsActivity with that entry's id and the
 * same type. The list is read with non-null assertions, so it must not be null when the
 * RecyclerView counts or binds rows.
 */
package com.app.ghazalsare3driver.ui.logs.orders

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.models.TripsAndOrders.TripsModel
import com.app.ghazalsare3driver.ui.logs.orderDetails.OrderDetailsActivity

import java.util.ArrayList

class OrdersAdapter(
    private var context: Context,
    var type: String,
    private var ordersList: ArrayList<TripsModel>?,
) : RecyclerView.Adapter<OrdersAdapter.ViewHolder>() {


    /**
     * Counts the list as given, so an empty list creates no rows.
     */
    override fun getItemCount(): Int {
        return ordersList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.recycle_item_logs, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tripDate.text = ordersList!![position].date
        // The price text is the raw price, a space, then the localized currency string, so a price
        // of 25 shows as 25 followed by that string.
        holder.tripPrice.text = "${ordersList!![position].price} ${context.resources.getString(R.string.sar)}"
        holder.startLocation.text = ordersList!![position].start_location_address
        holder.endLocation.text = ordersList!![position].arrive_location_address

        // An unlisted status shows no status text.
        when (ordersList!![position].status) {
            "client_new_order_pending" -> {
                holder.status.text = context.resources.getString(R.string.waiting_the_driver)
                // The three in-progress statuses share one text colour and the finished status
                // uses another, which sets ongoing orders apart from completed ones.
                holder.status.setTextColor(Color.parseColor("#40b874"))
            }
            "driver_accept_order" -> {
                holder.status.text = context.resources.getString(R.string.order_accepted)
                holder.status.setTextColor(Color.parseColor("#40b874"))
            }
            "driver_start_order" -> {
                holder.status.text = context.resources.getString(R.string.ongoing)
                holder.status.setTextColor(Color.parseColor("#40b874"))
            }
            "driver_finish_order" -> {
                holder.status.text = context.resources.getString(R.string.finished)
                holder.status.setTextColor(Color.parseColor("#ce0f0f"))
            }
            else -> {
                holder.status.text = ""
            }
        }

        holder.itemView.setOnClickListener {
            // The context must be an AppCompatActivity and the entry's id must be non-null, or the
            // tap throws. The type is passed on unchanged, so the fragment's "trip" reaches the
            // details screen.
            OrderDetailsActivity.startActivity(context as AppCompatActivity, ordersList!![position].id!!,type)
        }
    }

    /**
     * The inflated layout must contain all five text views, or creating the holder fails.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tripDate: TextView = itemView.findViewById(R.id.tvTripDate)
        var tripPrice: TextView = itemView.findViewById(R.id.tvTripPrice)
        var startLocation: TextView = itemView.findViewById(R.id.tvStartLocation)
        var endLocation: TextView = itemView.findViewById(R.id.tvEndLocation)
        var status: TextView = itemView.findViewById(R.id.tvTripStatus)


    }


}
