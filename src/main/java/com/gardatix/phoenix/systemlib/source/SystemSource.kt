/*
 * Abstracts sending a client culture string, reporting the outcome as a Completable.
 */
package com.gardatix.phoenix.systemlib.source

import io.reactivex.Completable

interface SystemSource {

    fun setClientCulture(culture: String): Completable
}
