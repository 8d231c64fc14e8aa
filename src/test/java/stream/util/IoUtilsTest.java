/*
 * Checks IoUtils.copy and IoUtils.write on in-memory streams.
 */
package stream.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class IoUtilsTest {
    @Test
    public void copiesAcrossBufferBoundaries() throws IOException {
        // 4096 twice plus 17 makes 8209 bytes, crossing two 4096-byte boundaries and leaving a
        // short tail of 17. The returned count must equal all 8209 bytes, and the byte cast wraps
        // values past 127.
        byte[] data = new byte[4096 * 2 + 17];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        assertEquals(data.length, IoUtils.copy(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void writeSkipsNullAndWritesBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writing null must write nothing and must not throw.
        IoUtils.write(null, out);
        assertEquals(0, out.size());
        IoUtils.write(new byte[]{1, 2}, out);
        assertArrayEquals(new byte[]{1, 2}, out.toByteArray());
    }
}
