/*
 * Wraps an input stream and reports from available() the length given to the constructor; reads
 * and close go straight to the wrapped stream, and a null stream is rejected with
 * IllegalArgumentException.
 */
package app.cast;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {
   private int available;
   private InputStream input;

   public LimitedInputStream(InputStream input, int length) {
      if (input == null) {
         throw new IllegalArgumentException();
      } else {
         this.input = input;
         this.available = length;
      }
   }

   public int available() {
      return this.available;
   }

   public int read() throws IOException {
      return this.input.read();
   }

   public int read(byte[] b, int off, int len) throws IOException {
      return this.input.read(b, off, len);
   }

   public void close() throws IOException {
      this.input.close();
   }
}
