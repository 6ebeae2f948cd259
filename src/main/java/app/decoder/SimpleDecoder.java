package app.decoder;

import java.util.ArrayDeque;

import app.base.BaseBuffer;
import app.base.Decoder;
import app.base.OutputBuffer;
import app.download.DownloadManager;
import app.util.Assertions;
import app.util.Util;
import app.video.DecodedFrame;

/**
 * Recycles a fixed set of buffers. An input buffer moves from availableInputBuffers to
 * currentInputBuffer, then to decodedBuffers, then back to availableInputBuffers. Output buffers
 * come from availableOutputBuffers and are handed to the caller.
 */
public abstract class SimpleDecoder implements Decoder {
   public final ArrayDeque availableInputBuffers = new ArrayDeque();
   public final ArrayDeque availableOutputBuffers;
   public final java.util.PriorityQueue decodedBuffers;
   public long streamOffsetUs;
   public DecoderInputBuffer currentInputBuffer;
   public long minimumOutputTimeUs;
   public long nextSequence;

   @Override
   public final void setStreamOffsetUs(long streamOffsetUs) {
      this.streamOffsetUs = streamOffsetUs;
   }

   @Override
   public final void setOutputStartTimeUs(long outputStartTimeUs) {
      this.minimumOutputTimeUs = outputStartTimeUs;
   }

   @Override
   public final Object dequeueInputBuffer() {
      // Only one input buffer may be held at a time. Dequeuing again before queueing the held one
      // fails this check.
      Assertions.checkState(this.currentInputBuffer == null);
      if(availableInputBuffers.isEmpty())
         return null;

      this.currentInputBuffer = (DecoderInputBuffer) availableInputBuffers.pollFirst();
      return currentInputBuffer;
   }

   @Override
   public final void queueInputBuffer(BaseBuffer baseBuffer) {
      // The buffer passed in must be the one returned by the last dequeueInputBuffer call.
      Assertions.checkArgument(baseBuffer == this.currentInputBuffer);
      DecoderInputBuffer inputBuffer = (DecoderInputBuffer)baseBuffer;
      // -9223372036854775807L marks an unset output start time
      if(inputBuffer.timeUs != Long.MIN_VALUE && this.minimumOutputTimeUs != -9223372036854775807L && inputBuffer.timeUs < this.minimumOutputTimeUs) {
         inputBuffer.clear();
         availableInputBuffers.add(inputBuffer);
      } else {
         // Only buffers that are kept get a sequence number. Dropped buffers go straight back to
         // the pool, and flush restarts the count at 0.
         inputBuffer.sequence = nextSequence++;
         decodedBuffers.add(inputBuffer);
      }

      this.currentInputBuffer = null;
   }

   @Override
   public void flush() {
      // After a flush the offset is 0, so any buffer with a positive time waits until
      // setStreamOffsetUs is called again.
      this.nextSequence = 0;
      this.streamOffsetUs = 0;

      while(!this.decodedBuffers.isEmpty()) {
         DecoderInputBuffer inputBuffer = (DecoderInputBuffer) this.decodedBuffers.poll();

         int sdkInt = Util.sdkInt;
         inputBuffer.clear();
         availableInputBuffers.add(inputBuffer);
      }

      // The held input buffer is also returned to the pool, so a later dequeueInputBuffer passes
      // its state check.
      if(this.currentInputBuffer != null) {
         this.currentInputBuffer.clear();
         availableInputBuffers.add(this.currentInputBuffer);
         currentInputBuffer = null;
      }

   }

   @Override
   public OutputBuffer dequeueOutputBuffer() {
      // With both output buffers out, nothing is decoded and queued input stays in decodedBuffers.
      if(availableOutputBuffers.isEmpty()) {
         return null;
      } else {
         while(!decodedBuffers.isEmpty()) {
            DecoderInputBuffer inputBuffer = (DecoderInputBuffer)decodedBuffers.peek();
            int sdkInt = Util.sdkInt;
            // A buffer is decoded only once its time is at or below streamOffsetUs. Later buffers
            // stay queued in order.
            if(inputBuffer.timeUs > streamOffsetUs) {
               return null;
            }

            inputBuffer = (DecoderInputBuffer) decodedBuffers.poll();
            // End of stream returns an output buffer with flag 4 set, without calling decode.
            if(inputBuffer.isEndOfStream()) {
               OutputBuffer outputBuffer = (OutputBuffer) availableOutputBuffers.pollFirst();
               outputBuffer.addFlag(4);
               inputBuffer.clear();
               availableInputBuffers.add(inputBuffer);
               return outputBuffer;
            }

            decode(inputBuffer);
            if(isOutputReady()) {
               DecodedFrame frame = createOutputBuffer();

               OutputBuffer outputBuffer = (OutputBuffer)availableOutputBuffers.pollFirst();
               outputBuffer.timeUs = inputBuffer.timeUs;
               outputBuffer.frame = frame;
               // Both output times equal the input time. streamOffsetUs is not subtracted.
               outputBuffer.outputTimeUs = outputBuffer.timeUs;
               inputBuffer.clear();
               availableInputBuffers.add(inputBuffer);
               return outputBuffer;
            }

            // When decode gives no output, the input is recycled and the loop moves on to the next
            // queued buffer.
            inputBuffer.clear();
            availableInputBuffers.add(inputBuffer);
         }

         return null;
      }
   }

   @Override
   public void release() {
   }

   public SimpleDecoder() {
      // The pool sizes are fixed at 10 input buffers and 2 output holders. No buffers are added
      // later.
      for(int i = 0; i < 10; ++i) {
         availableInputBuffers.add(new DecoderInputBuffer());
      }

      this.availableOutputBuffers = new ArrayDeque();
      for(int i = 0; i < 2; ++i) {
         DownloadManager downloadManager = new DownloadManager(16, this);
         OutputBufferHolder outputBufferHolder = new OutputBufferHolder();
         outputBufferHolder.downloadManager = downloadManager;
         availableOutputBuffers.add(outputBufferHolder);
      }

      this.decodedBuffers = new java.util.PriorityQueue();
      // Starts unset, so no input is dropped until setOutputStartTimeUs is called.
      this.minimumOutputTimeUs = -9223372036854775807L;
   }

   public abstract DecodedFrame createOutputBuffer();

   public abstract void decode(DecoderInputBuffer inputBuffer);

   public abstract boolean isOutputReady();
}
