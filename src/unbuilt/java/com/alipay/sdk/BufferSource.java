/*
 * Extends Source with buffered reads of bytes, shorts and ints (with Le variants), lines and
 * arrays, plus peeking, skipping, byte search and an InputStream view.
 */
package com.alipay.sdk;

import java.io.EOFException;
import java.io.InputStream;

public interface BufferSource extends Source {
    Buffer buffer();

    boolean exhausted();

    void require(long byteCount) throws EOFException;

    byte readByte();

    short readShort();

    int readInt();

    short readShortLe();

    int readIntLe();

    void skip(long byteCount);

    ByteString peek(long byteCount);

    long size();

    String readUtf8Line();

    byte[] readByteArray(long byteCount);

    long indexOf(byte b);

    InputStream inputStream();
}
