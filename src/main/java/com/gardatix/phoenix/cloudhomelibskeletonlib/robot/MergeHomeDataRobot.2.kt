package com.gardatix.phoenix.cloudhomelibskeletonlib.robot

/**
 * Two is the smallest home count treated as multiple.
 */
private const val MIN_MULTIPLE_HOME: Int = 2
