package com.gardatix.phoenix.gardatix.net

import com.gardatix.phoenix.gardatix.crpc.CipCrpcData
import com.gardatix.phoenix.gardatix.crpc.CipHeader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import timber.log.Timber

/**
 * This class will forward inbound cipPackets and outbound data framed as CIP Packets
 * It will leave the cipPackets framed (header and header.type included)
 */
class CipPacketFraming(private val mReadObservor : ReadObservor) {
    /**
     * Bytes of an incomplete packet held between reads. It is kept at position 0 with limit equal
     * to the held byte count, because limit() is read as that count.
     */
    private var mPendingBuffer : ByteBuffer? = null

    interface ReadObservor {
        fun onRead(buf: ByteBuffer, bytesRead: Int)
    }

    companion object {
        /**
         * Largest payload per outbound frame, so a whole frame with its framing bytes totals at
         * most 65536.
         */
        var MAX_PAYLOAD_LENGTH : Int = 65536 - CipCrpcData.PACKET_SIZE_WITHOUT_PAYLOAD
            private set
    }

    /**
     * Handle Inbound Cip Packets
     * Bytebuffer comes partially read, we forward packets that are in tact and stitch packets back together that are not
     */
    fun handleInboundFraming(readBuffer : ByteBuffer, bytesRead : Int) {
        val packetBuffer : ByteBuffer
        val packetSize : Int
        //Handle Partial buffer if packet did not send enough bytes
        if(mPendingBuffer != null){
            // readBuffer arrives in write mode, with position equal to the bytes written; flipping
            // it lets put() copy exactly the new bytes.
            readBuffer.flip()                 //get buffer ready for reading
            if (bytesRead != readBuffer.limit()) {
                Timber.e("Bytes read not equal to: %s", bytesRead.toString())
                Timber.e("Buffers limit: %s", readBuffer.limit().toString())
            }
            //first Create Single CipPacket
            val remainingBytes = mPendingBuffer!!.limit()
            val newPacketSize = remainingBytes + bytesRead
            // The combined buffer is left in write mode because forwardSingleCipPacket flips it
            // itself.
            packetBuffer = ByteBuffer.allocate(newPacketSize)
            packetBuffer.put(mPendingBuffer!!)  //put pending buffers contents in first
            packetBuffer.put(readBuffer)       //put this packet contents into full packet
            packetSize = newPacketSize

            //See if Complete and call forwardPackets or wait for next packet
            if (packetSize < CipHeader.CIP_HEADER_LENGTH) {
                // rewind keeps limit at the full capacity, which equals the bytes held.
                packetBuffer.rewind()
                mPendingBuffer = packetBuffer

                Timber.w("Still Not Enough Bytes To Send Packet")
                return
            } else {
                //Enough Bytes to Process Packet so do it. call forwardPackets with new buffer created
                //drop old buffer and call forward packets on full buffer we created
                mPendingBuffer = null
            }
        } else {
            packetBuffer = readBuffer
            packetSize = bytesRead
        }
        //Send Packets
        if (!(packetSize < CipHeader.CIP_HEADER_LENGTH)) {
            forwardSingleCipPacket(packetBuffer, packetSize)
        } else {
            //full and not enough for packet, wait for additional
            readBuffer.flip()
            // Only reached with nothing pending, since the pending branch either returns or
            // already holds at least a header.
            val pendingBuffer = ByteBuffer.allocate(bytesRead)
            pendingBuffer.put(readBuffer)
            pendingBuffer.rewind()
            mPendingBuffer = pendingBuffer
            Timber.v("Not Enough Bytes in Single Packet to Send")
        }
    }

    fun handleOutboundFraming(outputBuffer : ByteBuffer) : List<ByteBuffer> {
        val outList = ArrayList<ByteBuffer>()
        //Get all cipFrames in List, could be more than 1
        while(outputBuffer.remaining() > 0) {
            // A payload of exactly MAX_PAYLOAD_LENGTH still fits one final frame. An empty
            // outputBuffer yields an empty list.
            if (outputBuffer.remaining() <= MAX_PAYLOAD_LENGTH) {
                //single packet
                val buf : ByteBuffer = ByteBuffer.allocate(outputBuffer.remaining() + CipCrpcData.PACKET_SIZE_WITHOUT_PAYLOAD)
                buf.order(ByteOrder.BIG_ENDIAN)
                //Create CIP framing
                buf.put(CipCrpcData.PACKET_TYPE)
                // The length field counts the fin byte as well. It is written as 16 bits and read
                // back unsigned on the inbound side.
                buf.putShort((outputBuffer.remaining() + 1).toShort()) //length of payload plus fin byte
                buf.put(1)    //set fin bit to true
                //put application data here
                buf.put(outputBuffer)  //put payload after framing
                // Each returned buffer is flipped, ready to be written out.
                buf.flip()
                outList.add(buf)    //add to list
            } else {
                //need to split across multiple packets
                val capacity = MAX_PAYLOAD_LENGTH
                // For example, MAX_PAYLOAD_LENGTH + 10 bytes give a full frame with fin 0, then a
                // 10-byte frame with fin 1.
                val buf : ByteBuffer = ByteBuffer.allocate(capacity + CipCrpcData.PACKET_SIZE_WITHOUT_PAYLOAD)
                buf.order(ByteOrder.BIG_ENDIAN)
                //Create CIP framing
                buf.put(CipCrpcData.PACKET_TYPE)
                buf.putShort((MAX_PAYLOAD_LENGTH + 1).toShort())  //length of payload plus fin byte
                buf.put(0)     //set fin bit to false for now, will send multiple packets and this one will be partial
                //Fill Buffer with payload
                val payloadBuf = ByteArray(capacity)
                outputBuffer.get(payloadBuf)     //stop at capacity bytes
                buf.put(payloadBuf)

                buf.flip()
                outList.add(buf)    //add to list to send
            }
        }
        //now return list
        return outList
    }

