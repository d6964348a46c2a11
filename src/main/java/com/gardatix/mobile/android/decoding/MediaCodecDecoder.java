/*
 * Java side of a native-driven MediaCodec video decoder: the native stream runs on RunThread, and
 * its callbacks supply parameter sets and encoded frames. AcceptVideoView or AcceptExternalSurface
 * must supply a valid Surface before ProcessSPropParams can create a codec. ProcessSPropParams
 * builds an H.264 or H.265 decoder from SPS/PPS/VPS that renders straight to that Surface.
 * DecodeVideoFrame queues each frame and drains finished output, storing its presentation time for
 * other threads. The synchronized methods share mMediaCodec and mSurface, and Cleanup releases the
 * codec when the stream ends or the surface is removed.
 */
package com.gardatix.mobile.android.decoding;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.gardatix.mobile.android.rendering.IVideoView;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

/**********************************************************************************************
 * 
 *              Java-half for Android-MediaCodec backed decoder.
 *              
 *              VIDEO ONLY.
 * 
 * ********************************************************************************************/

public class MediaCodecDecoder {
	// ByteBuffer which holds actual native "this" pointer to class.
	private ByteBuffer mNativeOwner = null;
	
	//thread which runs the native stream
	private RunThread mRunThread = null;
	
	//video properties.
	private int mFrameWidth = 0;
	private int mFrameHeight = 0;
	/**
	 * The size and parameter sets are kept so that DecodeVideoFrame can retry configuration when
	 * the codec is missing; an empty VPS selects H.264 and a non-empty one selects H.265.
	 */
	private byte[] mSPS;
	private byte[] mPPS;
	private byte[] mVPS;


	// Designated render surface.
	private Surface mSurface = null;
    /**
     * Set only together with mSurface under the lock, and cleared by Cleanup when a codec is
     * released.
     */
    private IVideoView mUISurface = null;
	
	//Android->C++ Abstraction Classes.
	private MediaCodec mMediaCodec = null;
	private MediaFormat mFormat = null;
	/**
	 * Indexed by the ids that dequeueInputBuffer returns, and refreshed each time a codec is
	 * configured.
	 */
	private ByteBuffer[] mInputBuffers;

	// Native methods, calls implemented in C++
	public native boolean DoRunStream(ByteBuffer inThis);
	public native void RenderRgbBytes(ByteBuffer inThis, ByteBuffer BytesBuffer, int width, int height);
	public native void DisposeStream(ByteBuffer inThis);
	
	//atomic time of last decoded frame
	public Callable<Long> GetLastVideoFrameTime = new Callable<Long>(){		
		@Override
		public Long call() {return mLastVideoFrameTime.get();}		
	};
	/**
	 * Holds the presentation time in microseconds of the last buffer released to the surface, so
	 * other threads can read it through GetLastVideoFrameTime without taking the decoder lock.
	 */
	AtomicLong mLastVideoFrameTime = new AtomicLong(0);
		
	/**
	 * The native owner buffer is passed back into every native call; the thread is only created
	 * here and starts in StartDecodingThread.
	 */
	public MediaCodecDecoder(ByteBuffer nativeOwner){
		this.mNativeOwner = nativeOwner;
		
		// Create the decoding thread.
		mRunThread = new RunThread(this);
		
		//create video packet info object
		mVideoPacketInfo = new MediaCodec.BufferInfo();
	}
	
	public boolean RunStream(){
		return DoRunStream(mNativeOwner);
	}

	public void StartDecodingThread(){		
		mRunThread.start();
	}
	/*
	 * Wait for the view's decoder surface to become valid.
	 */

