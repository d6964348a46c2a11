package com.gardatix.phoenix.gardatix.crpc

import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out JSON-RPC command ids 1, 2, 3, ... from any thread; after Int.MAX_VALUE it starts at 1
 * again, so an id is never zero or negative.
 */
class CommandIdGeneratorImpl : CommandIdGenerator {
    private val lastId = AtomicInteger(0)

    override fun nextId(): Int = lastId.updateAndGet { if (it == Int.MAX_VALUE) 1 else it + 1 }
}
