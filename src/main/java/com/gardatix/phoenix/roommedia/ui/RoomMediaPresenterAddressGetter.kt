/*
 * Reads the address of an adapted media source, which may be null, through a plain function
 * object.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

private object RoomMediaPresenterAddressGetter : (AdaptedMediaSource) -> String? {

    override fun invoke(source: AdaptedMediaSource): String? {
        return source.address
    }

}
