/*
 * Opens the media picker in one of six editing modes, after a video ad and a storage-permission
 * request. Clicking any tool button stores a mode number in type and shows the video ad.
 * fragmentAdClose then asks for the manage-storage permission. permissionSuc passes the stored
 * type to PickerMediaActivity, so each step depends on the one before it.
 */
package com.galledor.wujt.fragment

import android.view.View
import android.widget.TextView

import com.galledor.wujt.R
import com.galledor.wujt.activity.PickerMediaActivity
import com.galledor.wujt.ad.AdFragment

class Main1Fragment : AdFragment(), View.OnClickListener {
    /**
     * Starts at 0, is set by onClick and is read only in permissionSuc, so the picker gets the
     * value from the latest click.
     */
    private var type = 0

    override fun initKotlinWidget() {
        requireView().findViewById<TextView>(R.id.ib_graffiti).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ib_stickers).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ib_filter).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ib_crop).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ib_tiaojie).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ibPintu).setOnClickListener(this)
    }


    /**
     * Compares v with each button by identity. ibPintu has no branch, so it falls to else and
     * gives type 0, as any other view would.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<TextView>(R.id.ib_graffiti) -> type = 1
            requireView().findViewById<TextView>(R.id.ib_stickers) -> type = 2
            requireView().findViewById<TextView>(R.id.ib_filter) -> type = 3
            requireView().findViewById<TextView>(R.id.ib_crop) -> type = 5
            requireView().findViewById<TextView>(R.id.ib_tiaojie) -> type = 4
            else -> type = 0
        }

        showVideoAd()
    }

    override fun fragmentAdClose() {
        super.adCloseCallBack()
        // The permission request is posted to the button's message queue, so it runs after this
        // callback returns rather than inside it.
        requireView().findViewById<TextView>(R.id.ib_graffiti).post {
            getPermission("android.permission.MANAGE_EXTERNAL_STORAGE")
        }
    }

    override fun permissionSuc() {
        super.permissionSuc()
        PickerMediaActivity.start(requireContext(), type)
    }

    override fun getLayoutId() = R.layout.fragment_main1
}
