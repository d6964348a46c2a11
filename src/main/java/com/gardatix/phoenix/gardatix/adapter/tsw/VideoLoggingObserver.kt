package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.utils.Observable
import com.gardatix.utils.VideoLog

import java.util.logging.Level

import timber.log.Timber

class VideoLoggingObserver : Observable.Observer<VideoLog>() {

    companion object {
        const val TAG = "VideoStreamingPanelLib"
    }

    /**
     * SEVERE goes to warn, not error. A null log, or levels such as ALL or OFF, match no branch
     * and are not logged.
     */
    override fun observe(p0: VideoLog?) {
        when (p0?.mLevel) {
            Level.SEVERE -> Timber.w(p0?.mMessage)
            Level.WARNING -> Timber.w(p0?.mMessage)
            Level.CONFIG, Level.INFO -> Timber.i(p0?.mMessage)
            Level.FINE, Level.FINER -> Timber.d(p0?.mMessage)
            Level.FINEST -> Timber.v(p0?.mMessage)
        }
    }

}
