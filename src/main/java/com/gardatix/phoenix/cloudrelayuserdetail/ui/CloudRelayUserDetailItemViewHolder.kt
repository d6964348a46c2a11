/*
 * Binds one action row: shows the item's name as the title and sends clicks to the listener. The
 * method it calls depends only on the position passed to render, not on the item.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.cloudrelayuserdetail.R

class CloudRelayUserDetailItemViewHolder(private val view: View,
                                         private val cloudRelayUserDetailListener: CloudRelayUserDetailListener) : RecyclerView.ViewHolder(view) {

    /**
     * Lazy, so the view lookup runs once, on the first render, and is reused on each later bind.
     */
    private val titleSubtitle by lazy { view.findViewById<TitleSubtitleView>(R.id.cloud_relay_user_detail_item_title) }


    fun render(viewModel: CloudRelayUserDetailViewModel, position: Int) {
        titleSubtitle.setTitle(viewModel.name)

        // Positions: 0 edit name, 1 change email, 2 change password, 3 change phone number
        view.setOnClickListener {
            when (position) {
                0 -> cloudRelayUserDetailListener.editName()
                1 -> cloudRelayUserDetailListener.changeEmail()
                2 -> cloudRelayUserDetailListener.changePassword()
                3 -> cloudRelayUserDetailListener.changePhoneNumber()
            }
        }
    }

    companion object {
        val LAYOUT = R.layout.item_cloud_relay_user_detail
    }
}
