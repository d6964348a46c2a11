/*
 * Supplies each add-user string by reading one fixed string resource through the given Android
 * Resources, so the text follows the device locale.
 */
package com.gardatix.phoenix.cloudrelayadduser.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelayadduser.R

/**
 * Internal, so code outside this module reaches it only through the interface; every call reads
 * the resource again with no caching.
 */
internal class CloudRelayAddUserTranslationsImpl(private val resources: Resources) : CloudRelayAddUserTranslations {

    override fun inviteWarning(): String = resources.getString(R.string.cloudrelayadduser_invite_warning)

    override fun inviteYes(): String = resources.getString(R.string.cloudrelayadduser_yes)

    override fun inviteNo(): String = resources.getString(R.string.cloudrelayadduser_no)

    override fun inviteSent(): String = resources.getString(R.string.cloudrelayadduser_invite_sent)

    override fun owner(): String = resources.getString(R.string.cloudrelayadduser_owner)

    override fun user(): String = resources.getString(R.string.cloudrelayadduser_user)

}
