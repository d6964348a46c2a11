/*
 * Supplies the screen's texts by reading each one from the given Android Resources on every call,
 * with nothing cached.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelaymemberdetail.R

class CloudRelayMemberDetailTranslationsImpl(private val resources: Resources) : CloudRelayMemberDetailTranslations {
    override fun removeWarning() = resources.getString(R.string.cloudrelaymemberdetail_remove_warning)

    override fun removeYes() = resources.getString(R.string.cloudrelaymemberdetail_remove)

    override fun removeCancel() = resources.getString(R.string.cloudrelaymemberdetail_cancel)

    /**
     * The admin role label comes from the owner string resource.
     */
    override fun admin() = resources.getString(R.string.cloudrelaymemberdetail_owner)

    override fun user() = resources.getString(R.string.cloudrelaymemberdetail_user)
}
