// Stand-in for the protobuf-micro input stream, delegating to protobuf-java.
package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;

public final class CodedInputStreamMicro {
    private final CodedInputStream in;

    private CodedInputStreamMicro(CodedInputStream in) {
        this.in = in;
    }

    public static CodedInputStreamMicro newInstance(byte[] data) {
        return new CodedInputStreamMicro(CodedInputStream.newInstance(data));
    }

    public int readTag() throws IOException {
        return in.readTag();
    }

    public String readString() throws IOException {
        return in.readString();
    }

    public boolean skipField(int tag) throws IOException {
        return in.skipField(tag);
    }
}
