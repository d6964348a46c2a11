/*
 * A no-op IplinkHandlerInterface: every callback ignores its arguments and returns at once, so an
 * instance can be registered wherever a handler is required.
 */
package com.gardatix.phoenix.crestronsignaltransportlib

import com.gardatix.cip.IplinkHandlerInterface

/**
 * The class is open, so a subclass overrides only the join, smart-object, raw-byte, hard-key or
 * update callbacks it needs; the rest stay silent.
 */
open class EmptyIpLinkHandler: IplinkHandlerInterface {
    override fun handleSmartObjectSerialChanged(id: Int, join: Int, value: String?) {
    }

    override fun handleSerialChanged(id: Int, join: Int, value: String?) {
    }

    override fun handleRawBytes(bytes: ByteArray?) {
    }

    override fun handleRawSerialChanged(id: Int, join: Int, bytes: ByteArray?) {
    }

    override fun handleStartOfUpdate() {
    }

    override fun handleSmartObjectAnalogChanged(id: Int, join: Int, value: Int) {
    }

    override fun handleDigitalChanged(id: Int, join: Int, value: Boolean) {
    }

    override fun handleSmartObjectDigitalChanged(id: Int, join: Int, value: Boolean) {
    }

    override fun handleHardkeyEvent(id: Int, key: Int) {
    }

    override fun handleAnalogChanged(id: Int, join: Int, value: Int) {
    }

    override fun handleEndOfUpdate(id: Int) {
    }
}
