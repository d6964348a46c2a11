/*
 * Use case exposing the active color mode stream by delegating straight to ColorModeInfo, adding
 * no mapping or filtering.
 */
package com.gardatix.phoenix.coreui.theme.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.coreui.theme.ColorModeInfo
import com.gardatix.phoenix.coreui.theme.model.ColorMode

import io.reactivex.Flowable

class QueryActiveColorMode(
        private val colorModeInfo: ColorModeInfo
) : QueryUseCase<ColorMode> {
    override fun invoke(): Flowable<ColorMode> = colorModeInfo.activeColorMode()
}
