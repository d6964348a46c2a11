/*
 * RxJava predicate that lets a Boolean pass only when it is false.
 */
package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Predicate

internal object NotBooleanPredicate : Predicate<Boolean> {

    override fun test(it: Boolean): Boolean = !it
}
