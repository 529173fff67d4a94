/*
 * Takes a driver's order through its stages in Robolectric against a MockWebServer backend: a
 * pushed order on the main screen, then accept or reject, trip start, trip end with a cost, and
 * finishing. Each test seeds the stage through TestHost.signedIn, often with a stored orderModel.
 * It queues the server's reply before the click that sends the request. It then checks the request
 * path, the orderStatus left in prefs and the activity started next. setUp gives each test a fresh
 * server, and tearDown pauses the main screen when one was built.
 */
package com.app.ghazalsare3driver.ui.orderCycle

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.app.ghazalsare3driver.App.Constant
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.TestHost
import com.app.ghazalsare3driver.messaging.OrderMessagingService
import com.app.ghazalsare3driver.ui.main.MainActivity
import com.app.ghazalsare3driver.ui.orderCycle.acceptedTrip.AcceptedTripActivity
import com.app.ghazalsare3driver.ui.orderCycle.runningTrip.RunningTripActivity
import com.app.ghazalsare3driver.ui.orderCycle.tripCost.TripCostActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class OrderCycleTest {

    private lateinit var server: MockWebServer
    /**
     * Set only by mainWithPushedOrder. Tests that build a trip screen instead leave it null, so
     * tearDown skips the pause.
     */
    private var shown: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = TestHost.backend()
    }

    @After
    fun tearDown() {
        shown?.pause()
        server.shutdown()
    }

    /** The main screen, shown, with the client's card of a pushed order. */
    private fun mainWithPushedOrder(): MainActivity {
        // setup() runs create, start and resume and makes the activity visible, so the main screen
        // is live before the push arrives.
        shown = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = shown!!.get()
        // Queued first, so the order fetch that the push triggers is answered with
        // TestHost.order().
        server.enqueue(TestHost.ok(TestHost.order()))
        // Starting OrderMessagingService with an order_id extra of 55 plays the push;
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(OrderMessagingService::class.java, Intent().putExtra("order_id", "55"))
            .create().startCommand(0, 1)
        // Returns only once clientCard is visible, the sign that the fetched order reached the
        // screen.
        TestHost.waitUntil { main.findViewById<View>(R.id.clientCard).visibility == View.VISIBLE }
        return main
    }

    @Test
    fun aPushedOrderShowsItsClientAndTheButtons() {
        val prefs = TestHost.signedIn(orderStatus = Constant.OrderStatus.NO_ORDERS)
        val main = mainWithPushedOrder()

        val request = TestHost.take(server)
        assertEquals("/api/driver/get/order?order_id=55", request.path)
        assertEquals("Bearer jwt-7", request.getHeader("Authorization"))
        assertTrue(TestHost.shows(main, "Huda"))
        assertTrue(TestHost.shows(main, "King Fahd Road"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.linButtons).visibility)
        // The fetched order is kept in prefs as JSON under orderModel, with id 55 written as a
        // number.
        assertTrue(prefs.GetString("orderModel").contains("\"id\":55"))
    }

    @Test
    fun acceptingStoresTheStageAndOpensTheAcceptedTrip() {
        val prefs = TestHost.signedIn(orderStatus = Constant.OrderStatus.NO_ORDERS)
        val main = mainWithPushedOrder()
        // Discards the order fetch so that the next take returns the accept request.
        TestHost.take(server)
        server.enqueue(TestHost.ok("""{"message":"accepted"}"""))

        main.findViewById<View>(R.id.btnAccept).performClick()

        // The accept answer comes back asynchronously, so started is polled until it reports a
        // class name.
        TestHost.waitUntil { TestHost.started(main) != null }
        assertEquals(AcceptedTripActivity::class.java.name, TestHost.started(main))
        assertEquals(Constant.OrderStatus.ACCEPTED_TRIP, prefs.GetString("orderStatus"))
        // The accept request sends the driver's position, 24.7 and 46.6, as query parameters; this
        // is the point the main camera centres on in MainActivityTest.
        assertEquals("/api/driver/action/order?order_id=55&type=accept&latitude=24.7&longitude=46.6", TestHost.take(server).path)
    }

    @Test
    fun rejectingStaysOnTheMainScreen() {
        // No orderStatus is passed here, unlike in the other tests. The wait below requires
        // NO_ORDERS to be stored after the reject.
        val prefs = TestHost.signedIn()
        val main = mainWithPushedOrder()
        TestHost.take(server)
        server.enqueue(TestHost.ok("""{"message":"rejected"}"""))

        main.findViewById<View>(R.id.btnReject).performClick()

        // No wait comes before this take, so the test relies on take returning once the reject
        // request arrives.
        assertTrue(TestHost.take(server).path!!.contains("type=reject"))
        TestHost.waitUntil { prefs.GetString("orderStatus") == Constant.OrderStatus.NO_ORDERS }
        assertNull(TestHost.started(main))
    }

    @Test
    fun aServerErrorIsShownAndTheStageKept() {
        val prefs = TestHost.signedIn(orderStatus = Constant.OrderStatus.NO_ORDERS)
        val main = mainWithPushedOrder()
        TestHost.take(server)
        // A 422 reply with a message: the accept must show that text, start no screen and leave
        // the stage at NO_ORDERS.
        server.enqueue(TestHost.error(422, "The order was taken"))

        main.findViewById<View>(R.id.btnAccept).performClick()

        TestHost.waitUntil { TestHost.shows(main, "The order was taken") }
        assertNull(TestHost.started(main))
        assertEquals(Constant.OrderStatus.NO_ORDERS, prefs.GetString("orderStatus"))
    }

    @Test
    fun startingTheTripStoresTheStageAndOpensTheRunningTrip() {
        val prefs = TestHost.signedIn(orderStatus = Constant.OrderStatus.ACCEPTED_TRIP)
        // The trip screens read the order from orderModel, so it is stored before the activity is
        // built; no main screen is built, so shown stays null.
        prefs.StoreString("orderModel", TestHost.orderModel())
        val trip = Robolectric.buildActivity(AcceptedTripActivity::class.java).setup().get()
        assertEquals("Huda", trip.findViewById<AppCompatTextView>(R.id.tvClientName).text.toString())
        server.enqueue(TestHost.ok("""{"message":"started"}"""))

        trip.findViewById<AppCompatButton>(R.id.btnStartOrder).performClick()

        TestHost.waitUntil { TestHost.started(trip) != null }
        assertEquals(RunningTripActivity::class.java.name, TestHost.started(trip))
        assertEquals(Constant.OrderStatus.TRIP_STARTED, prefs.GetString("orderStatus"))
        assertEquals("/api/driver/start/trip?order_id=55&latitude=24.7&longitude=46.6", TestHost.take(server).path)
    }

    @Test
    fun endingTheRideStoresItsCostAndOpensTheCostScreen() {
        val prefs = TestHost.signedIn(orderStatus = Constant.OrderStatus.TRIP_STARTED)
        prefs.StoreString("orderModel", TestHost.orderModel())
        val trip = Robolectric.buildActivity(RunningTripActivity::class.java).setup().get()
        // The end reply carries data.price 31.5. It must reach both the price extra of the next
        // intent and prefs, as the string 31.5.
        server.enqueue(TestHost.ok("""{"message":"ok","data":{"price":31.5}}"""))

        trip.findViewById<AppCompatButton>(R.id.btnEndTrip).performClick()

        TestHost.waitUntil { TestHost.started(trip) != null }
        // Read as the whole intent rather than through started, so that its price extra can be
        // checked too.
        val next = shadowOf(trip).nextStartedActivity
        assertEquals(TripCostActivity::class.java.name, next.component!!.className)
        assertEquals("31.5", next.getStringExtra("price"))
        assertEquals(Constant.OrderStatus.ORDER_COST, prefs.GetString("orderStatus"))
        assertEquals("31.5", prefs.GetString("price"))
        assertEquals("/api/driver/cost/order?order_id=55&latitude=24.7&longitude=46.6", TestHost.take(server).path)
    }

    @Test
    fun finishingTheOrderResetsTheStageAndOpensTheMainScreen() {
        val prefs = TestHost.signedIn(orderStatus = Constant.OrderStatus.ORDER_COST)
        prefs.StoreString("orderModel", TestHost.orderModel())
        // The price extra is set by hand to 31.5, as the end-of-trip test expects
        // RunningTripActivity to send it.
        val intent = Intent(TestHost.context, TripCostActivity::class.java).putExtra("price", "31.5")
        val cost = Robolectric.buildActivity(TripCostActivity::class.java, intent).setup().get()
        assertEquals("31.5", cost.findViewById<AppCompatTextView>(R.id.tvTripPrice).text.toString())
        val map = cost.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var target: LatLng? = null
        // The cost screen's map must centre on 24.7, 46.6. The map arrives through getMapAsync, so
        // target is polled until it is set.
        map.getMapAsync { target = it.cameraPosition.target }
        TestHost.waitUntil { target != null }
        assertEquals(LatLng(24.7, 46.6), target)
        server.enqueue(TestHost.ok("""{"message":"finished"}"""))

        cost.findViewById<AppCompatButton>(R.id.btnFinishOrder).performClick()

        TestHost.waitUntil { TestHost.started(cost) != null }
        assertEquals(MainActivity::class.java.name, TestHost.started(cost))
        assertEquals(Constant.OrderStatus.NO_ORDERS, prefs.GetString("orderStatus"))
        assertEquals("/api/driver/finish/order?order_id=55&latitude=24.7&longitude=46.6", TestHost.take(server).path)
    }
}
