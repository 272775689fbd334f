// Stand-in for the protobuf-micro output stream, delegating to protobuf-java.
package com.google.protobuf.micro;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class CodedOutputStreamMicro {
    private final CodedOutputStream out;

    private CodedOutputStreamMicro(CodedOutputStream out) {
        this.out = out;
    }

    public static CodedOutputStreamMicro newInstance(byte[] buffer) {
        return new CodedOutputStreamMicro(CodedOutputStream.newInstance(buffer));
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public void writeString(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    public void checkNoSpaceLeft() {
        out.checkNoSpaceLeft();
    }
}
