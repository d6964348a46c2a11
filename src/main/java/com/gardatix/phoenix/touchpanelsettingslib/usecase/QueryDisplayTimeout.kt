/*
 * Turns the screensaver timeout stream into selection values by converting each emitted value to
 * an Int and snapping it to the nearest TimeoutSelectionValue.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverTimeoutValue
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue
import com.gardatix.phoenix.touchpanelsettingslib.util.getClosestEnumValue

import io.reactivex.Flowable

class QueryDisplayTimeout(
    private val queryScreensaverTimeoutValue: QueryScreensaverTimeoutValue
) : QueryUseCase<TimeoutSelectionValue> {
    /**
     * Example: an emitted 3 becomes TWO_MINUTES, because 2 is closer to it than 5.
     */
    override fun invoke(): Flowable<TimeoutSelectionValue> =
        queryScreensaverTimeoutValue().map { getClosestEnumValue(it.toInt()) }

}
