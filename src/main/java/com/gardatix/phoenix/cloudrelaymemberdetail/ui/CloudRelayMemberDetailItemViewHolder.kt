package com.gardatix.phoenix.cloudrelaymemberdetail.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.cloudrelaymemberdetail.R
import com.gardatix.phoenix.cloudrelaymemberdetail.translations.CloudRelayMemberDetailTranslations
import com.gardatix.phoenix.extensions.show

/**
 * One role row of the member detail screen: the role name, a check mark on the member's current
 * role, and a tap that picks that role.
 */
class CloudRelayMemberDetailItemViewHolder(private val view: View,
                                           private val cloudRelayMemberDetailListener: CloudRelayMemberDetailListener,
                                           private val cloudRelayMemberDetailTranslations: CloudRelayMemberDetailTranslations) : RecyclerView.ViewHolder(view) {

    private val title by lazy { view.findViewById<TitleSubtitleView>(R.id.cloudrelaymemberdetail_item_title) }
    private val checkmark by lazy { view.findViewById<ImageView>(R.id.cloudrelaymemberdetail_item_checkmark) }

    fun render(viewModel: CloudRelayMemberDetailViewModel) {
        title.setTitle(viewModel.name)
        checkmark.show(viewModel.isCurrentRole)
        // The rows are labelled with the translated role names; the admin row is the owner role.
        view.setOnClickListener {
            if (viewModel.name == cloudRelayMemberDetailTranslations.admin()) {
                cloudRelayMemberDetailListener.clickAdmin()
            } else {
                cloudRelayMemberDetailListener.clickUser()
            }
        }
    }

    companion object {
        val LAYOUT = R.layout.item_cloud_relay_member_detail
    }
}
