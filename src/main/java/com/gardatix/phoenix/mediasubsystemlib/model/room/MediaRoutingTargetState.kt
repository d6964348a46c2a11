/*
 * Abstract base for per-target state that carries only the target id, which is open so subclasses
 * can override it.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.room

abstract class MediaRoutingTargetState(
    open val id: Int
)
