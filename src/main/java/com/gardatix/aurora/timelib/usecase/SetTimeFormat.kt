/*
 * Saves a new time format through the repository. The write only happens when the returned
 * Completable is subscribed to, and once it completes, QueryTimeFormat subscribers receive the new
 * value.
 */
package com.gardatix.aurora.timelib.usecase

import com.gardatix.aurora.timelib.model.TimeFormat
import com.gardatix.aurora.timelib.repository.TimeFormatRepository
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import io.reactivex.Completable

class SetTimeFormat constructor(
        private val timeFormatRepository: TimeFormatRepository
) : CommandUseCaseWithParam<TimeFormat> {

    override fun invoke(param: TimeFormat): Completable {
        return timeFormatRepository.setTimeFormat(param)
    }
}
