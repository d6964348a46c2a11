/*
 * Contract for reading the active color mode as a stream and changing it.
 */
package com.gardatix.phoenix.coreui.theme

import com.gardatix.phoenix.coreui.theme.model.ColorMode

import io.reactivex.Completable
import io.reactivex.Flowable

interface ColorModeInfo {
    fun activeColorMode(): Flowable<ColorMode>
    fun setColorMode(colorMode: ColorMode): Completable
}
