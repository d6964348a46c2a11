/*
 * Relays each id passed to publishDeletedHome to every current subscriber of deletedHome,
 * delivered on the background scheduler.
 */
package com.gardatix.phoenix.homelibskeleton.deletehome

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor

class DeletedHomePublisherImpl
constructor(
    private val backgroundScheduler: Scheduler
) : DeletedHomePublisher {

    // Keeps no replay, so subscribers only receive ids published after they subscribe.
    private val deletedHomePublisher = PublishProcessor.create<Int>()

    override fun deletedHome(): Flowable<Int> {
        return deletedHomePublisher.observeOn (backgroundScheduler)
    }

    override fun publishDeletedHome(homeId: Int) {
        deletedHomePublisher.onNext(homeId)
    }
}
