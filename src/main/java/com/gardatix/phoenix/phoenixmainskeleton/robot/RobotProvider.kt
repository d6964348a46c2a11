package com.gardatix.phoenix.phoenixmainskeleton.robot

import com.gardatix.phoenix.core.robot.Robot

/**
 * Provides the application's robots, grouped by when they run.
 * [robots] Robots tied to the application lifecycle
 * [backgroundRobots] Robots that should keep on running in the background
 * [pauseResumeRobots] Robots that should listen to onResume and onPause
 */
class RobotProvider(val robots: List<Robot>, val backgroundRobots: List<Robot>, val pauseResumeRobots: List<Robot>)
