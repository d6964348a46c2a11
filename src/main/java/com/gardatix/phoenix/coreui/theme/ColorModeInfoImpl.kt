/*
 * Keeps the chosen color mode in shared preferences as the enum ordinal and mirrors it in a
 * processor, so readers get a stream of changes that starts from the saved value.
 */
package com.gardatix.phoenix.coreui.theme

import android.content.SharedPreferences

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.theme.mapper.ColorModeMapper
import com.gardatix.phoenix.coreui.theme.model.ColorMode

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.BehaviorProcessor

const val COLOR_MODE_SHARED_PREFERENCES = "ColorModeSharedPreferences"
private const val KEY_COLOR_MODE = "color_mode"

class ColorModeInfoImpl(
        private val sharedPreferences: SharedPreferences,
        colorModeMapper: ColorModeMapper,
        backgroundThreadScheduler: Scheduler
) : ColorModeInfo {

    /**
     * Seeded from the saved ordinal; when nothing is stored it uses LIGHT's ordinal, and the
     * mapper turns the number back into a ColorMode.
     */
    private val colorModeProcessor: BehaviorProcessor<ColorMode> = BehaviorProcessor.createDefault(
            colorModeMapper.getColorMode(
                    sharedPreferences.getInt(
                            KEY_COLOR_MODE,
                            ColorMode.LIGHT.ordinal
                    )
            )
    )

    /**
     * distinctUntilChanged drops repeated sets of the same mode, so subscribers see only real
     * changes.
     */
    private val activeColorMode: Flowable<ColorMode> = colorModeProcessor
            .observeOn(backgroundThreadScheduler)
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun activeColorMode(): Flowable<ColorMode> = activeColorMode

    override fun setColorMode(colorMode: ColorMode): Completable {
        // Nothing is saved until the Completable is subscribed; commit writes synchronously before
        // onNext, so the new mode is stored before subscribers are told about it.
        return Completable.fromAction {
                    sharedPreferences.edit()
                            .putInt(KEY_COLOR_MODE, colorMode.ordinal)
                            .commit()
                    colorModeProcessor.onNext(colorMode)
                }
    }
}
