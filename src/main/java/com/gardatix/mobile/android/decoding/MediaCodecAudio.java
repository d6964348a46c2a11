/*
 * Decodes compressed audio chunks with an Android MediaCodec decoder and plays the resulting PCM
 * on a background AudioWriter thread that paces itself against a video clock. ProcessAudioParams
 * must run first: it maps the codec name to a MIME type, optionally sets csd-0 from the fmtp text,
 * and starts the decoder. After that, DecodeAudio feeds each chunk into the decoder, parking
 * chunks in a list when no input buffer is free. It then drains all ready output into the writer's
 * queue. The writer is created on the first output-format change. It plays queued frames and drops
 * frames or waits when they drift from the time returned by the callback. Cleanup stops the
 * decoder and then ends and joins the writer.
 */
package com.gardatix.mobile.android.decoding;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;

import cern.colt.list.ObjectArrayList;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

public class MediaCodecAudio 
{
	/**
	 * The owner buffer is only stored here and is not read anywhere in this class.
	 */
	private ByteBuffer mNativeOwner = null;
	private MediaCodec mMediaCodec = null;
    private MediaFormat mFormat = null;
    MediaCodec.BufferInfo mAudioPacketInfo;
    
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    
    private byte[] mPPS;
    private byte[] mSPS;
    
    /**
     * Holds encoded packets that arrived while no decoder input buffer was free, oldest first.
     * DecodeAudio drains it before queueing a newer chunk.
     */
    private ObjectArrayList encoded_audio_packets_;
    private AudioWriter audio_writer_;
    
    public class MediaFrame 
	{
		public byte[] chunk_;
		public long presentation_timestamp_;
	}
    
    /**
     * Supplies the last rendered video frame time, which AudioWriter compares against audio
     * presentation timestamps to decide whether to drop frames or wait.
     */
    private Callable<Long> mGetLastVideoFrameTime = null;
    
    
	public MediaCodecAudio(ByteBuffer owner,Callable<Long> get_last_video_frame_time)
	{
		mNativeOwner = owner;
		mGetLastVideoFrameTime = get_last_video_frame_time;
		
		mAudioPacketInfo = new MediaCodec.BufferInfo();
		encoded_audio_packets_ = new ObjectArrayList(16);
	}
	
