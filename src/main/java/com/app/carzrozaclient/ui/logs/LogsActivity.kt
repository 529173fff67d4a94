/*
 * Shows the trips and delivery logs as two tabbed pages, putting MyTripsFragment and
 * MyOrdersFragment into a ViewPager that a TabLayout is linked to; other screens open it through
 * the companion's startActivity.
 */
package com.app.carzrozaclient.ui.logs

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.ParentActivity
import com.app.ghazalsare3driver.ui.logs.ViewPagerAdapter
import com.app.ghazalsare3driver.ui.logs.orders.MyOrdersFragment
import com.app.ghazalsare3driver.ui.logs.trips.MyTripsFragment
import com.google.android.material.tabs.TabLayout

class LogsActivity : ParentActivity() {

    companion object {
        /**
         * Opens this screen from any AppCompatActivity with an explicit intent and no extras, so
         * callers pass nothing in.
         */
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, LogsActivity::class.java))
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_logs

    override fun isEnableBack(): Boolean = true

    override fun isEnableToolbar(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun hideInputType(): Boolean = false

    override fun isRecycle(): Boolean = false

    override fun initializeComponents() {
        setToolbarTitle(resources.getString(R.string.logs))
        // Each fragment is added with its tab title; the TabLayout takes its labels from this
        // adapter once it is linked.
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(MyTripsFragment(), resources.getString(R.string.trips))
        adapter.addFragment(MyOrdersFragment(), resources.getString(R.string.delivery))
        // The adapter must be set before the next line, because setupWithViewPager builds its tabs
        // from the pager's current adapter.
        findViewById<ViewPager>(R.id.tripsViewPager).adapter = adapter
        findViewById<TabLayout>(R.id.logsTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.tripsViewPager))
    }}
