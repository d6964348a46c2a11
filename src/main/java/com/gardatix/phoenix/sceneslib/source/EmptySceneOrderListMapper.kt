/*
 * Maps a Unit signal to the shared SceneOrderList.EMPTY, ignoring its input, as an RxJava
 * Function.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.sceneslib.model.v2.SceneOrderList
import io.reactivex.functions.Function

internal object EmptySceneOrderListMapper : Function<Unit, SceneOrderList> {
    override fun apply(none: Unit): SceneOrderList = SceneOrderList.EMPTY
}
