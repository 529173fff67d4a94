package com.app.ghazalsare3driver.ui.views

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.app.ghazalsare3driver.listners.OnItemClickListener
import com.app.ghazalsare3driver.models.ListModel
import java.util.ArrayList

/** Lists the names of the models under the title; a tap reports the position to the listener. */
class ListDialog(
    context: Context,
    listener: OnItemClickListener,
    models: ArrayList<ListModel>,
    title: String
) : Dialog(context) {

    init {
        setTitle(title)
        val listView = ListView(context)
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, models.map { it.name })
        listView.setOnItemClickListener { _, view, position, _ -> listener.onItemClick(view, position) }
        setContentView(listView)
    }
}
