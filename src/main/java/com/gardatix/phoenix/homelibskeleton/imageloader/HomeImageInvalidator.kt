/*
 * Declares an invalidation signal: invalidate() pushes an event that onHomeImageInvalidated()
 * subscribers receive.
 */
package com.gardatix.phoenix.homelibskeleton.imageloader

import io.reactivex.Flowable

interface HomeImageInvalidator {
    fun onHomeImageInvalidated(): Flowable<Unit>
    fun invalidate()
}
