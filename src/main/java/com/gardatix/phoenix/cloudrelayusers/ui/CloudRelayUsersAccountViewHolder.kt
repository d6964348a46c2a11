/*
 * Binds one account item to a list row. The name becomes the title and its acronym becomes the
 * icon text; the subtitle shows the role; a tap sends the row's details to the listener. The
 * adapter inflates LAYOUT, creates the holder and calls render on each bind with the adapter
 * position. That position picks both the icon tint and the color passed on click, so the two match
 * for a given row. The child views are looked up lazily on first use.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.cloudrelayusers.R
import com.gardatix.phoenix.cloudrelayusers.translations.CloudRelayUsersTranslations
import com.gardatix.phoenix.extensions.getAcronym

class CloudRelayUsersAccountViewHolder(
    private val view: View,
    internal val cloudRelayUsersListener: CloudRelayUsersListener,
    private val cloudRelayUsersTranslations: CloudRelayUsersTranslations
) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_cloud_relay_users
    }

    /**
     * Each view is found on first access and then cached for the holder's lifetime, so these ids
     * must exist in LAYOUT.
     */
    private val titleSubtitle: TitleSubtitleView by lazy {
        view.findViewById<TitleSubtitleView>(R.id.cloud_relay_users_titleSubtitle)
    }

    private val displaySourceIcon: TextView by lazy {
        view.findViewById<TextView>(R.id.cloud_relay_users_icon)
    }

    private val editIcon: ImageView by lazy {
        view.findViewById<ImageView>(R.id.cloud_relay_users_edit_icon)
    }

    fun render(viewModel: CloudRelayUsersViewModel.AccountViewModel, position: Int) {
        titleSubtitle.setTitle(viewModel.name)
        displaySourceIcon.text = viewModel.name.getAcronym()
        // For pending invites, the role is run through the translation's format string; other
        // members show the raw account type unchanged.
        titleSubtitle.setSubtitle(
            if (viewModel.waitingInvite) {
                cloudRelayUsersTranslations.userRole(viewModel.accountType)
            } else {
                viewModel.accountType
            }
        )

        // Each bind replaces the previous click listener and captures this bind's position, so the
        // color sent on click equals the tint set below.
        view.setOnClickListener {
            cloudRelayUsersListener.showMemberDetails(
                getColor(position),
                viewModel.name,
                viewModel.email,
                viewModel.accountType
            )
        }

        // Only these three drawable kinds are recolored; any other background keeps its own color.
        displaySourceIcon.background.let {
            when (it) {
                is ShapeDrawable -> {
                    it.paint.color = getColor(position)
                }
                is GradientDrawable -> {
                    it.setColor(getColor(position))
                }
                is ColorDrawable -> {
                    it.color = getColor(position)
                }
            }
        }
    }

    @ColorInt
    internal fun getColor(position: Int): Int {
        // The color cycles through six slots by position, for example 7 % 6 = 1 gives purple. A
        // negative position gives a negative remainder and falls to blue.
        return when (position % 6) {
            0 -> ContextCompat.getColor(view.context, R.color.blue)
            1 -> ContextCompat.getColor(view.context, R.color.purple)
            2 -> ContextCompat.getColor(view.context, R.color.pink)
            3 -> ContextCompat.getColor(view.context, R.color.blue)
            4 -> ContextCompat.getColor(view.context, R.color.green)
            5 -> ContextCompat.getColor(view.context, R.color.yellow)
            else -> ContextCompat.getColor(view.context, R.color.blue)
        }
    }
}
