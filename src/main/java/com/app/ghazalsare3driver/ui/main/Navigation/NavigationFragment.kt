/*
 * Drawer fragment that turns taps on six menu entries into calls on an OnNavigationItemListner and
 * shows the stored user's name and image in its header. setListners must be called before any
 * entry is tapped, because listner is lateinit and reading it unset throws
 * UninitializedPropertyAccessException on the first click. The header is filled from
 * mSharedPrefManager while initializeComponents runs, so it shows the user data saved at that
 * moment and does not refresh by itself.
 */
package com.app.ghazalsare3driver.ui.main.Navigation

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.base.BaseFragment
import com.app.ghazalsare3driver.listners.DrawerListner
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

class NavigationFragment : BaseFragment() {
    private lateinit var listner:OnNavigationItemListner
    private lateinit var drawerListener: DrawerListner

    override fun getLayoutResource(): Int {
        return R.layout.fragment_naviation_drawer
    }

    override fun initializeComponents(view: View) {

        // The listener is read only when a click happens, so it needs to be set before the first
        // tap, not before this method runs.
        requireView().findViewById<AppCompatTextView>(R.id.tvAbout).setOnClickListener {
            listner.onAboutAppClick()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvLogOut).setOnClickListener {
            listner.onLogoutClick()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvLogs).setOnClickListener {
            listner.onLogClick()
        }


        requireView().findViewById<AppCompatTextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            listner.onUsagePolicyClick()

        }


        requireView().findViewById<AppCompatTextView>(R.id.tvBankAccounts).setOnClickListener {
            listner.onBancksClick()

        }

        requireView().findViewById<AppCompatTextView>(R.id.tvSettings).setOnClickListener {
            listner.onSettingClick()
        }


        val tvUserName = requireView().findViewById<AppCompatTextView>(R.id.tvUserName)
        tvUserName.text = mSharedPrefManager.getUserData().full_name
        val ivUserImage = requireView().findViewById<CircleImageView>(R.id.civUserImage)
        // Glide loads the stored image reference asynchronously, so the header text appears before
        // the picture does.
        Glide.with(mContext).load(mSharedPrefManager.getUserData().image).into(ivUserImage)

    }

    fun setListners(listner: OnNavigationItemListner, drawerListner: DrawerListner) {
        this.listner = listner
        this.drawerListener = drawerListner

    }

    override fun isRecycle(): Boolean {
        return false

    }


}
