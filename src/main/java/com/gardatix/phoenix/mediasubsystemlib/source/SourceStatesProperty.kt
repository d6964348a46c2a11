/*
 * Private property reference to MediaSubsystemState.sourceStates, callable as a getter function.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState

private val sourceStatesProperty = MediaSubsystemState::sourceStates
