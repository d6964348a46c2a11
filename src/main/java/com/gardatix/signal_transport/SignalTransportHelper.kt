/*
 * Converts between a join's slot and id and its dotted signal name, with slot 0 written as a bare
 * id.
 */
package com.gardatix.signal_transport

import java.util.Locale

object SignalTransportHelper {
    fun signalFromJoin(slotId: Int, joinId: Int) : String {
        return if (slotId != 0) {
            // For example, slot 2 and join 15 give "2.15", while slot 0 gives "15".
            String.format(Locale.ENGLISH, "%d.%d", slotId, joinId)
        } else {
            String.format(Locale.ENGLISH, "%d", joinId)
        }
    }

    fun joinFromSignal(signalJoinID : String): Pair<Int, Int> =
        signalJoinID.split("\\.".toRegex()).let {
            // Parts that are not numbers make parseInt throw, and three or more parts give (0, 0).
            when(it.size) {
                0x01-> Pair(0x0000, Integer.parseInt(it[0]))
                0x02-> Pair(Integer.parseInt(it[0]), Integer.parseInt(it[1]))
                else-> Pair(0x0000, 0x0000)
            }
        }
}
