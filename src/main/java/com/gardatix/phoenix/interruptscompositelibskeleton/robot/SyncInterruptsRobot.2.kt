package com.gardatix.phoenix.interruptscompositelibskeleton.robot

/**
 * Sentinel home id that stands for no home.
 */
const val EMPTY_HOME_ID = -1
