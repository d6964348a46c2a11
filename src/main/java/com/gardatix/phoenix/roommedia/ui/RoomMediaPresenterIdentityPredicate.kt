/*
 * Passes each boolean through unchanged, so a filter using it keeps only true values.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Predicate

private object RoomMediaPresenterIdentityPredicate : Predicate<Boolean> {

    override fun test(t: Boolean): Boolean {
        return t
    }

}
