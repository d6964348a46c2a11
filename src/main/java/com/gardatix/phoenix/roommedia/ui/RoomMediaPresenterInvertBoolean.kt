/*
 * Negates each boolean, so a stream mapped through it emits true where its source emits false.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Function

private object RoomMediaPresenterInvertBoolean : Function<Boolean, Boolean> {

    override fun apply(t: Boolean): Boolean {
        return !t
    }

}
