/*
 * Wraps each emitted flag in an update function that copies the flag into the view state's
 * isConnectionLocal field when that function is applied.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Function

private object RoomMediaPresenterConnectionLocalMapper : Function<Boolean, (RoomMediaViewState) -> Unit> {

    override fun apply(isConnectionLocal: Boolean): (RoomMediaViewState) -> Unit {
        return { model ->
            model.isConnectionLocal = isConnectionLocal
        }
    }

}
