/*
 * Keeps one TLS socket open to a relay proxy: it sends a start message, then reads the stream in a
 * loop, cuts it into JSON messages at each '}' and decodes each message in its own coroutine. A
 * decoded message either settles the connect callback (success or failure) or is posted to
 * EventBus as a RelayEvent that carries decoded bytes or an error code. sendMessage writes
 * outbound JSON on the same socket. The disconnect methods send a stop message and wait for it,
 * then set isDisconnectRequested before closing the reader, writer and socket, so the read loop's
 * failure is only logged. connect must run first, because the socket fields are lateinit.
 */
package com.gardatix.crestronremoteframework.relayservice

import android.os.Build
import android.util.Base64
import com.gardatix.crestronremoteframework.utils.CloudRelayLogger
import com.gardatix.crestronremoteframework.utils.LoggingInterface
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Maintains connection with the gardatix relay proxy
 */

class RelayConnection{
    /**
     * Assigned only inside connect's coroutine; sendMessage checks whether it is initialized, but
     * the disconnect methods use it, writer and reader directly.
     */
    private lateinit var connection: SSLSocket
    private lateinit var writer: OutputStream
    /**
     * Closed by the disconnect methods; the read loop reads through its own reader on the same
     * input stream.
     */
    lateinit var reader: BufferedReader
    private var factory: SSLSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory
    /**
     * Empty until connect has written the start message; decodePayloadAndSendToApp drops any
     * message whose ci differs from it, unless em is set.
     */
    var currentClientId:String=""
    /**
     * Set true on "Client Connected"; it decides whether a later service-type error goes to
     * EventBus or to the connect callback.
     */
    private var isClientConnected = false
    /**
     * Written on a disconnect coroutine and read by connect's exception handler on another thread,
     * hence volatile.
     */
    @Volatile private var isDisconnectRequested = false
    /**
     * When null, every log call below is skipped.
     */
    var logger: LoggingInterface? = CloudRelayLogger.logger

