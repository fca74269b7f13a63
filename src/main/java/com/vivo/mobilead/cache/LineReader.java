/*
 * Reads lines ending in LF or CR LF from a byte stream through a fixed-size buffer and decodes
 * each line with the given charset. pos and end bound the unread part of buffer. readLine scans
 * that window first; if it finds no LF, it gathers bytes in a ByteArrayOutputStream and refills
 * until one appears. Both readLine and close lock the source stream, and close drops the buffer so
 * later reads fail. End of input surfaces as an EOFException from fillBuffer, and a final line
 * with no LF is discarded.
 */
package com.vivo.mobilead.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {

    private static final int CR = '\r', LF = '\n';
    private final Charset charset;
    private final InputStream source;
    /**
     * close sets this to null, and readLine and close both check for null to detect a closed
     * reader.
     */
    private byte[] buffer;

    /**
     * end is the count of valid bytes in buffer; readLine sets it to -1 just before each refill in
     * its gathering loop. pos is the index of the next unread byte.
     */
    private int end;
    private int pos;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8 * 1024, charset);
    }

    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

    /**
     * Only DEFAULT_CHARSET is accepted; any other charset throws IllegalArgumentException. A null
     * stream or charset throws a NullPointerException via throw null.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        }
        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        }
        source = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    public boolean isEndOfStream() {
        return end == -1;
    }

    public String readLine() throws IOException {
        synchronized (source) {
            if (buffer == null) {
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 1));
            }
            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == LF) {
                    // Drops a CR directly before the LF when both sit in the current window, and
                    // the i != pos guard keeps the lookup from reaching before the window.
                    // Example: for the bytes "ab\r\n" with pos 0, i is 3 and lineEnd is 2, so the
                    // line is "ab".
                    int lineEnd = (i != pos && buffer[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // Sized to the leftover bytes plus 80. Its toString strips one trailing CR, which
            // handles a CR that ended one fill while its LF arrived in the next.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            loop:
            while (true) {
                // Saves the unread tail first, because fillBuffer overwrites buffer from index 0.
                out.write(buffer, pos, end - pos);
                // If the refill below throws EOFException, end stays -1 and isEndOfStream then
                // reports true.
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == LF) {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }
            return out.toString();
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (source) {
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }

    /***
     * 填充缓冲区
     */
    private void fillBuffer() throws IOException {
        // A read that returns 0 bytes sets pos and end to 0, and readLine refills again.
        int result = source.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
