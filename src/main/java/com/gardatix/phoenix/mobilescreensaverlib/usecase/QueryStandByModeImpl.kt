/*
 * Answers the stand-by query with a Flowable that emits one false value and then completes, with
 * no later updates.
 */
package com.gardatix.phoenix.mobilescreensaverlib.usecase

import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryStandByMode
import io.reactivex.Flowable

class QueryStandByModeImpl : QueryStandByMode {

    // Mobile devices never enter stand-by mode
    override fun invoke(): Flowable<Boolean> = Flowable.just(false)

}
