/*
 * Combines three boolean availability flags into one result that is true only when every flag is
 * true.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function3

internal object AllThreeTrue : Function3<Boolean, Boolean, Boolean, Boolean> {
    override fun apply(scenesAvailable: Boolean, cameraAvailable: Boolean, airPlayAvailable: Boolean): Boolean {
        return cameraAvailable && airPlayAvailable && scenesAvailable
    }

}
