/*
 * Finds the end-of-central-directory record at the tail of a zip file and reads fields from it.
 * locateEocd first assumes an empty archive comment and reads only the last 22 bytes, and only if
 * that fails does it read up to 65535 more bytes. searchEocd loads that tail into a little-endian
 * buffer, and findEocdOffset scans it backward for a signature whose comment-length field matches
 * the bytes that follow it. The result pairs a slice that starts at the record with the record's
 * absolute file offset, which getCentralDirOffset, getCentralDirSize and hasZip64Locator take as
 * input.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Zip 文件尾解析工具
 */
public final class EocdLocator {

    /**
     * Compared against a little-endian getInt on the buffer.
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    // Zip64 定位符标志，按 RandomAccessFile.readInt 的大端序读取
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    private static final int MAX_COMMENT_LENGTH = 0xFFFF;

    /**
     * Size of the record when its comment is empty.
     */
    private static final int MIN_EOCD_SIZE = 22;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private static final int COMMENT_LENGTH_OFFSET = 20;

    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;

    /**
     * The Zip64 locator, if present, fills the 20 bytes just before the record. This method moves
     * the file pointer, and it returns false when the record starts before byte 20.
     */
    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        long zip64LocatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (zip64LocatorOffset < 0) {
            return false;
        }
        file.seek(zip64LocatorOffset);
        return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * Reads relative to eocd.position(), which is 0 for the slice from locateEocd. The unsigned
     * read turns bytes FF FF FF FF into 4294967295 rather than -1.
     */
    public static long getCentralDirOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    /**
     * Returns null when the file is shorter than 22 bytes or when neither search finds a record.
     */
    public static Pair<ByteBuffer, Long> locateEocd(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < MIN_EOCD_SIZE) {
            return null;
        }
        // With a limit of 0, only the last 22 bytes are read.
        Pair<ByteBuffer, Long> result = searchEocd(file, 0);
        if (result != null) {
            return result;
        }
        return searchEocd(file, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEocd(
            RandomAccessFile file, int maxCommentLength) throws IOException {
        // A limit outside the range 0 to 65535 throws IllegalArgumentException.
        if (maxCommentLength < 0 || maxCommentLength > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 175) + maxCommentLength);
        }

        long fileSize = file.length();
        if (fileSize < MIN_EOCD_SIZE) {
            return null;
        }

        // Never reads more than the file holds: a 1000-byte file gives 22 + min(65535, 978) = 1000
        // bytes, while a 100000-byte file gives 65557 bytes.
        int maxEocdSize = MIN_EOCD_SIZE + (int) Math.min(maxCommentLength, fileSize - MIN_EOCD_SIZE);

        ByteBuffer buffer = ByteBuffer.allocate(maxEocdSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // This is the file offset where the buffer starts, not where the record starts.
        long eocdOffset = fileSize - buffer.capacity();

        file.seek(eocdOffset);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int indexOfEocd = findEocdOffset(buffer);
        if (indexOfEocd == -1) {
            return null;
        }

        ((Buffer) buffer).position(indexOfEocd);
        // slice() does not keep the parent's byte order, so the order is set again before the
        // getters check it.
        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        // The absolute offset is the buffer start plus the index of the record inside the buffer.
        return Pair.create(eocd, eocdOffset + indexOfEocd);
    }

    /**
     * 这里按照 Zip 规范，中央文件目录尾之后紧跟注释段，且长度是在结束标志里面
     * 这里的逻辑
     * <ol>
     *     <li>从后面往前查找，按照int大小，直接判断是否是结束标志</li>
     *     <li>如果是，那么读取注释段长度，如果完全匹配，证明是结束标志，那么直接返回</li>
     *     <li>否则逐个往前</li>
     * </ol>
     */
    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);

        int bufferSize = buffer.capacity();
        if (bufferSize < MIN_EOCD_SIZE) {
            return -1;
        }

        // Starts with the record flush against the end, which means a comment length of 0. Each
        // step moves one byte back and expects one more comment byte, so in a 30-byte buffer the
        // candidate at index 8 must declare 8.
        int maxCommentLength = Math.min(bufferSize - MIN_EOCD_SIZE, MAX_COMMENT_LENGTH);
        int eocdOffset = bufferSize - MIN_EOCD_SIZE;
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength;
             expectedCommentLength++, eocdOffset--) {
            if (buffer.getInt(eocdOffset) == EOCD_SIGNATURE) {
                int actualCommentLength = readUnsignedShort(buffer, eocdOffset + COMMENT_LENGTH_OFFSET);
                if (actualCommentLength == expectedCommentLength) {
                    return eocdOffset;
                }
            }
        }

        // -1 means no signature had a matching comment length.
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 114));
        }
    }

    /**
     * Masking widens the int to an unsigned 32-bit value in a long.
     */
    private static long readUnsignedInt(ByteBuffer buffer, int pos) {
        return buffer.getInt(pos) & 0xffffffffL;
    }

    private static int readUnsignedShort(ByteBuffer buffer, int pos) {
        return buffer.getShort(pos) & 0xffff;
    }
}
