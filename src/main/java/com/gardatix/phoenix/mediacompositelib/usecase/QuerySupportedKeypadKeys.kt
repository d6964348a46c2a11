/*
 * Reduces each active source's supported commands to the keypad subset: digits, enter, clear and
 * hyphen. The incoming Flowable is deduplicated on supportedCommands before filtering, so a new
 * list is emitted only when that command list changes.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import io.reactivex.Flowable

/**
 * A set allows quick membership checks in the filter; the result keeps the source's own order, not
 * this set's order.
 */
private val keypadKeySet = setOf(
    MediaSourceCommand.DIGIT_0,
    MediaSourceCommand.DIGIT_1,
    MediaSourceCommand.DIGIT_2,
    MediaSourceCommand.DIGIT_3,
    MediaSourceCommand.DIGIT_4,
    MediaSourceCommand.DIGIT_5,
    MediaSourceCommand.DIGIT_6,
    MediaSourceCommand.DIGIT_7,
    MediaSourceCommand.DIGIT_8,
    MediaSourceCommand.DIGIT_9,
    MediaSourceCommand.ENTER,
    MediaSourceCommand.CLEAR,
    MediaSourceCommand.HYPHEN
)

class QuerySupportedKeypadKeys : QueryUseCaseWithParam<Flowable<AdaptedMediaSource>,
        List<MediaSourceCommand>> {

    // A source that supports none of these keys produces an empty list rather than being skipped.
    override operator fun invoke(param: Flowable<AdaptedMediaSource>): Flowable<List<MediaSourceCommand>> =
        param.distinctUntilChanged { activeSource -> activeSource.supportedCommands }
            .map { activeSource ->
                activeSource.supportedCommands.filter { it in keypadKeySet }
            }
}
