/*
 * Shows the role rows in a RecyclerView list. Submitted lists are diffed through DiffUtilCallback,
 * and each row gets a newly inflated holder wired to the shared listener and translations. Binding
 * hands the item at that position to the holder's render.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.cloudrelaymemberdetail.translations.CloudRelayMemberDetailTranslations
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class CloudRelayMemberDetailAdapter(
        private val layoutInflater: LayoutInflater,
        private val cloudRelayMemberDetailListener: CloudRelayMemberDetailListener,
        private val cloudRelayMemberDetailTranslations: CloudRelayMemberDetailTranslations) :
        ListAdapter<CloudRelayMemberDetailViewModel, CloudRelayMemberDetailItemViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudRelayMemberDetailItemViewHolder {
        // Inflated with attachToRoot false, as RecyclerView attaches the item view itself.
        val v = layoutInflater.inflate(CloudRelayMemberDetailItemViewHolder.LAYOUT, parent, false)
        return CloudRelayMemberDetailItemViewHolder(v, cloudRelayMemberDetailListener, cloudRelayMemberDetailTranslations)
    }

    override fun onBindViewHolder(holder: CloudRelayMemberDetailItemViewHolder, position: Int) {
        val item: CloudRelayMemberDetailViewModel = getItem(position)
        holder.render(item)
    }
}
