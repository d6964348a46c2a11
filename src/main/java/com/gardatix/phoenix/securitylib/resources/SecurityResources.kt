/*
 * Declares one getter per security icon, each returning a drawable resource ID.
 * SecurityResourcesImpl answers every getter with a fixed drawable.
 */
package com.gardatix.phoenix.securitylib.resources

import androidx.annotation.DrawableRes

interface SecurityResources {

    @DrawableRes
    fun ambulanceIcon(): Int

    @DrawableRes
    fun awayIcon(): Int

    @DrawableRes
    fun blankIcon(): Int

    @DrawableRes
    fun downIcon(): Int

    @DrawableRes
    fun fireIcon(): Int

    @DrawableRes
    fun leftIcon(): Int

    @DrawableRes
    fun policeIcon(): Int

    @DrawableRes
    fun rightIcon(): Int

    @DrawableRes
    fun securityIcon(): Int

    @DrawableRes
    fun stayIcon(): Int

    @DrawableRes
    fun upIcon(): Int
}