	public boolean AcceptVideoView(IVideoView uiSurface){


        // Cleared first so that a timed-out wait leaves no earlier surface in place.
        mSurface = null;
        Surface newSurface = uiSurface.getDecoderSurface();

        long t1 = System.currentTimeMillis();
        // Polls about every millisecond until the view returns a non-null, valid surface.
        while(newSurface == null || (newSurface != null && !newSurface.isValid())){
            try {
                Thread.sleep(1);
                newSurface = uiSurface.getDecoderSurface();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // wait for 5 seconds max, this is unlikely to happen.
            if(System.currentTimeMillis() - t1 > 5000 && !(newSurface != null && newSurface.isValid())){
                return false;
            }
        }
        mSurface = newSurface;
        return true;
	}
	
	/**
	 * Waits for the view's decoder surface and keeps the view.
	 * @param uiSurface
	 */
	public void AcceptExternalSurface(IVideoView uiSurface){
        Surface newSurface = uiSurface.getDecoderSurface();

        long t1 = System.currentTimeMillis();
        while(newSurface == null || (newSurface != null && !newSurface.isValid())){
            try {
                Thread.sleep(1);
                newSurface = uiSurface.getDecoderSurface();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // wait for 5 seconds max, this is unlikely to happen.
            if(System.currentTimeMillis() - t1 > 5000 && !(newSurface != null && newSurface.isValid())){
                // On timeout, the previous surface and view are kept unchanged.
                return;
            }
        }
        synchronized (this){
            mSurface = newSurface;
            mUISurface = uiSurface;
        }
	}

	/**
	 * Without a surface, later ProcessSPropParams calls skip codec creation, so frames are dropped
	 * until a new surface is accepted.
	 */
	public synchronized void RemoveExternalSurface(){
		mSurface = null;
		Cleanup();
	}

    public void ReceiveVideoFormat(String videoFormat){
    }
		
	/**
	 * Replaces any running codec, because a new size or new parameter sets need a fresh configure.
	 */
	public synchronized void ProcessSPropParams(int frameWidth, int frameHeight, byte[] sps, byte[] pps, byte[] vps){
		mFrameWidth = frameWidth;
		mFrameHeight = frameHeight;
		mSPS = sps;
		mPPS = pps;
		mVPS = vps;
		
		//this may need to reset the mediaCodec
		try{
			if (mMediaCodec != null) 
				Cleanup();

			// With no surface, only the parameters are stored, and DecodeVideoFrame retries once a
			// surface exists.
			if (mSurface != null) {

				if (mVPS.length == 0) {
					// H264
					mMediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
					mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, frameWidth, frameHeight);
					
					// Add NAL start code (1)						
					byte[] NAL = new byte [] {00, 00, 00, 01};
					// csd-0 is the start code followed by the SPS, and csd-1 is the start code
					// followed by the PPS, in Annex B form.
					byte[] concat = new byte [NAL.length+mSPS.length];
			        System.arraycopy(NAL, 0, concat, 0, NAL.length);
			        System.arraycopy(mSPS, 0, concat, NAL.length, mSPS.length);
			        mFormat.setByteBuffer("csd-0", ByteBuffer.wrap(concat));

			        concat = new byte [NAL.length+mPPS.length];
			        System.arraycopy(NAL, 0, concat, 0, NAL.length);
			        System.arraycopy(mPPS, 0, concat, NAL.length, mPPS.length);
			        mFormat.setByteBuffer("csd-1", ByteBuffer.wrap(concat));
				} else {
					//H265
					String decoderName="";
				    // Scans every decoder that lists HEVC and keeps the last one whose largest
				    // size in pixels exceeds the frame's; for 1920x1080 (2073600) a decoder with
				    // an upper limit of 4096x2304 qualifies.
				    int numCodecs = MediaCodecList.getCodecCount();
				    for (int i = 0; i < numCodecs; i++) {
				        android.media.MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
				        if (info.isEncoder()) {
				            continue;
				        }
				        String[] types = info.getSupportedTypes();
				        for (String type : types) {
				            if (type.equalsIgnoreCase(android.media.MediaFormat.MIMETYPE_VIDEO_HEVC)) {
				                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                                android.media.MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                                Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
                                Range<Integer> heightRange = videoCapabilities.getSupportedHeights();
                                Size maxSize = new Size((int)widthRange.getUpper(),(int)heightRange.getUpper());
				                System.out.println("HEVC decoder=\"" + info.getName() + "\" supported-size=" + maxSize + " color-formats=" + Arrays.toString(capabilities.colorFormats));
								// take the last decoder whose maximum size exceeds the frame size
                                if (frameWidth * frameHeight < maxSize.getWidth() * maxSize.getHeight())
                                {
                                    decoderName = info.getName();
                                }
				            }
				        }

				    }
					// Clearing mSPS stops DecodeVideoFrame from retrying a configuration that no
					// decoder can take.
					if (decoderName.isEmpty()) {
						//HEVC not supported
						mSPS = null;
						return;
					}

					//Instance mediaformat of type hevc.
					mMediaCodec = android.media.MediaCodec.createByCodecName(decoderName);
					mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, frameWidth, frameHeight);
					
					// VPS, SPS and PPS each prefixed with a NAL start code
					byte[] NAL = new byte [] {00, 00, 00, 01};
					// VPS, SPS and PPS each follow a start code in one csd-0 buffer; with lengths
					// 24, 40 and 8 the array is 84 bytes, and they start at offsets 4, 32 and 76.
					byte[] concat = new byte [NAL.length*3+mSPS.length+mPPS.length+mVPS.length];
					System.arraycopy(NAL, 0, concat, 0, NAL.length);
			        System.arraycopy(mVPS, 0, concat, NAL.length, mVPS.length);
			        System.arraycopy(NAL, 0, concat, NAL.length+mVPS.length, NAL.length);
			        System.arraycopy(mSPS, 0, concat, NAL.length*2+mVPS.length, mSPS.length);
			        System.arraycopy(NAL, 0, concat, NAL.length*2+mVPS.length+mSPS.length, NAL.length);
			        System.arraycopy(mPPS, 0, concat, NAL.length*3+mVPS.length+mSPS.length, mPPS.length);
			        int configLength = mPPS.length;

			        mFormat.setByteBuffer("csd-0", ByteBuffer.wrap(concat));
				}

				// Because output goes to mSurface, decoded frames are drawn by releaseOutputBuffer
				// rather than copied out.
				mMediaCodec.configure(mFormat, mSurface, null /* crypto */, 0 /* flags */);
				mMediaCodec.start();

				mInputBuffers = mMediaCodec.getInputBuffers();
			}
		}
		catch(Exception e){
			if(mMediaCodec != null){ mMediaCodec.release(); mMediaCodec = null; }
			e.printStackTrace();
		}
	}
	
