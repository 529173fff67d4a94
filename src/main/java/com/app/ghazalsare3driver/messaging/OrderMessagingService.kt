package com.app.ghazalsare3driver.messaging

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Turns an order push (data key "order_id") into the "new_order" broadcast that the main screen
 * listens for while it is shown.
 */
class OrderMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val orderId = message.data["order_id"]?.toIntOrNull() ?: return
        if (MainActivity.active) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("new_order").putExtra("orderId", orderId))
        }
    }
}
