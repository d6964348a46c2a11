/*
 * Declares the device settings contract: event registration, USB and occupancy streams, screen-off
 * timeout, Wi-Fi toggling and firmware version lookup.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.source

import com.gardatix.phoenix.mercuryminigstreamlib.model.OccupancyState

import io.reactivex.Completable
import io.reactivex.Flowable

interface MercuryMiniGstreamSettingsSource {
    fun registerEvents()
    fun unregisterEvents()
    fun isUsbConnected(): Flowable<Boolean>
    fun getOccupancyState(): Flowable<OccupancyState>
    fun setOccupancyTimeout(timeOut: Int): Completable
    fun enableWifi(enabled: Boolean): Completable
    fun getFirmwareVersion(): Flowable<String>
}
