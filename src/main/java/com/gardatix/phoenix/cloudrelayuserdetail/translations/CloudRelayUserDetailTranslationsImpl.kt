/*
 * Implements the translations by reading each string from Android resources on every call. Nothing
 * is cached, so each result follows the configuration of the Resources instance given at
 * construction. Any matching string resource that is missing makes getString throw at the moment
 * that method is called, not when the object is created.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelayuserdetail.R

class CloudRelayUserDetailTranslationsImpl (private val resources: Resources) : CloudRelayUserDetailTranslations {

    override fun editName(): String = resources.getString(R.string.cloud_relay_user_detail_edit_name)

    override fun changeEmail(): String = resources.getString(R.string.cloud_relay_user_detail_change_email)

    override fun changePassword(): String = resources.getString(R.string.cloud_relay_user_detail_change_password)

    override fun changePhoneNumber(): String = resources.getString(R.string.cloud_relay_user_detail_change_phone_number)

    override fun suspendAccount(): String = resources.getString(R.string.cloud_relay_user_detail_suspend_account_message)

    override fun no(): String = resources.getString(R.string.cloud_relay_user_detail_no)

    override fun yes(): String = resources.getString(R.string.cloud_relay_user_detail_yes)
}
