/*
 * Reactive access to media volume and display brightness: values are read as Flowable streams and
 * written as Completable commands.
 */
package com.gardatix.phoenix.touchpanelsettingslib.source

import io.reactivex.Completable
import io.reactivex.Flowable

interface TouchPanelSettingsSource {

    fun mediaVolume(): Flowable<Int>

    fun setMediaVolume(level: Int): Completable

    fun displayBrightness(): Flowable<Int>

    fun setDisplayBrightness(brightnessLevel: Int): Completable
}
