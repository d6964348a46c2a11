/*
 * Contract for broadcasting the ids of deleted homes to subscribers of deletedHome.
 */
package com.gardatix.phoenix.homelibskeleton.deletehome

import io.reactivex.Flowable

interface DeletedHomePublisher {
    fun deletedHome(): Flowable<Int>
    fun publishDeletedHome(homeId: Int)
}
