/*
 * Hands back the repository's time format stream unchanged. That stream starts with the saved or
 * default format and continues with each format set afterwards.
 */
package com.gardatix.aurora.timelib.usecase

import com.gardatix.aurora.timelib.model.TimeFormat
import com.gardatix.aurora.timelib.repository.TimeFormatRepository
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryTimeFormat constructor(
        private val timeFormatRepository: TimeFormatRepository
) : QueryUseCase<TimeFormat> {

    override fun invoke(): Flowable<TimeFormat> {
        return timeFormatRepository.timeFormat()
    }
}
