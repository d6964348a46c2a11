package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.utils.Observable

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class VideoDecoderObserver : Observable.Observer<Boolean>() {

    private val decoderStatusPublisher = PublishProcessor.create<Boolean>()
    /**
     * Each subscriber gets false first, then only later changes; the last reported status is not
     * replayed. Repeats are dropped.
     */
    val decoderStatus: Flowable<Boolean> = decoderStatusPublisher.startWith(false).distinctUntilChanged()

    override fun observe(p0: Boolean?) {
        // Null reports are ignored. If a subscriber has no outstanding demand, offer drops the
        // value instead of failing.
        p0?.let { isEnabled ->
            decoderStatusPublisher.offer(isEnabled)
        }
    }
}
