/*
 * Command use case that returns ColorModeInfo's Completable for the new mode; with
 * ColorModeInfoImpl the change happens only once it is subscribed.
 */
package com.gardatix.phoenix.coreui.theme.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.coreui.theme.ColorModeInfo
import com.gardatix.phoenix.coreui.theme.model.ColorMode

import io.reactivex.Completable

class SetColorMode(
        private val colorModeInfo: ColorModeInfo
) : CommandUseCaseWithParam<ColorMode> {
    override fun invoke(param: ColorMode): Completable = colorModeInfo.setColorMode(param)
}
