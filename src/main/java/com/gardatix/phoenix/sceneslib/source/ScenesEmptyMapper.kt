/*
 * Ignores its Unit input and always yields SceneList.EMPTY, for use as an RxJava Function.
 */
package com.gardatix.phoenix.sceneslib.source

import com.gardatix.phoenix.sceneslib.model.SceneList
import io.reactivex.functions.Function

object ScenesEmptyMapper : Function<Unit, SceneList> {

    override fun apply(t: Unit): SceneList = SceneList.EMPTY
}
