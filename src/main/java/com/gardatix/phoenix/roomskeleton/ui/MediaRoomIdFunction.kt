/*
 * Wraps a lambda from an Int to a Single as a Kotlin function object.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.Single

class MediaRoomIdFunction(private val function: (Int) -> Single<*>) : Function1<Int, Single<*>> {
    override fun invoke(it: Int) = function.invoke(it)
}
