/*
 * Exposes the injected publisher's deleted-home events as a Flowable of Int and passes them
 * through unchanged.
 */
package com.gardatix.phoenix.mobilehomelib.usecase

import com.gardatix.phoenix.homelibskeleton.deletehome.DeletedHomePublisher
import com.gardatix.phoenix.homelibskeleton.usecase.QueryDeletedHome
import io.reactivex.Flowable

class QueryDeletedHomeImpl(
    private val deletedHomePublisher: DeletedHomePublisher
) : QueryDeletedHome {
    override operator fun invoke(): Flowable<Int> = deletedHomePublisher.deletedHome()
}
