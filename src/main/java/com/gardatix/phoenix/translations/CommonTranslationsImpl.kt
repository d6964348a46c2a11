/*
 * Looks up each CommonTranslations string from Android resources, using the Resources object given
 * at construction. Most methods return a resource string as it is. Methods with parameters feed
 * them into a resource format string through String.format, and the time methods use plurals
 * resources so the wording follows the count. The two lightLoadNameAndPercentage overloads share
 * one template and build their second argument from on(), off() or percentage(). There is no state
 * beyond resources.
 */
package com.gardatix.phoenix.translations

import android.content.res.Resources

import com.gardatix.phoenix.R

import java.util.Locale

/**
 * Every lookup goes through this Resources instance, so the language of the returned text follows
 * that instance's configuration.
 */
class CommonTranslationsImpl(val resources: Resources) : CommonTranslations {
    override fun no(): String = resources.getString(R.string.commonui_no)

    override fun yes(): String = resources.getString(R.string.commonui_yes)

    /**
     * Uppercases with the device's default Locale, which can differ from the locale resources are
     * configured for.
     */
    override fun toUpperCase(string: String): String = string.toUpperCase(Locale.getDefault())

    /**
     * sceneName is the first format argument and otherScenes the second; the whole result,
     * including the scene name, is then uppercased with the default locale.
     */
    override fun sceneStatus(sceneName: String, otherScenes: Int): String = String.format(resources.getString(R.string.commonui_more_scenes), sceneName, otherScenes).toUpperCase()

    override fun off(): String = resources.getString(R.string.common_ui_off)

    override fun allIsOff(): String = resources.getString(R.string.common_ui_all_is_off)

    override fun on(): String = resources.getString(R.string.common_ui_on)

    override fun someDevicesOffline(): String = resources.getString(R.string.commonui_some_devices_offline)

    override fun someDevicesLowBattery(): String = resources.getString(R.string.commonui_some_devices_low_battery)

    override fun offline(): String = resources.getString(R.string.commonui_offline)

    /**
     * value is the only format argument, so the resource's format specifier must accept an Int.
     */
    override fun percentage(value: Int): String = String.format(resources.getString(R.string.common_ui_D_percentage), value)

    override fun scenes(): String = resources.getString(R.string.common_ui_scenes)

    override fun newScene(): String = resources.getString(R.string.common_ui_newScene)

    override fun editScenes(): String = resources.getString(R.string.common_ui_editScenes)

    override fun quickActions(): String = resources.getString(R.string.common_ui_quickActions)

    override fun newQuickAction(): String = resources.getString(R.string.common_ui_newQuickAction)

    override fun editQuickActions(): String = resources.getString(R.string.common_ui_editQuickActions)

    override fun home(): String = resources.getString(R.string.common_ui_home)

    override fun room(): String = resources.getString(R.string.common_ui_room)

    override fun changeImage(): String = resources.getString(R.string.common_ui_changeImage)

    override fun takePhoto(): String = resources.getString(R.string.common_ui_takePhoto)

    override fun chooseFromGallery(): String = resources.getString(R.string.common_ui_chooseFromGallery)

    override fun cancel(): String = resources.getString(R.string.common_ui_cancel)

    override fun ok(): String = resources.getString(R.string.commonui_ok)

    override fun wholeHouse(): String = resources.getString(R.string.commonui_house)

    override fun roomEmpty(): String = resources.getString(R.string.commonui_empty_room)

    override fun authenticationFailed(): String = resources.getString(R.string.commonui_authentication_failed)

    override fun uninitialized(): String = resources.getString(R.string.commonui_uninitalized)

    override fun attentionRequired(): String = resources.getString(R.string.commonui_attentionRequired)

    override fun notSignedIn(): String = resources.getString(R.string.commonui_not_signed)

    override fun unknownErrorOccurred(): String = resources.getString(R.string.commonui_unknown_error)

    override fun waitingForAuth(): String = resources.getString(R.string.commonui_waiting_auth)

    override fun errorMessage(): String = resources.getString(R.string.commonui_cloudrelay_error)

    override fun users(): String = resources.getString(R.string.commonui_users)

    override fun userAccount(): String = resources.getString(R.string.commonui_user_account)

    override fun cloudrelayRevoked(): String = resources.getString(R.string.commonui_cloudrelay_revoked)

    /**
     * homeName fills the template's single argument.
     */
    override fun homeReady(homeName: String): String = String.format(resources.getString(R.string.commonui_cloudrelay_home_ready), homeName)

    /**
     * homeCount goes through a plain string resource rather than a plurals resource, so the
     * wording does not change with the count.
     */
    override fun homesReady(homeCount: Int): String = String.format(resources.getString(R.string.commonui_cloudrelay_homes_ready), homeCount)

    override fun view(): String = resources.getString(R.string.commonui_cloudrelay_view)

    override fun connect(): String = resources.getString(R.string.commonui_cloudrelay_connect)

    override fun lightingScenes(): String = resources.getString(R.string.commonui_lighting_scenes)

    override fun exit(): String = resources.getString(R.string.commonui_exit)

    override fun save(): String = resources.getString(R.string.commonui_save)

    override fun halfSecond(): String = resources.getString(R.string.commonui_half_second)

    /**
     * quantity is passed twice: first to pick the plural form, then as the format argument. In
     * English, for example, 1 uses the "one" form and 5 uses the "other" form.
     */
    override fun seconds(quantity: Int): String = resources.getQuantityString(R.plurals.commonui_seconds, quantity, quantity)

    override fun minutes(quantity: Int): String = resources.getQuantityString(R.plurals.commonui_minutes, quantity, quantity)

    override fun hours(quantity: Int): String = resources.getQuantityString(R.plurals.commonui_hours, quantity, quantity)

    /**
     * Fills the template with the on() or off() text, lowercased with the default locale,
     * according to isOn.
     */
    override fun lightLoadNameAndPercentage(loadName: String, isOn: Boolean): String = String.format(resources.getString(R.string.commonui_loadName_status), loadName, if (isOn) on().toLowerCase() else off().toLowerCase())

    /**
     * Both overloads give the template a String as its second argument; here it is the already
     * formatted percentage() text, such as the result of percentage(40).
     */
    override fun lightLoadNameAndPercentage(loadName: String, percentage: Int): String = String.format(resources.getString(R.string.commonui_loadName_status), loadName, percentage(percentage))
}
