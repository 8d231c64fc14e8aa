package stream.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IoUtils {
  // Writes a line separator into a buffer; the text is not kept.
  static {
    StringWriter buffer = new StringWriter(4);
    try (PrintWriter writer = new PrintWriter(buffer)) {
      writer.println();
      buffer.toString();
    }
  }

  /**
   *
   * Copy the content of the input stream into the output stream, using a temporary
   * byte array buffer of 4096 bytes.
   *
   * @param in The input stream to copy from.
   * @param out The output stream to copy to.
   * @return The number of bytes copied, or -1 if it exceeds {@link Integer#MAX_VALUE}.
   *
   * @throws java.io.IOException If any error occurs during the copy.
   */
  public static int copy(final InputStream in, final OutputStream out) throws IOException {
    long count = 0l;
    int n = 0;
    byte[] buffer = new byte[1024 * 4];
    // read returns -1 only at end of stream. A read may return fewer than 4096 bytes, so only n
    // bytes are written.
    while (-1 != (n = in.read(buffer))) {
      out.write(buffer, 0, n);
      count = count + n;
    }
    // The count is a long so large totals do not wrap. A 3 GiB stream is fully copied but returns
    // -1.
    if(count > Integer.MAX_VALUE) return -1;
    return (int) count;
  }

  public static void write(byte[] bytes,OutputStream out) throws IOException{
    // A null array writes nothing and leaves out untouched.
    if(bytes == null) return;
    out.write(bytes);
  }
}
