/*
 * Callback that receives the tapped view and its zero-based position.
 */
package com.app.ghazalsare3driver.listners

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
