package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.utils.Observable

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class VideoDecoderObserver : Observable.Observer<Boolean>() {

    private val decoderStatusPublisher = BehaviorProcessor.createDefault(false)
    /**
     * Each subscriber gets the last reported status first (false until one is reported), then
     * later changes. Repeats are dropped.
     */
    val decoderStatus: Flowable<Boolean> = decoderStatusPublisher.distinctUntilChanged()

    override fun observe(value: Boolean?) {
        // Null reports are ignored. If a subscriber has no outstanding demand, offer drops the
        // value instead of failing.
        value?.let { isEnabled ->
            decoderStatusPublisher.offer(isEnabled)
        }
    }
}