    //Will assume non-empty buffer
    private fun forwardSingleCipPacket(readBuffer : ByteBuffer, bytesRead : Int) {
        //These packets should be packed in buffers now ready to read
        readBuffer.order(ByteOrder.BIG_ENDIAN)
        // Expects the buffer in write mode; the flip makes limit the number of bytes to parse.
        readBuffer.flip()
        var packetSize : Int = -1

        if (bytesRead != readBuffer.limit()) {
            Timber.e("Bytes read not equal to: %s", bytesRead.toString())
            Timber.e("Buffers limit: %s", readBuffer.limit().toString())
        }
        // The slice has its own position and limit, so each packet is handed out as a window. The
        // same object is reused, so onRead must be done with it before returning.
        val packetBuffer = readBuffer.slice()

        var packetLength = 0    //whole cipPacket length
        var currPosition = 0

        while(packetSize != 0) {
            // Bytes still unparsed, from packetLength to the limit.
            packetSize = readBuffer.limit() - packetLength
            //Parse the packet
            if (packetSize >=  CipHeader.CIP_HEADER_LENGTH) {
                //Save as local variables before we forward packet
                val packetHeaderType = readBuffer.get() //packet Type
                // The mask keeps lengths above 32767 from turning negative.
                val payloadLen = readBuffer.short.toInt() and 0xffff  // Payload length

                Timber.v("Reading Packet of Type:"+ packetHeaderType +" and length: "+ payloadLen)

                packetSize = CipHeader.CIP_HEADER_LENGTH + payloadLen
            } else {
                //Handle Case Where we have Partial Header, but not buffer contains a full valid packet
                Timber.i("Not Enough Bytes To Read Packet. Sending To Partial. bufferSize: " + packetSize)
                //count as larger than what is left so it goes to the pending buffer
                packetSize += CipHeader.CIP_HEADER_LENGTH
            }

            // A partial header was inflated by CIP_HEADER_LENGTH, so it always falls into the
            // larger-than-remaining branch. For example, 2 leftover bytes become 2 +
            // CIP_HEADER_LENGTH. Delivered packets keep their header.
            if(packetSize == (readBuffer.limit() - packetLength)) {
                packetBuffer.position(currPosition)
                packetBuffer.limit(currPosition + packetSize)
                currPosition += packetSize
                mReadObservor.onRead(packetBuffer, packetSize)
                break
            } else if(packetSize > (readBuffer.limit() - packetLength)) {
                //Enough bytes not read in yet to send this packet. save and wait for more
                mPendingBuffer = ByteBuffer.allocate(readBuffer.limit() - packetLength)
                //Reset packetBuf to current position
                packetBuffer.position(currPosition)
                // The window covers every unparsed byte to the end, and these bytes are copied so
                // the pending data no longer depends on readBuffer.
                packetBuffer.limit(currPosition + readBuffer.limit() - packetLength)

                mPendingBuffer!!.put(packetBuffer)     //should be good to write from old buffer
                // flip leaves position 0 and limit equal to the leftover count, as
                // handleInboundFraming expects.
                mPendingBuffer!!.flip()

                //Done for now
                packetSize = 0
            } else{
                //Forward this packet
                Timber.i("Sending packet and continuing to read rest of spanned packet")
                //reset packet Buf
                packetBuffer.position(currPosition)
                currPosition += packetSize
                packetBuffer.limit(currPosition)    //single packet
                mReadObservor.onRead(packetBuffer, packetSize)

                //Multiple packets in single buffer. Set position of readBuffer to after this packet so we re-read next packet
                packetLength += packetSize //increment packetLength to be where we parsed from
                // Moves past this packet so the next header is read from its start; packetLength
                // and currPosition advance together.
                readBuffer.position(packetLength)
            }
        }

    }
}
