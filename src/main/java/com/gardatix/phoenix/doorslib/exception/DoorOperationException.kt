/*
 * Defines the runtime exception that carries a door operation failure message.
 */
package com.gardatix.phoenix.doorslib.exception

class DoorOperationException(override val message: String) : RuntimeException()
