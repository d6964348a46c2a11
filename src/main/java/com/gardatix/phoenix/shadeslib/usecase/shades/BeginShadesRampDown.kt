/*
 * Starts ramping the listed shades down by passing the request's channel type and shade list to
 * ShadesSource and returning its Completable.
 */
package com.gardatix.phoenix.shadeslib.usecase.shades

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.ShadeWithChannelRequest
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Completable

class BeginShadesRampDown(
    private val shadesSource: ShadesSource
) : CommandUseCaseWithParam<ShadeWithChannelRequest> {
    /**
     * List order and duplicates carry into the IntArray.
     */
    override fun invoke(param: ShadeWithChannelRequest): Completable =
        shadesSource.beginRampShadesDown(param.shadeChannelType, param.shadeList.toIntArray())
}
