/*
 * Turns the active color mode stream into AppCompatDelegate night mode values.
 */
package com.gardatix.phoenix.coreui.theme.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.coreui.theme.mapper.ColorModeMapper

import io.reactivex.Flowable

class QueryAppColorMode(
        private val queryActiveColorMode: QueryActiveColorMode,
        private val colorModeMapper: ColorModeMapper
) : QueryUseCase<Int> {
    /**
     * Each emitted ColorMode, for example DARK, becomes its mapped int, here MODE_NIGHT_YES, and
     * repeated ints are dropped.
     */
    override fun invoke(): Flowable<Int> = queryActiveColorMode.invoke()
            .map(colorModeMapper::toAppColorMode)
            .distinctUntilChanged()
}
