/*
 * An RxJava Function that turns a Unit signal into the shared SceneStateList.EMPTY value.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.sceneslib.model.SceneStateList

import io.reactivex.functions.Function

internal object EmptySceneStateList : Function<Unit, SceneStateList> {

    override fun apply(it: Unit) =
            SceneStateList.EMPTY

}
