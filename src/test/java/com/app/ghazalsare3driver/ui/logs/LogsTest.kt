/*
 * Tests the order history, order details and map screens against a MockWebServer, with a signed-in
 * user prepared in setUp. LogsActivity loads trips and deliveries, each from its own endpoint. The
 * first test answers by path through a Dispatcher, so the order of the two requests does not
 * matter; the others enqueue two replies in turn. OrderDetailsActivity loads one order by its
 * orderId extra, shows it, moves its map camera and can delete the order. The map tests read the
 * camera target through getMapAsync and poll until that callback has run.
 */
package com.app.ghazalsare3driver.ui.logs

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.carzrozaclient.ui.logs.LogsActivity
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.ui.MapActivity
import com.app.ghazalsare3driver.ui.logs.orderDetails.OrderDetailsActivity
import com.app.ghazalsare3driver.ui.logs.orders.OrdersAdapter
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LogsTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = TestHost.backend()
        // Runs after the server starts, so each test begins signed in.
        TestHost.signedIn()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Builds a list reply with one row per status, ids counted from 1 and each priced 20.0;
     * joinToString wraps the rows in the message and data envelope. Two statuses give rows with
     * ids 1 and 2.
     */
    private fun rows(vararg statuses: String) = statuses.mapIndexed { i, status ->
        """{"id":${i + 1},"status":"$status","start_location_address":"From $i","arrive_location_address":"To $i","price":20.0,"date":"2026-12-0$i","time":"10:00"}"""
    }.joinToString(",", """{"message":"ok","data":[""", "]}")

    /**
     * Measures and lays out the list in a 320 by 2000 box so its rows are bound as child views
     * that shows and getChildAt can find.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 320, 2000) }

    @Test
    fun bothTabsListTheirRowsWithTheirStatusAndARowOpensItsDetails() {
        // Answering by path keeps the test independent of which tab asks first; any other path
        // gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/driver/my/orders/trip" -> TestHost.ok(rows("driver_finish_order", "driver_start_order"))
                "/api/driver/my/orders/delivery" -> TestHost.ok(rows("driver_accept_order", "client_new_order_pending"))
                else -> TestHost.error(404, "no")
            }
        }
        val logs = Robolectric.buildActivity(LogsActivity::class.java).setup().get()
        val trips = logs.findViewById<RecyclerView>(R.id.rvTrips)
        // The adapter becoming an OrdersAdapter marks the trips load as finished.
        TestHost.waitUntil { trips.adapter is OrdersAdapter }
        trips.laidOut()
        // Price 20.0 is shown with the suffix SAR, driver_finish_order appears as finished and
        // driver_start_order as ongoing.
        assertTrue(TestHost.shows(logs, "20.0 SAR"))
        assertTrue(TestHost.shows(logs, logs.getString(R.string.finished)))
        assertTrue(TestHost.shows(logs, logs.getString(R.string.ongoing)))

        // Switches to the second page so the deliveries list is shown.
        logs.findViewById<ViewPager>(R.id.tripsViewPager).currentItem = 1
        val orders = logs.findViewById<RecyclerView>(R.id.rvOrders)
        TestHost.waitUntil { orders.adapter is OrdersAdapter }
        orders.laidOut()
        // driver_accept_order appears as order_accepted, and client_new_order_pending as
        // waiting_the_driver.
        assertTrue(TestHost.shows(logs, logs.getString(R.string.order_accepted)))
        assertTrue(TestHost.shows(logs, logs.getString(R.string.waiting_the_driver)))

        // Child 1 is the second trip row, id 2, so the details intent carries orderId 2 and type
        // trip.
        trips.getChildAt(1).performClick()
        val next = shadowOf(logs).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("orderId", 0))
        assertEquals("trip", next.getStringExtra("type"))
    }

    @Test
    fun anEmptyListShowsItsText() {
        // Each list request gets an empty data array; the trips list then shows tvNoTrips.
        server.enqueue(TestHost.ok("""{"message":"ok","data":[]}"""))
        server.enqueue(TestHost.ok("""{"message":"ok","data":[]}"""))
        val logs = Robolectric.buildActivity(LogsActivity::class.java).setup().get()

        TestHost.waitUntil { logs.findViewById<View>(R.id.tvNoTrips).visibility == View.VISIBLE }
    }

    @Test
    fun anErrorAnswerWithoutAMessageShowsAPlainOne() {
        // One 500 has an empty JSON object and the other no body; neither gives a message, so the
        // generic text is expected once both requests have been made.
        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        server.enqueue(MockResponse().setResponseCode(500))
        val logs = Robolectric.buildActivity(LogsActivity::class.java).setup().get()

        TestHost.waitUntil { server.requestCount == 2 && TestHost.shows(logs, logs.getString(R.string.something_went_wrong)) }
    }

    @Test
    fun answersThatArriveAfterTheScreenClosedAreDropped() {
        // Every reply is delayed 300 ms and each screen is destroyed right after setup, so each
        // answer arrives after its screen has closed.
        server.enqueue(TestHost.ok(rows("driver_finish_order")).setHeadersDelay(300, TimeUnit.MILLISECONDS))
        server.enqueue(TestHost.ok(rows("driver_accept_order")).setHeadersDelay(300, TimeUnit.MILLISECONDS))
        Robolectric.buildActivity(LogsActivity::class.java).setup().destroy()
        server.enqueue(TestHost.ok(TestHost.order()).setHeadersDelay(300, TimeUnit.MILLISECONDS))
        val intent = Intent(TestHost.context, OrderDetailsActivity::class.java).putExtra("orderId", 55).putExtra("type", "trip")
        Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().destroy()

        val end = System.currentTimeMillis() + 1500
        // waitUntil is used here as a plain 1500 ms wait, long enough for all the delayed replies
        // to arrive.
        TestHost.waitUntil { System.currentTimeMillis() > end }
        // Three requests are made: two list loads and one order load.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun theDetailsShowPriceAndAddressesPlaceTheMarkersAndDeleteReturnsToMain() {
        // The stock order body from TestHost.order gets price 31.5 by string replacement, which
        // works only while that body contains the exact text "price":0.0.
        server.enqueue(TestHost.ok(TestHost.order(status = "driver_finish_order").replace("\"price\":0.0", "\"price\":31.5")))
        val intent = Intent(TestHost.context, OrderDetailsActivity::class.java).putExtra("orderId", 55).putExtra("type", "delivery")
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        // tvBill is already visible right after setup, before the reply is awaited.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.tvBill).visibility)

        TestHost.waitUntil { details.findViewById<AppCompatTextView>(R.id.tvTripPrice).text.toString() == "31.5" }
        assertTrue(TestHost.shows(details, "Olaya Street"))
        // The order is loaded from the client endpoint, keyed by order_id 55.
        assertEquals("/api/client/get/order?order_id=55", TestHost.take(server).path)
        var target: LatLng? = null
        (details.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { target = it.cameraPosition.target }
        TestHost.waitUntil { target != null }
        // The camera must end at LatLng(24.71, 46.67) for this order.
        assertEquals(LatLng(24.71, 46.67), target)

        server.enqueue(TestHost.ok("""{"message":"The order was deleted"}"""))
        // Deleting sends order_id 55 to the driver endpoint and returns to MainActivity.
        details.findViewById<View>(R.id.btnDeleteOrder).performClick()
        TestHost.waitUntil { TestHost.started(details) != null }
        assertEquals(MainActivity::class.java.name, TestHost.started(details))
        assertEquals("/api/driver/order/delete?order_id=55", TestHost.take(server).path)
    }

    @Test
    fun theMapScreenPlacesItsMarker() {
        // Built with no extras; its camera must end at LatLng(-34.0, 151.0).
        val screen = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        var target: LatLng? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { target = it.cameraPosition.target }

        TestHost.waitUntil { target != null }
        assertEquals(LatLng(-34.0, 151.0), target)
    }
}