	/**
	 * Non-blocking feed of one encoded frame of the given length, with pts as its presentation
	 * time in microseconds.
	 */
	public synchronized void DecodeVideoFrame(byte[] nal, int length, long pts){
		try{
			if (mMediaCodec == null)
			{
				// A frame that arrives before configuration triggers a rebuild from the cached
				// parameters, and that frame itself is dropped.
				if (mSPS != null && mPPS != null && mSPS.length>0 && mPPS.length>0) 
				{
					if (mFrameHeight > 0 && mFrameWidth > 0) 
					{
						//try to set parameters again - this may happen if callback received before decoder config
						ProcessSPropParams(mFrameWidth, mFrameHeight, mSPS, mPPS, mVPS);
					}
				}
				return;
			}

			// now is in microseconds, so elapsed below is measured in whole seconds.
			long now = System.nanoTime() / 1000;
			// Submit packet to MediaCodec input buffer.
			while (true) {
				// Timeout 0 returns at once, giving -1 when no input buffer is free.
				int inputBufferId = mMediaCodec.dequeueInputBuffer(0);
				if (inputBufferId >= 0) {
					// fill inputBuffer with valid data
					mInputBuffers[inputBufferId].clear();
		            // Only the first length bytes of nal are copied, from offset 0.
		            ByteBuffer b = ByteBuffer.wrap(nal,0, length);
		            mInputBuffers[inputBufferId].put(b);

		            mMediaCodec.queueInputBuffer(inputBufferId, 0, length, pts, 0);
		            // Draining after each queue frees codec buffers and shows frames without a
		            // separate output thread.
		            ProcessOutputBuffers();
					return;
				}
				else //no input buffer available yet
				{
					Thread.yield();
					// For example, 2500000 µs elapsed gives 2, which ends the wait and drops the
					// frame; at 1 s or less it keeps looping.
					long elapsed = (System.nanoTime() / 1000 - now)/1000000;
					if( elapsed > 1 )
					    return;
					// Draining output can let the codec free an input buffer for the next try.
					ProcessOutputBuffers();
				}
			}
		}
		catch(Exception e){
			// The codec is dropped after any failure, so the next call rebuilds it from the cached
			// parameters.
			if(mMediaCodec != null) { mMediaCodec.stop(); mMediaCodec.release(); mMediaCodec = null; }
			e.printStackTrace();
		}		
	}

	/*
	 * Thread which runs the native stream and cleans up when it ends.
	 */
	private class RunThread extends Thread{
		private MediaCodecDecoder mMainDecoder;
		public RunThread(MediaCodecDecoder inDecoder){
			mMainDecoder = inDecoder;
		}
		@Override
		public void run(){
			// Blocks until the native stream ends, then releases the codec.
			mMainDecoder.RunStream();
			mMainDecoder.Cleanup();
		}
	}
	