	/**
	 * Exceptions are only printed. The writer is ended even if stop or release throws.
	 */
	public void Cleanup() 
	{
		try
		{
			if (mMediaCodec != null)
			{			
				mMediaCodec.stop();
				mMediaCodec.release();
	
				mMediaCodec = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			
			if (audio_writer_ != null)
			{				
				audio_writer_.end();
				
				audio_writer_.join();			
				
				audio_writer_ = null;
			}
		}
		catch (Exception e)
		{			
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false when the names cannot be decoded or no decoder exists for the MIME type.
	 * Exceptions from configure or start propagate to the caller. A previous decoder is stopped
	 * and released first, so this can be called again to switch codecs.
	 */
	public boolean ProcessAudioParams(byte[] codec_name, byte[] fmtp) throws Exception 
 	{
 
 		String avflib_codec_name;
 		String avflib_fmtp;
 		
 		try
 		{
 			avflib_codec_name = new String(codec_name,"UTF-8");
 			
 			avflib_fmtp = "";
 			if (fmtp.length > 0)
 			{
 				avflib_fmtp = new String(fmtp,"UTF-8");
 			}
 			
 		}
		catch (UnsupportedEncodingException e) 
		{

			e.printStackTrace();
			return false;
		}
 								
 		String name = "";
 		// Known encoding names are mapped to MediaCodec MIME subtypes, and any other name is
 		// lowercased and used as is, for example "OPUS" becomes "audio/opus".
 		if (avflib_codec_name.equals("MPEG4-GENERIC"))
 		{
 			name = "mp4a-latm";
 		}
 		else if (avflib_codec_name.equals("PCMA"))
 		{
 			name = "g711-alaw";
 		}
 		else if (avflib_codec_name.equals("PCMU"))
 		{
 			name = "g711-mlaw";
 		}
 		else if (avflib_codec_name.equals("AMR"))
 		{
 			name = "3gpp";
 		}
 		else if (avflib_codec_name.equals("MPA"))
 		{
 			name = "mpeg";
 		}
 		else
 		{
 			name = avflib_codec_name.toLowerCase();
 		}
 				
 		try
 		{
	 		if (mMediaCodec != null)
	 		{
	 			mMediaCodec.stop();
	 			mMediaCodec.release();
	 			mMediaCodec = null;
	 			
	 		}
 		}
 		finally
 		{
 			
 		}
 		
 		try
 		{
 			mMediaCodec = MediaCodec.createDecoderByType("audio/" + name);
 		}
 		catch (Exception e)
 		{
 			e.printStackTrace();
 			
 			return false;
 		}
 				
 		int sample_rate = 8000;
 		int channel_count = 1;
 	
 		mFormat = MediaFormat.createAudioFormat("audio/" + name, sample_rate, channel_count);
 		
 		// csd-0 is built from the first two hex-encoded bytes of the fmtp config
 		String code = avflib_fmtp;
 		// For example, fmtp "1210..." yields the bytes 0x12 and 0x10. With fewer than four
 		// characters, including an empty fmtp, no csd-0 is set.
 		if (code.length() >= 4)
 		{
 		    int first_body = Integer.parseInt((""+code.charAt(0)) + (""+code.charAt(1)),16);
 		    int second_body = Integer.parseInt((""+code.charAt(2)) + (""+code.charAt(3)),16);
 		    
    		byte[] bytes = new byte[2];
    		bytes[0] = (byte) (first_body & 0xFF);
    		bytes[1] = (byte) (second_body & 0xFF);
    		
			ByteBuffer config = ByteBuffer.wrap(bytes);
	
			mFormat.setByteBuffer("csd-0", config);
 		}
		
		mMediaCodec.configure(mFormat, null, null, 0);
		
		mMediaCodec.start();
		
		mInputBuffers = mMediaCodec.getInputBuffers();
		mOutputBuffers = mMediaCodec.getOutputBuffers();	
		
		int audio_format = AudioFormat.ENCODING_PCM_16BIT;
		int stream_type = AudioManager.STREAM_MUSIC;
		
		AudioTrack.getNativeOutputSampleRate(stream_type);
		
		AudioTrack.getMinBufferSize(8000,
		        AudioFormat.CHANNEL_OUT_MONO,
		        audio_format);
		
		return true;
     		
 	}
    
    /**
     * Does nothing before ProcessAudioParams has created a decoder. Timestamps are passed through
     * to the decoder, and the decoder's output timestamps become the frame times that AudioWriter
     * compares.
     */
    public void DecodeAudio(byte[] chunk, long presentation_timestamp) 
 	{
 		if (mMediaCodec == null)
 		{
 			return;
 		}
 		
 		//Push Audio sample into the MediaCodecDecoder and pull uncompressed samples
 		
 		boolean done_decoding = false;
 		// While parked packets exist, each free input buffer takes the oldest of them and the loop
 		// goes round again. The current chunk is queued only once the list is empty. If no buffer
 		// is free, the current chunk is parked and the loop ends.
 		while (!done_decoding)
 		{
 	 		int input_buffer_index = mMediaCodec.dequeueInputBuffer(0);
 	 		if (input_buffer_index < 0)
 	 		{
 	 			//no free input buffer: put packet into list for later
 	    		MediaFrame AAC_packet = new MediaFrame();
 	    		AAC_packet.chunk_ = chunk;
 	    		AAC_packet.presentation_timestamp_ = presentation_timestamp;
 	    		
 	    		try
 	    		{
 	    			encoded_audio_packets_.add(AAC_packet); 	    			
 	    		}
 	    		catch (IndexOutOfBoundsException e)
 	    		{
 	    		}
 	    		
 	    		break;
 	 		}
 	 		else
 	 		{   	 		
 	 			MediaFrame current_piece;
 	 			
 	 		    if (encoded_audio_packets_.size() > 0)
 		   		{    		   			
 		    		current_piece = (MediaFrame) encoded_audio_packets_.get(0);
 		    		// removeFromTo(0, 0) removes just the element at index 0, the packet that was
 		    		// read into current_piece.
 		    		encoded_audio_packets_.removeFromTo(0,0);		    			//remove first index packet
 		   		}
 		    	else
 		    	{
 		    		current_piece = null;
 		    	}
 		   		   			
 	 			if (current_piece == null)
 	 			{
 	 				mInputBuffers[input_buffer_index].clear();
 	 				mInputBuffers[input_buffer_index].put(ByteBuffer.wrap(chunk));
 	 				mMediaCodec.queueInputBuffer(input_buffer_index, 0, chunk.length, presentation_timestamp, 0);
 	 				
 	 				done_decoding = true;
 	 			}
 	 			else
 	 			{
 	 				mInputBuffers[input_buffer_index].clear();
 	 				mInputBuffers[input_buffer_index].put(ByteBuffer.wrap(current_piece.chunk_));
 	 				mMediaCodec.queueInputBuffer(input_buffer_index, 0, current_piece.chunk_.length, current_piece.presentation_timestamp_, 0);
 	 				
 	 				current_piece.chunk_ = null;
 	 			}
 	 		}
 		}
 		
 		boolean continue_decoding = true;
 		// The loop drains every output that is ready without blocking, since the timeout is 0, and
 		// stops only at INFO_TRY_AGAIN_LATER. The break in the default case leaves only the
 		// switch, not the loop.
 		while (continue_decoding)
 		{
 			int output_buffer_index = mMediaCodec.dequeueOutputBuffer(mAudioPacketInfo,0);
 			switch(output_buffer_index)
 			{
 				case MediaCodec.INFO_TRY_AGAIN_LATER:
 				{
 					continue_decoding = false;
 					break;
 				}	
 				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
 				{
 					mOutputBuffers = mMediaCodec.getOutputBuffers();
 					continue;
 				}
 				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
 				{
 					int sample_rate_ = mMediaCodec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
 					int channel_count_ = mMediaCodec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
 					int audio_format = AudioFormat.ENCODING_PCM_16BIT;
 					
 					// The writer takes the decoder's reported rate and channel count, but its
 					// buffer size is computed for 8000 Hz mono. It is created only once, so later
 					// format changes do not reconfigure it.
 					int suggested_audio_buffer_size = AudioTrack.getMinBufferSize(8000,
 					        AudioFormat.CHANNEL_OUT_MONO,
 					        audio_format);
 					
 					if (audio_writer_ == null)
 					{
 						audio_writer_ = new AudioWriter(sample_rate_,channel_count_,suggested_audio_buffer_size);
 						audio_writer_.start();
 					}
 					continue;
 				}
 				default:
 				{
 					ByteBuffer output_buffer = mOutputBuffers[output_buffer_index];
 				  
 				 	AudioFrame2 audio_frame = null;
 				 	// Until the first format change has created the writer, decoded output is
 				 	// discarded, although the buffer is still released back to the decoder.
 				 	if (audio_writer_ != null)
 				 	{
 				 		audio_frame = new AudioFrame2();
 				 		audio_frame.chunk_ = new byte[mAudioPacketInfo.size];
 				 		
 				 		output_buffer.get(audio_frame.chunk_);
 				 		output_buffer.clear();
 				 		
 				 		audio_frame.offset_ = 0;
 				 		// Each decoded frame carries its own timestamp from
 				 		// mAudioPacketInfo.
 				 		audio_frame.presentation_timestamp_ = mAudioPacketInfo.presentationTimeUs;
 				 		
 				 		audio_writer_.push(audio_frame);
 				 	}
 					
 					mMediaCodec.releaseOutputBuffer(output_buffer_index, false);
 					break;
 				}
 			};
 		}
 	}
 	
    /**
     * Runs as a high-priority thread that owns the AudioTrack. DecodeAudio pushes decoded frames
     * into a blocking queue, and this thread consumes them.
     */
    public class AudioWriter extends Thread implements AudioTrack.OnPlaybackPositionUpdateListener
	{
		private int sample_rate_;
		private int channel_count_;
		private int suggested_buffer_size_;
		private AudioTrack audio_track_;
		
		private byte[] silence2;
		
		private BlockingQueue<AudioFrame2> decoded_audio_packets_;
		private Object queue_sync_object_;		
		private volatile boolean should_exit;
		
		private Object sync_object_;
			
		/**
		 * These counters and moduli decide how often a lagging frame is dropped or a leading frame
		 * gets an extra wait. The modulus shrinks each time it fires, down to a floor of 5, so
		 * corrections grow more frequent while drift persists, and it resets when the drift
		 * reverses.
		 */
		private int aheadCount = 1;
		private final int MAX_AHEAD_MOD = 15;
		private int aheadModNumber = MAX_AHEAD_MOD;
		
		private int behindCount = 1;
		private final int MAX_BEHIND_MOD = 15;
		private int behindModNumber = MAX_BEHIND_MOD;
		
		public AudioWriter(int sample_rate,int channel_count, int suggested_buffer_size)
		{
			audio_track_ = null;
			queue_sync_object_ = new Object();
			should_exit = false;
			sync_object_ = new Object();
			
			sample_rate_ = sample_rate;
			channel_count_ = channel_count;
			suggested_buffer_size_ = suggested_buffer_size;
			
			// The queue is created without a capacity, so it is unbounded and offer does not fail
			// for lack of space.
			decoded_audio_packets_ = new LinkedBlockingQueue<AudioFrame2>();
			
			silence2 = new byte[suggested_buffer_size];
			
			this.setName("AndrosAudioWriter");
		}
		
		public void push(AudioFrame2 audio_frame)
		{
			if (decoded_audio_packets_.offer(audio_frame) == false)
			{
				decoded_audio_packets_.offer(audio_frame);
			}		
		}
		
		/**
		 * Blocks until a frame is available, and returns null if the thread is interrupted while
		 * waiting.
		 */
		public AudioFrame2 pop()
		{
			try 
			{
				return decoded_audio_packets_.take();
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
				return null;
			}
		}
		
		public int queue_size()
		{
			return decoded_audio_packets_.size();
		}
		
		public AudioFrame2 peek()
		{			
			return decoded_audio_packets_.peek();
		}
		
		public void end()
		{
			synchronized(sync_object_)
			{
				should_exit = true;
			}		
		}
		
		private boolean should_end()
		{
			synchronized(sync_object_)
			{
				return should_exit;
			}		
		}
		
		public void run()
		{			
			this.setPriority(Thread.MAX_PRIORITY);
			
			int mode = AudioTrack.MODE_STREAM;
			int stream_type = AudioManager.STREAM_MUSIC;
			
			int channel_config = AudioFormat.CHANNEL_OUT_MONO;
			if (channel_count_ == 1)
			{
				channel_config = AudioFormat.CHANNEL_OUT_MONO;
			}
			if (channel_count_ != 1)
			{
				channel_config = AudioFormat.CHANNEL_OUT_STEREO;
			}
			
			int audio_format = AudioFormat.ENCODING_PCM_16BIT;
			
			// The track buffer is eight times the suggested minimum, which gives the writes
			// headroom.
			int MULTIPLIER = 8;
			
			audio_track_ = new AudioTrack(stream_type,
					sample_rate_,
					channel_config,
					audio_format,					
					suggested_buffer_size_*MULTIPLIER,
					mode );
			
			// wait until at least two decoded frames are queued before starting playback
			try 
			{			
				while(should_end() == false)
				{
					if (queue_size() >= 2)
					{
						break;
					}
					
					Thread.sleep(100);
				}
			} 
			catch (Exception e) 
			{
			}
			
			// Once play has started, the loop writes silence whenever the queue is empty, which
			// keeps the track fed.
			audio_track_.play();
						
			while (should_end() == false)
			{				
				AudioFrame2 this_audio_frame = this.peek(); 
				
   				try 
   				{
   					Thread.sleep(4);
   				} 
   				catch (InterruptedException e1) 
   				{
   					e1.printStackTrace();
   				}
				
				if (this_audio_frame != null)
				{
	  	   			long last_rendered_video_frame_time = 0; 
	  	   			try 
	  	   			{
	  	   				last_rendered_video_frame_time = mGetLastVideoFrameTime.call();
	  	   			} 
	  	   			catch (Exception e) 
	  	   			{
	  	   				e.printStackTrace();	  	   				
	  	   			}  
	  	   			
	  	   			//if the audio is too far behind video, just pop
					if (last_rendered_video_frame_time -  this_audio_frame.presentation_timestamp_ > 100000 )
					{
						
						aheadCount = 1;
						aheadModNumber = MAX_AHEAD_MOD;
						
						
						// Trace from the reset state: counts 1 to 14 write normally. At count 15
						// the modulus drops to 14 and the head frame is popped. The count then
						// becomes 16, and the next drop comes at 28 with a modulus of 13.
						if (behindCount % behindModNumber == 0)
						{
							
							behindModNumber--;
							if (behindModNumber < 5)
							{
								behindModNumber = 5;
							}
							
							pop();
						}						
						behindCount++;						
						
						// When the incremented count is a multiple of the modulus, this pass
						// writes nothing and the loop goes back to peek.
						if (behindCount % behindModNumber == 0)
						{
							continue;
						}
						
					}
	  	   			
					//if the audio is too far ahead of a valid video time, wait a little
					if (last_rendered_video_frame_time -  this_audio_frame.presentation_timestamp_ < -400000 && last_rendered_video_frame_time > 0)
	  	   			{
						behindCount = 1;
						behindModNumber = MAX_BEHIND_MOD;
						
						if (aheadCount % aheadModNumber == 0)
						{
							
							aheadModNumber--;
							if (aheadModNumber < 5)
							{
								aheadModNumber = 5;
							}
						
		  	   			try 
		  	   			{
		  	   				Thread.sleep(5);
		  	   			} 
		  	   			catch (InterruptedException e) 
		  	   			{
		  	   				e.printStackTrace();
		  	   			}
		  	   	
						}
						
						aheadCount++;
	  	   			}
	  	   		
					int bytes_to_write = this_audio_frame.chunk_.length - this_audio_frame.offset_;
					
					int call_result = audio_track_.write(this_audio_frame.chunk_, this_audio_frame.offset_, bytes_to_write);
					
			// A short write leaves the frame at the head of the queue with its offset advanced, so
			// the next pass writes the remainder.
			if (call_result < bytes_to_write)
			{
				this_audio_frame.offset_ += call_result;
			}				
			else			
			{
				this_audio_frame = this.pop();	//advance to next audioframe since done with this one
			}			
			
				}
				else
				{	
					audio_track_.write(silence2, 0, silence2.length);
				}			
			
			}
			
			// This is reached only after end() has set the flag, and the track is released here on
			// the writer's own thread.
			audio_track_.pause();
			
			audio_track_.flush();  
			audio_track_.release();
				  			
		}
		
		public void onMarkerReached(AudioTrack track) 
		{
		}
		
		public void onPeriodicNotification(AudioTrack track) 
		{
			System.out.println(track.toString());
	
		}
	}
 	
    /**
     * offset_ records how much of chunk_ has already been written to the AudioTrack, and it lets a
     * partially written frame resume.
     */
    public class AudioFrame2
    {    	
    	public byte[] chunk_;
    	public volatile long presentation_timestamp_;
    	public int offset_;
    }
}
