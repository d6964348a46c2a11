/*
 * Builds the radio info for a media id by combining whether the media is radio, the current band
 * info and the frequency from QueryRadioFrequency. Non-radio media always map to RadioInfo.EMPTY,
 * and equal consecutive results are dropped.
 */
package com.gardatix.phoenix.mediaplayer.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsRadio
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryRadioBandInfo
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RadioInfo
import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryRadioInfo(
    private val queryIsRadio: QueryIsRadio,
    private val queryRadioBand: QueryRadioBandInfo,
    private val queryRadioFrequency: QueryRadioFrequency
) : QueryUseCaseWithCachedParam<MediaId, RadioInfo>() {

    override fun createQuery(param: MediaId): Flowable<RadioInfo> {
        // The startWith calls on the band and frequency streams let combineLatest emit as soon as
        // queryIsRadio does. Until real values arrive, it uses empty band info and the empty
        // frequency.
        return Flowable.combineLatest(
            queryIsRadio.invoke(param),
            queryRadioBand.invoke().startWith(QueryRadioBandInfo.RadioBandInfo.EMPTY),
            queryRadioFrequency.invoke(param).startWith(RadioInfo.EMPTY.frequency),
            Function3 { isRadio: Boolean, radioBandInfo: QueryRadioBandInfo.RadioBandInfo, radioFrequency: String ->
                if (isRadio) {
                    RadioInfo(
                        frequency = radioFrequency,
                        currentBand = radioBandInfo.currentBand,
                        bands = radioBandInfo.bands
                    )
                } else RadioInfo.EMPTY
            })
            .distinctUntilChanged()
    }
}
