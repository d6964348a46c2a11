/*
 * Adapts an (Int) -> Completable lambda into a class that forwards each call.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.Completable

internal class ActiveSourceIdInvoker(private val function: (Int) -> Completable) :
    (Int) -> Completable {
    override fun invoke(i: Int) = function(i)
}