	// Release decoded output buffers to the surface until none is ready.
	MediaCodec.BufferInfo mVideoPacketInfo;
	/**
	 * Loops with timeout 0 until the codec reports nothing ready; format and buffer change notices
	 * just continue the loop.
	 */
	private void ProcessOutputBuffers() {
		boolean retrieveOutputBuffers = true;
		while (retrieveOutputBuffers) {
			try {
				int outputBufferId;
				outputBufferId = this.mMediaCodec.dequeueOutputBuffer(this.mVideoPacketInfo, 0);
				switch(outputBufferId){
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					retrieveOutputBuffers = false;
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					retrieveOutputBuffers = true;
					break;
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					retrieveOutputBuffers = true;
					break;
				default:
					// Any other negative id ends the loop through the catch below.
					if (outputBufferId < 0) {
						throw new Exception();
					}
					this.mLastVideoFrameTime.set(mVideoPacketInfo.presentationTimeUs);
					// true renders the buffer to the configured surface.
					this.mMediaCodec.releaseOutputBuffer(outputBufferId, true);
				}
				Thread.yield();
			} catch (Exception ex) {
				retrieveOutputBuffers = false;
				ex.printStackTrace();
			}
		}
	}
		
	/**
	 * Copies the Y, U and V planes, converts them to RGBA in Java, and passes the result to native
	 * RenderRgbBytes.
	 */
	private void DispatchFrameForRendering(Image inFrameImage) {
		int format = inFrameImage.getFormat();
		
		// Y
		ByteBuffer yBuffer = inFrameImage.getPlanes()[0].getBuffer();
	    byte[] yBytes = new byte[yBuffer.remaining()];
	    yBuffer.get(yBytes);
	 
	    // U
	    ByteBuffer uBuffer = inFrameImage.getPlanes()[1].getBuffer();
	    byte[] uBytes = new byte[uBuffer.remaining()];
	    uBuffer.get(uBytes);
	    
	    // V
	    ByteBuffer vBuffer = inFrameImage.getPlanes()[2].getBuffer();
	    byte[] vBytes = new byte[vBuffer.remaining()];
	    vBuffer.get(vBytes);
	    
	    // convert to RGBBytes
	    int w = inFrameImage.getWidth();
	    int h = inFrameImage.getHeight(); 
	    byte[] rgbBytes = new byte[inFrameImage.getHeight() * inFrameImage.getWidth() * 4];
	 
	    // Convert YUV to RGB 
	    int yVal, uVal, vVal;
	    int rVal, gVal, bVal;
	    int yi, ui, vi;
	    // Rows 0 to h-2 are converted, so the last row of rgbBytes stays zero.
	    for (int y = 0; y < h - 1; y++) {
	        for (int x = 0; x < w; x++) {
	
	            // Get indices in arrays
	            yi = y * w + x;
	            // Each chroma sample covers a 2x2 block of pixels; with w=4, pixel (x=3, y=3)
	            // reads chroma index 1*2+1=3.
	            ui = y/2 *(w/2) + x/2;
	            vi = ui;
	
	            // Convert to unsigned
	            yVal = (int) yBytes[yi] & 0xff;
	            uVal = (int) uBytes[ui] & 0xff;
	            vVal = (int) vBytes[vi] & 0xff;
	
	            // Convert to RGB
	            rVal = (int)(yVal + 1.14 * (vVal - 128));
	            gVal = (int)(yVal - 0.395 * (uVal - 128) - 0.581 * (vVal - 128));
	            bVal = (int)(yVal + 2.032 * (uVal - 128));
	
	            // Clip rgb values to 0-255
	            if (rVal > 255)
	                rVal = 255;
	            else if (rVal < 0)
	                rVal = 0;
	            if (gVal > 255)
	                gVal = 255;
	            else if (gVal < 0)
	                gVal = 0;
	            if (bVal > 255)
	                bVal = 255;
	            else if (bVal < 0)
	                bVal = 0;
	
	
	            // RGBA order.
	            int index = y * (4 * w) + x * 4;
	            rgbBytes[index + 0] = (byte)rVal;
	            rgbBytes[index + 1] = (byte)gVal;
	            rgbBytes[index + 2] = (byte)bVal;
	            rgbBytes[index + 3] = (byte)(255);
	        }
	    }
	    
		
		// Render the frame.	
		RenderRgbBytes(mNativeOwner, ByteBuffer.wrap(rgbBytes), inFrameImage.getWidth(), inFrameImage.getHeight());				
	}		
	
	/**
	 * Releases only when a codec exists, and only then drops the view; mSurface is left in place,
	 * so a later ProcessSPropParams can build a codec on it again.
	 */
	public synchronized void Cleanup() {
		try {
			if (mMediaCodec != null) {
				mMediaCodec.stop();
				mMediaCodec.release();
				mMediaCodec = null;
				mUISurface = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
