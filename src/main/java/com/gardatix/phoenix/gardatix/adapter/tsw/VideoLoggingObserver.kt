/*
 * Passes the video library's log records into Timber by level; SEVERE is logged as a warning, and
 * null records or unmapped levels are dropped.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.utils.Observable
import com.gardatix.utils.VideoLog

import java.util.logging.Level

import timber.log.Timber

class VideoLoggingObserver : Observable.Observer<VideoLog>() {

    companion object {
        const val TAG = "VideoStreamingPanelLib"
    }

    override fun observe(value: VideoLog?) {
        when (value?.mLevel) {
            // Both SEVERE and WARNING go to warning level, never to Timber's error level.
            Level.SEVERE -> Timber.w(value?.mMessage)
            Level.WARNING -> Timber.w(value?.mMessage)
            Level.CONFIG, Level.INFO -> Timber.i(value?.mMessage)
            Level.FINE, Level.FINER -> Timber.d(value?.mMessage)
            Level.FINEST -> Timber.v(value?.mMessage)
        }
    }

}
