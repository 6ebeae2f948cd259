package app.decoder;

import java.util.ArrayDeque;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.Buffer;
import androidx.media3.extractor.text.Subtitle;
import app.text.SubtitleDecoder;
import app.text.SubtitleOutputBuffer;

/**
 * Recycles a fixed set of buffers. An input buffer moves from availableInputBuffers to
 * currentInputBuffer, then to queuedInputBuffers, then back to availableInputBuffers. Output buffers
 * come from availableOutputBuffers and are handed to the caller.
 */
public abstract class CeaDecoder implements SubtitleDecoder {
   public final ArrayDeque availableInputBuffers = new ArrayDeque();
   public final ArrayDeque availableOutputBuffers;
   public final java.util.PriorityQueue queuedInputBuffers;
   public long playbackPositionUs;
   public CeaInputBuffer currentInputBuffer;
   public long minimumOutputTimeUs;
   public long nextSequence;

   @Override
   public final void setPositionUs(long positionUs) {
      this.playbackPositionUs = positionUs;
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

      this.currentInputBuffer = (CeaInputBuffer) availableInputBuffers.pollFirst();
      return currentInputBuffer;
   }

   @Override
   public final void queueInputBuffer(Buffer buffer) {
      // The buffer passed in must be the one returned by the last dequeueInputBuffer call.
      Assertions.checkArgument(buffer == this.currentInputBuffer);
      CeaInputBuffer inputBuffer = (CeaInputBuffer)buffer;
      // C.TIME_UNSET marks an unset output start time, which drops nothing
      if(inputBuffer.timeUs != Long.MIN_VALUE && this.minimumOutputTimeUs != C.TIME_UNSET && inputBuffer.timeUs < this.minimumOutputTimeUs) {
         inputBuffer.clear();
         availableInputBuffers.add(inputBuffer);
      } else {
         // Only buffers that are kept get a sequence number. Dropped buffers go straight back to
         // the pool, and flush restarts the count at 0.
         inputBuffer.sequence = nextSequence++;
         queuedInputBuffers.add(inputBuffer);
      }

      this.currentInputBuffer = null;
   }

   @Override
   public void flush() {
      // After a flush the position is 0, so any buffer with a positive time waits until
      // setPositionUs is called again.
      this.nextSequence = 0;
      this.playbackPositionUs = 0;

      while(!this.queuedInputBuffers.isEmpty()) {
         CeaInputBuffer inputBuffer = (CeaInputBuffer) this.queuedInputBuffers.poll();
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
   public SubtitleOutputBuffer dequeueOutputBuffer() {
      // With both output buffers out, nothing is decoded and queued input stays in queuedInputBuffers.
      if(availableOutputBuffers.isEmpty()) {
         return null;
      } else {
         while(!queuedInputBuffers.isEmpty()) {
            CeaInputBuffer inputBuffer = (CeaInputBuffer)queuedInputBuffers.peek();
            // A buffer is decoded only once its time is at or below playbackPositionUs. Later buffers
            // stay queued in order.
            if(inputBuffer.timeUs > playbackPositionUs) {
               return null;
            }

            inputBuffer = (CeaInputBuffer) queuedInputBuffers.poll();
            // End of stream returns an output buffer with the end-of-stream flag set, without calling decode.
            if(inputBuffer.isEndOfStream()) {
               SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) availableOutputBuffers.pollFirst();
               outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
               inputBuffer.clear();
               availableInputBuffers.add(inputBuffer);
               return outputBuffer;
            }

            decode(inputBuffer);
            if(isOutputReady()) {
               Subtitle subtitle = createSubtitle();

               SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer)availableOutputBuffers.pollFirst();
               outputBuffer.timeUs = inputBuffer.timeUs;
               outputBuffer.subtitle = subtitle;
               // The subsample offset equals the input time. playbackPositionUs is not subtracted.
               outputBuffer.subsampleOffsetUs = outputBuffer.timeUs;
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

   public CeaDecoder() {
      // The pool sizes are fixed at 10 input buffers and 2 output buffers. No buffers are added
      // later.
      for(int i = 0; i < 10; ++i) {
         availableInputBuffers.add(new CeaInputBuffer());
      }

      this.availableOutputBuffers = new ArrayDeque();
      for(int i = 0; i < 2; ++i) {
         OutputBufferOwner owner = new OutputBufferOwner(16, this);
         CeaOutputBuffer outputBuffer = new CeaOutputBuffer();
         outputBuffer.owner = owner;
         availableOutputBuffers.add(outputBuffer);
      }

      this.queuedInputBuffers = new java.util.PriorityQueue();
      // Starts unset, so no input is dropped until setOutputStartTimeUs is called.
      this.minimumOutputTimeUs = C.TIME_UNSET;
   }

   public abstract Subtitle createSubtitle();

   public abstract void decode(CeaInputBuffer inputBuffer);

   public abstract boolean isOutputReady();
}
