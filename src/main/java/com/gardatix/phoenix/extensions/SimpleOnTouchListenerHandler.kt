/*
 * Turns down and up touch events into click, hold and hold-release callbacks, choosing one of two
 * timing paths on each call from fastRate. The normal path stamps the down time, posts delayed
 * onHold runnables to a Handler and, on up, decides by elapsed time. The fast path runs a daemon
 * Timer whose tasks call the listener on the timer thread. There, synchronized methods and the
 * onHoldPosted and onClickPosted flags settle which callback onUp still owes. Each onDown expects
 * one later onUp.
 */
package com.gardatix.phoenix.extensions

import android.os.Handler
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class SimpleOnTouchListenerHandler(
  private val simpleOnTouchListener: SimpleOnTouchListener,
  private val shouldRepeatHold: () -> Boolean = { false },
  private val repeatHoldPeriod: Long = DEFAULT_REPEAT_HOLD_PERIOD,
  private val clickThreshold: Long = CLICK_THRESHOLD,
  private val fastRate: () -> Boolean = { false },
) {
  // Created without a Looper argument, so normal path runnables run on the thread that constructed
  // this object.
  private val handler = Handler()
  private var onDownTimestamp = 0L
  private var fixedRateTimer: Timer? = null
  private var onHoldPosted: Boolean = false
  private var onClickPosted: Boolean = false

  fun onDown() {
    when (fastRate()) {
      true -> fastRateOnDown()
      false -> normalRateOnDown()
    }
  }

  private fun normalRateOnDown() {
    onDownTimestamp = System.currentTimeMillis()
    // The runnable reposts itself, so holds keep firing every repeatHoldPeriod until finishOnUp
    // clears the handler's queue.
    handler.postDelayed(object : Runnable {
      override fun run() {
        simpleOnTouchListener.onHold()
        if (shouldRepeatHold() == true) {
          handler.postDelayed(this, repeatHoldPeriod)
        }
      }
    }, clickThreshold)
  }
  @Synchronized
  private fun fastRateOnDown() {

    onClickPosted = false
    onHoldPosted = false

    if (shouldRepeatHold()) {
      fixedRateTimer = Timer("SimpleOnTouchListener", true).also {
        it.scheduleAtFixedRate(object : TimerTask() {
          override fun run() {
            Timber.w("SimpleOnTouchListener:post onHold:1")
            onHoldPosted = true
            simpleOnTouchListener.onHold()
          }
        }, clickThreshold, repeatHoldPeriod)
      }
    } else {
      fixedRateTimer = Timer("SimpleOnTouchListener", true).also {
        it.scheduleAtFixedRate(object : TimerTask() {
          override fun run() {
            synchronized(this@SimpleOnTouchListenerHandler) {
              // This identity check runs under the same lock fastRateOnUp uses to cancel and null
              // the timer. If onUp got there first, the tick exits without clicking, so onClick
              // never fires from both the timer and onUp.
              if (fixedRateTimer !== it) return
              onClickPosted = true
              fixedRateTimer = null
            }
            Timber.w("SimpleOnTouchListener:post onClick:2")
            simpleOnTouchListener.onClick()
            it.cancel()
          }
        }, CLICK_DELAY, repeatHoldPeriod)
      }
    }
  }

  fun onUp(isViewPressCanceled: Boolean = false) {
    when (fastRate()) {
      true -> fastRateOnUp(isViewPressCanceled)
      false -> normalRateOnUp(isViewPressCanceled)
    }
  }

  private fun normalRateOnUp(isViewPressCanceled: Boolean = false) {
    handler.post(object : Runnable {
      override fun run() {
        finishOnUp(isViewPressCanceled)
      }
    })
  }

  @Synchronized
  private fun fastRateOnUp(isViewPressCanceled: Boolean = false) {
    fixedRateTimer?.cancel()
    fixedRateTimer = null
    if (shouldRepeatHold()) {
      if (onHoldPosted) {
        Timber.w("SimpleOnTouchListener:post onHoldRelease:3")
        simpleOnTouchListener.onHoldRelease()
      } else if (onClickPosted.not()) {
        Timber.w("SimpleOnTouchListener:post onClick:4")
        simpleOnTouchListener.onClick()
      }
    } else if (onClickPosted.not()) {
      Timber.w("SimpleOnTouchListener:post onClick:5")
      simpleOnTouchListener.onClick()
    }
  }

  private fun finishOnUp(isViewPressCanceled: Boolean = false) {
    handler.removeCallbacksAndMessages(null)
    when {
      // Example: with a clickThreshold of 500 ms, an up at 300 ms gives onClick unless the press
      // was cancelled, and an up at 700 ms gives onHoldRelease, normally after one onHold.
      System.currentTimeMillis() - onDownTimestamp >= clickThreshold -> {
        simpleOnTouchListener.onHoldRelease()
      }
      isViewPressCanceled.not() -> {
        simpleOnTouchListener.onClick()
      }
    }
  }
}
