/*
 * Keeps one process-wide registry, held in a companion object, of relay sessions keyed by device
 * serial number. A session starts in two pending maps, filled by addDeviceIdPending and
 * addConnectionPending. addSession then moves it into the active maps, unless
 * removeOnSuccessfulConnection marked a disconnect in the meantime. In that case the pending
 * connection completes the disconnect and the entries are dropped. Active sessions with a client
 * UDID get a keep-alive built from currentToken every 30 seconds on a shared Timer. The timer is
 * cancelled and replaced whenever no active connection remains.
 */
package com.gardatix.crestronremoteframework.relayservice

import com.auth0.android.jwt.JWT
import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import java.util.Timer
import java.util.TimerTask

class RemoteConnectionService {
    companion object {
        /**
         * Nullable logger; every call uses ?., so a null logger silences logging without other
         * effect.
         */
        var logger: LoggingInterface? = CloudRelayLogger.logger
        /**
         * Serial numbers whose disconnect was requested before the session was promoted;
         * addSession consumes them.
         */
        private val disconnectWhenConnectionExist: MutableList<String> = mutableListOf()
        private val deviceIdPending: HashMap<String, String> = HashMap()
        private val connectionPending: HashMap<String, RelayConnection> = HashMap()
        private val conn: HashMap<String, RelayConnection> = HashMap()
        /**
         * Client UDID per active session; the keep-alive task skips sessions without one.
         */
        private val deviceId: HashMap<String, String> = HashMap()
        /**
         * Replaced with a fresh Timer after each cancel, because a cancelled java.util.Timer
         * rejects new tasks.
         */
        var timer = Timer()

        fun addDeviceIdPending(clientUDID: String, serialNumber: String) {
            logger?.d("RemoteConnectionService:: Removing old disconnect Request since it might be stale $disconnectWhenConnectionExist")
            // Clears older disconnect marks so a new connection attempt for the same serial is not
            // aborted by them.
            disconnectWhenConnectionExist.removeAll { it == serialNumber }
            logger?.d("RemoteConnectionService:: Adding ClientId to the pending $clientUDID $serialNumber")
            // A repeated serial overwrites the earlier pending UDID.
            deviceIdPending.put(serialNumber, clientUDID)

        }

        fun addConnectionPending(connection: RelayConnection, serialNumber: String) {
            logger?.d("RemoteConnectionService:: Adding connection to pending list $serialNumber")
            connectionPending.put(serialNumber, connection)

        }

        /**
         * Marks a deferred disconnect only while a client UDID is still pending for the serial;
         * otherwise nothing is recorded. It removes no entries itself.
         */
        fun removeOnSuccessfulConnection(serialNumber: String) {
            logger?.d("RemoteConnectionService:: Delete Connection request when the connection doesn't exist for $serialNumber")
            logger?.d("RemoteConnectionService:: Pending clientId, $deviceIdPending")
            if (deviceIdPending[serialNumber] != null) {
                disconnectWhenConnectionExist.add(serialNumber);
                logger?.d("RemoteConnectionService:: Disconnect List Appended: $serialNumber")
            } else {
                logger?.d("RemoteConnectionService:: No connection to Disconnect: $serialNumber")
            }

        }

        /**
         * Returns true when a deferred disconnect was consumed and no session was created, false
         * after promoting the pending entries.
         */
        fun addSession(serialNumber: String): Boolean {
            logger?.d(serialNumber)
            logger?.d(disconnectWhenConnectionExist.toString())
            // Example: a connect for "A", then removeOnSuccessfulConnection("A"), then
            // addSession("A") lands here and returns true.
            if (disconnectWhenConnectionExist.find { it == serialNumber } != null) {
                disconnectWhenConnectionExist.removeAll { it == serialNumber }
                logger?.d(disconnectWhenConnectionExist.toString())
                /* A disconnect was requested while connecting, so complete it
                * and drop the pending entries.
                * */
                connectionPending[serialNumber]?.completeDisconnectRequestPending(serialNumber)
                // Both pending entries are dropped so a later addSession cannot promote this
                // cancelled attempt.
                connectionPending.remove(serialNumber)
                deviceIdPending.remove(serialNumber)
                return true
            } else {
                /* Update the connection and device Id from connection pending list
                * if not null.
                * */
                connectionPending[serialNumber]?.let { conn.put(serialNumber, it) }
                deviceIdPending[serialNumber]?.let { deviceId.put(serialNumber, it) }
            }
            logger?.d("RemoteConnectionService:: Adding ClientId $conn")
            logger?.d("RemoteConnectionService:: Adding serialNumber $serialNumber")
            connectionPending.remove(serialNumber)
            deviceIdPending.remove(serialNumber)
            /*Initialize the timer scheduler*/
            initializeTimerScheduler()
            return false
        }

        /**
         * Schedules a task only while conn has no entries; the task runs at once and then every 30
         * 000 ms on the timer thread.
         */
        private fun initializeTimerScheduler() {
            if (conn.size == 0) {
                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        for (connEntry in conn) {
                            val serialNumber: String = connEntry.key
                            val connection: RelayConnection = connEntry.value
                            if (deviceId[serialNumber] != null) {
                                /* if device Id is not null then send KeepAlive for the selected connection
                                * */
                                val keepAliveMessage =
                                    deviceId[serialNumber]?.let {
                                        // Requires currentToken to be set before any active
                                        // session has a UDID.
                                        ControlMessages().sendKeepAlive(
                                            serialNumber,
                                            it,
                                            currentToken!!
                                        )
                                    }
                                // The let yields null if the UDID was removed between the check
                                // and the lookup.
                                if (keepAliveMessage != null) {
                                    connection.sendMessage(keepAliveMessage)
                                }

                            }
                        }
                        /*If conn size is zero, meaning no connection is existing so cancel the timer
                        * */
                        if (conn.size == 0) {
                            // The task stops its own timer once every session is gone, and a new
                            // Timer lets later sessions schedule again.
                            logger?.d("RemoteConnectionService:: Timer off " + conn.size)
                            timer.cancel()
                            timer = Timer()
                        }
                    }
                }, 0, 30 * 1000)
            }
        }

        /**
         * Written only by the currentToken setter; it keeps its previous value when a token has no
         * email claim.
         */
        var JWTEmail: String = ""
            private set

        var currentToken: String? = null
            set(token) {
                // Any exception, such as a malformed token, leaves both the stored token and
                // JWTEmail unchanged apart from a log line.
                try {
                    val jwt = token?.let { JWT(it) }
                    val clams = jwt?.getClaim("email")
                    if (clams != null) {
                        // A non-string email claim makes asString return null; !! then throws into
                        // the catch, so the token is not stored.
                        JWTEmail = clams.asString()!!
                    }
                    // A null token is stored as null, while JWTEmail keeps its old value.
                    field = token
                } catch (e: Exception) {
                    logger?.d("Set Current Token failed")
                }
            }

        /**
         * Removes an active session and its UDID; the timer is cancelled whenever no active
         * session remains, even if the serial was unknown.
         */
        fun removeSession(serialNumber: String) {
            logger?.d("RemoteConnectionService:: Client id remove " + conn)
            logger?.d("RemoteConnectionService:: Device id remove " + deviceId)
            if (conn[serialNumber] != null) {
                conn.remove(serialNumber)
                deviceId.remove(serialNumber)
            } else {
                logger?.d("RemoteConnectionService:: Session not found")
            }
            if (conn.size == 0) {
                logger?.d("RemoteConnectionService:: Timer off " + conn.size)
                timer.cancel()
                timer = Timer()
            }
        }


        /**
         * Looks up active sessions only; pending ones are returned by getConnectionPending.
         */
        fun getConnection(serialNumber: String): RelayConnection? {
            logger?.d("RemoteConnectionService:: Client id get Conn " + conn)
            return conn[serialNumber]
        }

        fun getClientUDID(serialNumber: String): String? {
            logger?.d("RemoteConnectionService:: Client id get device " + deviceId)
            return deviceId[serialNumber]
        }

        fun getConnectionPending(serialNumber: String): RelayConnection? {
            logger?.d("RemoteConnectionService:: Conn Pending " + connectionPending)

            return connectionPending[serialNumber]
        }

        fun getClientIdPending(serialNumber: String): String? {
            logger?.d("RemoteConnectionService:: ClientID Pending " + deviceIdPending)

            return deviceIdPending[serialNumber]
        }

        /**
         * Drops a pending pair only when a pending connection exists; a pending UDID without a
         * connection stays in place.
         */
        fun removeSessionPending(serialNumber: String) {
            logger?.d("RemoteConnectionService:: Client id remove " + connectionPending)
            logger?.d("RemoteConnectionService:: Device id remove " + deviceIdPending)
            if (connectionPending[serialNumber] != null) {
                connectionPending.remove(serialNumber)
                deviceIdPending.remove(serialNumber)
            } else {
                logger?.d("RemoteConnectionService:: Remove Session not found")
            }
            // Checks active sessions, not pending ones, so the keep-alive timer stops whenever
            // nothing is active.
            if (conn.size == 0) {
                logger?.d("RemoteConnectionService:: Timer off " + conn.size)
                timer.cancel()
                timer = Timer()
            }
        }
    }

}
