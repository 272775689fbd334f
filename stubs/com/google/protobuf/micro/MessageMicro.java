// Stand-in for the protobuf-micro message base class; the wire format is
// handled by protobuf-java underneath.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro in) throws IOException;

    public abstract void writeTo(CodedOutputStreamMicro out) throws IOException;

    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        try {
            CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(bytes);
            writeTo(out);
            out.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Writing to a byte array threw an IOException", e);
        }
        return bytes;
    }

    public MessageMicro mergeFrom(byte[] data) throws IOException {
        return mergeFrom(CodedInputStreamMicro.newInstance(data));
    }

    protected boolean parseUnknownField(CodedInputStreamMicro in, int tag) throws IOException {
        return in.skipField(tag);
    }
}
