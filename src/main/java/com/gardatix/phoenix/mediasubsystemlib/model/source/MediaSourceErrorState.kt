/*
 * Pairs an error kind with the list of string arguments for it.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

data class MediaSourceErrorState(val error: MediaSourceErrorStateType, val errorArgs: List<String>)
