/*
 * Shows a mixed list of account rows and a Users entry, creating and binding holders by item kind.
 * getItemViewType turns each item into an enum ordinal. onCreateViewHolder maps that ordinal back
 * to a holder type, and onBindViewHolder renders account rows with their position while leaving
 * the Users holder as inflated. Items are read from ListAdapter's current list, which is diffed
 * with DiffUtilCallback.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.cloudrelayusers.translations.CloudRelayUsersTranslations
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class CloudRelayUsersAdapter(
    private val layoutInflater: LayoutInflater,
    private val cloudRelayUsersListener: CloudRelayUsersListener,
    private val cloudRelayUsersTranslations: CloudRelayUsersTranslations
) : ListAdapter<CloudRelayUsersViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * Any view type that getItemViewType does not return throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ViewType.ACCOUNT.ordinal -> {
                CloudRelayUsersAccountViewHolder(
                    layoutInflater.inflate(CloudRelayUsersAccountViewHolder.LAYOUT, parent, false),
                    cloudRelayUsersListener,
                    cloudRelayUsersTranslations
                )
            }
            ViewType.USERS.ordinal -> {
                UsersViewHolder(
                    layoutInflater.inflate(UsersViewHolder.LAYOUT, parent, false)
                )
            }
            else -> throw IllegalArgumentException("$viewType is not supported")
        }

    /**
     * The cast depends on getItemViewType having given account items the ACCOUNT type, so they
     * always get the account holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).let {
            when (it) {
                is CloudRelayUsersViewModel.AccountViewModel -> (holder as CloudRelayUsersAccountViewHolder).render(it, position)
                // Users is an object, so this branch matches by equality with its single instance
                // and binds nothing.
                CloudRelayUsersViewModel.Users -> {
                    // NoOp
                }
                else -> throw IllegalArgumentException("${getItem(position)} is not supported")
            }
        }
    }

    /**
     * The ordinals returned here must match the cases in onCreateViewHolder, or creating the
     * holder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).let {
            when (it) {
                is CloudRelayUsersViewModel.AccountViewModel -> ViewType.ACCOUNT.ordinal
                CloudRelayUsersViewModel.Users -> ViewType.USERS.ordinal
                else -> throw IllegalArgumentException("${getItem(position)} is not supported")
            }
        }
    }
}
