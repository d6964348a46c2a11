package com.gardatix.aurora.timelib.robot

import android.app.Application
import android.content.Intent
import android.content.IntentFilter

import com.gardatix.aurora.timelib.model.TimeChangeBroadcastReceiver
import com.gardatix.phoenix.core.robot.BaseRobot

/**
 * Keeps the time-change receiver registered for the clock and time-zone broadcasts while the robot
 * runs, so QuerySystemTime and the formatted-time queries see the minute ticks.
 */
class TimeEventReceiverRobot(
    private val application: Application,
    private val timeChangeBroadcastReceiver: TimeChangeBroadcastReceiver
) : BaseRobot() {

    override fun onBootUp() {
        application.registerReceiver(timeChangeBroadcastReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        })
    }

    override fun onDestroy() {
        application.unregisterReceiver(timeChangeBroadcastReceiver)
    }
}
