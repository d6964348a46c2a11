/*
 * Backs ConnectivityStatusResources with Android resources: the three status texts, the green and
 * red bar colours, and the check-mark icon.
 */
package com.gardatix.phoenix.connectivitybar.resources

import android.content.res.Resources

import com.gardatix.phoenix.coreui.R

/**
 * Each call looks up its value from the given Resources; nothing is cached.
 */
class ConnectivityStatusResourcesImpl(private val resources: Resources) : ConnectivityStatusResources {

    override fun connected(): String = resources.getString(R.string.connectivitybar_connected)

    override fun connecting(): String = resources.getString(R.string.connectivitybar_connecting)

    override fun disconnected(): String = resources.getString(R.string.connectivitybar_disconnected)

    /**
     * Passing null as the theme resolves the colour without theme attributes. The result is a
     * colour value, not a resource id.
     */
    override fun connectedBackgroundColor(): Int = resources.getColor(R.color.green, null)

    override fun disconnectedBackgroundColor(): Int = resources.getColor(R.color.red, null)

    /**
     * Unlike the colours, the icon is returned as a drawable resource id, not resolved.
     */
    override fun connectedIcon(): Int = R.drawable.ic_checkmark_on
}
