/*
 * Row holder for the users title; it binds nothing and only exposes, through its companion, the
 * title-row layout resource.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.cloudrelayusers.R

class UsersViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_cloud_relay_users_title
    }

}
