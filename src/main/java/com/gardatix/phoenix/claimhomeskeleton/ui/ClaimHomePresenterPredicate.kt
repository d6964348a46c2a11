/*
 * Wraps a Kotlin lambda as an RxJava Predicate; test returns the lambda's verdict unchanged.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

import io.reactivex.functions.Predicate

internal class ClaimHomePresenterPredicate(private val function: (Any) -> Boolean) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return function(t)
    }
}
