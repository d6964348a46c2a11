/*
 * Declares drawable getters for a second icon set. Most icons have both a normal getter and a
 * White getter. arrowUp, arrowDown, blankIcon and securityIcon have no white variant, and the
 * asterisk has only a white one.
 */
package com.gardatix.phoenix.securitylib.resources

import androidx.annotation.DrawableRes

interface SecurityResourcesV2 {

    @DrawableRes
    fun ambulanceIcon(): Int

    @DrawableRes
    fun ambulanceWhite(): Int

    /**
     * Unlike SecurityResources, this interface has no away or stay getters. It adds arriveHome,
     * leaveHome, disarm and asterisk getters.
     */
    @DrawableRes
    fun arriveHomeIcon(): Int

    @DrawableRes
    fun arriveHomeWhite(): Int

    @DrawableRes
    fun arrowDownIcon(): Int

    @DrawableRes
    fun arrowLeftIcon(): Int

    @DrawableRes
    fun arrowLeftWhite(): Int

    @DrawableRes
    fun arrowRightIcon(): Int

    @DrawableRes
    fun arrowRightWhite(): Int

    @DrawableRes
    fun arrowUpIcon(): Int

    @DrawableRes
    fun asteriskWhite(): Int

    @DrawableRes
    fun blankIcon(): Int

    @DrawableRes
    fun disarmIcon(): Int

    @DrawableRes
    fun disarmWhite(): Int

    @DrawableRes
    fun fireIcon(): Int

    @DrawableRes
    fun fireWhite(): Int

    @DrawableRes
    fun leaveHomeIcon(): Int

    @DrawableRes
    fun leaveHomeWhite(): Int

    @DrawableRes
    fun policeIcon(): Int

    @DrawableRes
    fun policeWhite(): Int

    @DrawableRes
    fun securityIcon(): Int
}