    /**
     * Suspends the caller for the whole life of the connection, because it joins the reading job,
     * which ends only when the socket read throws. Results arrive through callback and EventBus,
     * never as a return value.
     */
    suspend fun connect(host: String, port:Int, serialNumber:String, token:String, clientUDID:String, callback:RelayServiceCallback){
        // Installed on the launched job, so a failure in the read loop ends here and join below
        // returns normally instead of rethrowing.
        val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // This exception type marks a normal end of stream from the read loop, and a
                // disconnect method closing the socket ends it too. Any other failure is reported
                // to the caller as NSERROR.
                if(exception is java.lang.StringIndexOutOfBoundsException || isDisconnectRequested) {
                    logger?.d("Connection is Closed")
                }else{
                    logger?.d("$exception Unable to Connect Due to network error, please check your internet connection or proxy is down")
                    callback.onFailure(RelayErrorCode.NSERROR)
                }
            }
        }
        // Runs in a fresh scope, so cancelling the caller stops the wait in join but not the
        // socket job.
        val job =  CoroutineScope(Dispatchers.IO).launch (exceptionHandler){
            connection = factory.createSocket(host, port) as SSLSocket
            // The relay's certificate must name the host connected to (checked in the handshake from
            // Android 7.0, before it by the platform's host name verifier).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connection.sslParameters = connection.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
            } else if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, connection.session)) {
                // Thrown into the handler above, and reported as NSERROR because no disconnect was
                // requested.
                throw SSLPeerUnverifiedException("Relay certificate does not name $host")
            }
            logger?.d("New connection Socket opened $host $port")
            // keepAlive doubles as the read loop's condition; the disconnect methods clear it and
            // close the socket, and the close is what unblocks a pending read.
            connection.keepAlive = true
            writer = connection.outputStream
            reader = BufferedReader(InputStreamReader(connection.inputStream))
            // The start message is written as compact UTF-8 JSON with no delimiter; the indented
            // form is only logged.
            val messageToSend = ControlMessages().startRelay(serialNumber, token, clientUDID)
            val bytes = messageToSend.toString().toByteArray()
            writer.write(bytes)
            logger?.d(messageToSend.toString(2))
            // Set before the loop starts, so every reply is filtered against this UDID.
            currentClientId = clientUDID
            // Holds the unfinished tail of a message carried over between reads.
            val data = StringBuilder()
            // Each inbound message is taken to end at the first '}'
            // seen, so this character alone frames the stream.
            val closingBrace = "}".single()

            // Messages are split on '}' and each complete one is decoded separately
            while (connection.keepAlive) {
                val buffer = CharArray(65535)
                // Blocks until data arrives. At end of stream read returns -1, and String(buffer,
                // 0, -1) then throws StringIndexOutOfBoundsException, which the handler logs as
                // closed.
                val bytesRead = BufferedReader(InputStreamReader(connection.inputStream)).read(buffer)
                var partMsg  = String(buffer,0,bytesRead)
                logger?.d("RelayConnection:: Received Relay $currentClientId Data $partMsg")
                // Example: data holds {"a":1 and the read gives }{"b":2}{"c". This branch
                // completes and dispatches {"a":1}, leaving {"b":2}{"c" for the code below.
                if(partMsg.contains(closingBrace)) {
                    data.append(partMsg.substringBefore(closingBrace)).append(closingBrace)
                    val messagePayload = data.toString()
                    // Each message is decoded in its own concurrent coroutine, so handling order
                    // between messages is not guaranteed.
                    launch(Dispatchers.IO) {
                        decodePayloadAndSendToApp(messagePayload, callback)
                    }
                    data.clear()
                    // Only the text after the first '}' remains to be appended and scanned.
                    partMsg = partMsg.substringAfter(closingBrace)
                }
                data.append(partMsg)
                if(data.contains(closingBrace)) {
                    // Repeats until no '}' is left, so one read may dispatch several messages.
                    while (data.contains(closingBrace)) {
                        val messagePayload = data.toString().substringBefore(closingBrace) + closingBrace
                        launch(Dispatchers.IO) {
                            decodePayloadAndSendToApp(messagePayload, callback)
                        }
                        // messagePayload is a prefix of data, so indexOf gives 0 and this removes
                        // it from the front.
                        data.delete(data.indexOf(messagePayload), data.indexOf(messagePayload) + messagePayload.length)
                    }
                }
            }
        }
        job.join()
    }

    /**
     * decode the payload then send to the corresponding activity
     * @param data data payload from response
     * @param callback
     */
     suspend fun decodePayloadAndSendToApp(data:String, callback:RelayServiceCallback) {
        // Catches every exception in this decode, including a Gson parse failure or a throwing
        // callback, and posts it as UNABLETODECODEJSON.
        val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logger?.i("Unable to de-code JSON")
                EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.UNABLETODECODEJSON))
            }
        }
        val job = CoroutineScope(Dispatchers.IO).launch(exceptionHandler)  {
            val controlStatementModel: ControlStatementModel = Gson().fromJson(data, ControlStatementModel::class.java)
            // Messages that carry em pass even when ci does not match the current client.
            if (controlStatementModel.ci == currentClientId || controlStatementModel.em != null) {
                // Branch order decides overlaps: a message with rt "pq" and em "Client Connected"
                // is handled as the queue purge, not as a connection.
                when {
                    controlStatementModel.rt == "pq" ->{
                        logger?.i("RelayConnection:: App queue purged")
                        EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.APPQUEUEPURGED))
                    }
                    controlStatementModel.rt == "dc" || controlStatementModel.rt == "da" -> {
                        if(controlStatementModel.di == null || controlStatementModel.ci == null) {
                            logger?.d("Received a message with no clientId and SerialNo")
                            // Ends only this decode job; the read loop goes on.
                            return@launch
                        }
                        // Disconnect goes ahead only when the service's current UDID for di equals
                        // ci; a stale id is logged and ignored.
                        val clientId = RemoteConnectionService.getClientUDID(controlStatementModel.di)
                        if (clientId == controlStatementModel.ci) {
                            // disconnectDevice works asynchronously, so the event below may be
                            // posted before the socket is closed.
                            disconnectDevice(controlStatementModel.di, controlStatementModel.ci)
                            logger?.d ("RelayConnection:: Disconnect Initiated from Gardatix Home")
                            EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.DISCONNECTINITIATEDFROMDEVICE))
                        } else
                            logger?.d("Un-used or discarded Client Id $clientId disconnect ignored: $data ")
                    }
                    controlStatementModel.em == "Client Connected" -> {
                        // Set before the callback, so service-type errors arriving afterwards go
                        // to EventBus.
                        isClientConnected = true
                        logger?.d("RelayConnection:: Mobile client connected to proxy")
                        callback.onSuccess(controlStatementModel.em)
                    }
                    controlStatementModel.em == "jwtToken token is not valid" -> {
                        logger?.d("RelayConnection:: JWT Token is not valid")
                        EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.JWTTOKENEXPIRED))
                    }
                    controlStatementModel.em == "serviceType not registered in active services" -> {
                        logger?.d("RelayConnection:: Service type is not registered")
                        if (isClientConnected) {
                            EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.SERVICETYPENOTREGISTERED))
                        } else {
                            callback.onFailure(RelayErrorCode.SERVICETYPENOTREGISTERED)
                        }
                    }
                    controlStatementModel.em == "jwtToken not present in payload" -> {
                        logger?.d("RelayConnection:: JWT token is not present on payload")
                        EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.JWTTOKENNOTEPRESENT))
                    }
                    controlStatementModel.em == "Error in validating jwtToken" -> {
                        logger?.e("Error in validating JWT Token")
                        EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.JWTERROR))
                    }
                    controlStatementModel.rt == "xd" -> {
                        logger?.d("RelayConnection:: Gardatix Home is inactive")
                        EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.DEVICEINACTIVE))
                    }
                    else -> {
                        // Base64 text in dt is decoded and posted as the payload, with a null
                        // error.
                        if (controlStatementModel.dt != null || controlStatementModel.rc == "pl") {
                            val payload = Base64.decode(controlStatementModel.dt, Base64.DEFAULT)
                            logger?.d("RelayConnection:: Data send to app: $payload")
                            EventBus.getDefault().post(RelayEvent(payload,null))
                        } else {
                            logger?.d("RelayConnection:: Unable to connect to proxy")
                            // Any other message with no dt and no rc of "pl" reaches the connect
                            // callback as UNABLETOCONNECT.
                            callback.onFailure(RelayErrorCode.UNABLETOCONNECT)
                        }
                    }
                }
            } else {
                logger?.i( "RelayConnection:: Incorrect ${controlStatementModel.ci} Client ID: $data")
            }
        }
        // Makes the caller wait until this message has been handled.
        job.join()
    }

    /**
     * checks if connection is set, then sends the message to proxy
     * @param jsonObj message to send
     */
    fun sendMessage(jsonObj:JSONObject): Job {
        // Runs without being awaited, so the caller returns before the bytes are written; the
        // disconnect methods join the returned job so the stop message goes out before they close.
        return CoroutineScope(Dispatchers.IO).async {
            // A set connection is taken as the sign that the socket is ready; otherwise nothing is
            // written and UNABLETOSEND is posted.
            if(this@RelayConnection::connection.isInitialized) {
                logger?.d("Sending:: ${jsonObj.toString(2)}")
                val bytes = jsonObj.toString().toByteArray()
                logger?.d("RelayConnection:: Mobile library sending data")
                // A write failure stays inside the returned Deferred; join in the disconnect
                // methods does not rethrow it.
                writer.write(bytes)
            }else {
                logger?.e("RelayConnection:: Unable to send data")
                EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.UNABLETOSEND))
            }
        }
    }

    /**
     * sends the stop relay message and removes the session
     * @param serialNumber device serial number
     */
    fun clearConnection(serialNumber: String){
        // The stop message is sent only when both a client UDID and a registered connection exist
        // for this serial number. The session and token are cleared either way.
        var response: JSONObject? = null
        val token = RemoteConnectionService.currentToken
        val clientUID = RemoteConnectionService.getClientUDID(serialNumber)
        // This is the RelayConnection the service holds for the serial number, which may not be
        // this instance; the message goes out on that one.
        val connection = RemoteConnectionService.getConnection(serialNumber)
        if (clientUID != null) {
            response = ControlMessages().stopRelay(serialNumber, clientUID, token.toString())
        }
        if (response != null && connection != null) {
            // Not awaited, so removeSession may run before the bytes are written. The socket stays
            // open.
            connection.sendMessage(response)
        }
        RemoteConnectionService.removeSession(serialNumber)
        RemoteConnectionService.currentToken = null
    }

    /**
     * removes the session connection and sockets
     * @param serialNumber device serial number
     */
    fun disconnectDevice(serialNumber: String, clientUDID : String){
        // Fire-and-forget: the Deferred is discarded, so callers cannot wait for the teardown.
        CoroutineScope(Dispatchers.IO).async {
            logger?.d("RelayConnection:: Disconnect Home: $clientUDID")
            val token = RemoteConnectionService.currentToken
            val connection = RemoteConnectionService.getConnection(serialNumber)
            val response = ControlMessages().stopRelay(serialNumber, clientUDID, token.toString())
            if (response != null) {
                logger?.d("Mobile library disconnect device message sent")
                // Waits for the stop message to be written before closing. If no connection is
                // registered, nothing is sent, but the teardown still runs.
                connection?.sendMessage(response)?.join()
                RemoteConnectionService.removeSession(serialNumber)
                RemoteConnectionService.currentToken = null
                // Must be set before closing so that connect's handler logs the resulting read
                // failure instead of reporting NSERROR.
                isDisconnectRequested = true
                // The teardown closes this instance's socket, not the connection looked up above.
                this@RelayConnection.connection.keepAlive = false
                this@RelayConnection.reader.close()
                this@RelayConnection.writer.close()
                this@RelayConnection.connection.close()
            }else{
                logger?.d("RelayConnection:: Unable to send disconnect message")
                EventBus.getDefault().post(RelayEvent(null,RelayErrorMessage.UNABLETODISCONNECT))
            }
        }
    }

    /**
     * removes the session connection if disconnect request is pending and sockets
     * @param serialNumber device serial number
     */
    fun completeDisconnectRequestPending(serialNumber: String) {
        // Like disconnectDevice, but it looks up the pending client and connection and leaves the
        // session in place.
        CoroutineScope(Dispatchers.IO).async {
            // When no pending client exists, only a log line is written and nothing is closed.
            val clientUDID = RemoteConnectionService.getClientIdPending(serialNumber)
            logger?.d("RelayConnection:: Disconnect Request Home: $clientUDID")
            if (clientUDID != null) {
                val token = RemoteConnectionService.currentToken
                val connection = RemoteConnectionService.getConnectionPending(serialNumber)
                val response = ControlMessages().stopRelay(serialNumber, clientUDID, token.toString())
                if (response != null) {
                    logger?.d("Mobile library disconnect Request Pending")
                    // Waits for the stop message before the flag is set and the socket is closed,
                    // in the same order as disconnectDevice.
                    connection?.sendMessage(response)?.join()
                    RemoteConnectionService.currentToken = null
                    isDisconnectRequested = true
                    this@RelayConnection.connection.keepAlive = false
                    this@RelayConnection.reader.close()
                    this@RelayConnection.writer.close()
                    this@RelayConnection.connection.close()
                }else{
                    logger?.d("json payload was not formed")
                }
            }else{
                logger?.d("Client doesn't exit to delete")
            }
        }
    }
}
