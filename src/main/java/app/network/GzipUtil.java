/*
 * Compresses a byte array to GZIP in memory, returning null if writing throws.
 */
package app.network;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

class GzipUtil {
  static byte[] gzip(byte[] input) {
    GZIPOutputStream stream = null;
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try {
      stream = new GZIPOutputStream(output);
      stream.write(input);
    } catch (IOException e) {
      return null;
    } finally {
      // Closing here writes the GZIP trailer before toByteArray reads the buffer; close errors are
      // swallowed and a null stream is skipped.
      closeQuietly(stream);
    }
    return output.toByteArray();
  }

  static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
    }
  }
}
