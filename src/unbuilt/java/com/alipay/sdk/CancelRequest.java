/*
 * Named task whose cancel discards a pushed stream's buffered bytes, sends a stream reset with
 * CANCEL, and removes the stream id from the connection's streams; any IOException along the way
 * is swallowed.
 */
package com.alipay.sdk;

import java.io.IOException;

public class CancelRequest extends NamedRunnable {

    public final int streamId;
    public final Http2Connection connection;
    public final Buffer source;
    public final int bytesToSkip;
    public final boolean closeOnCancel;

    public CancelRequest(Http2Connection connection, String name, Object[] args, int streamId, Buffer source,
                         int bytesToSkip, boolean closeOnCancel) {
        super(name, args);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.bytesToSkip = bytesToSkip;
        this.closeOnCancel = closeOnCancel;
    }

    @Override
    public void cancel() {
        try {
            PushObserver observer = connection.pushObserver;
            if (observer == null) {
                throw null;
            }
            // Discard the pushed data, then reset the stream.
            source.skip(bytesToSkip);
            connection.writer.rstStream(streamId, ErrorCode.CANCEL);
            // Locks the connection so this removal cannot interleave with other threads touching
            // its streams collection.
            synchronized (connection) {
                connection.streams.remove(streamId);
            }
        } catch (IOException e) {
            // Ignored.
        }
    }
}
