/*
 * A protobuf micro message with one optional string field, number 1. setText marks the field as
 * present, and writeTo and getSerializedSize include it only when it is present. mergeFromInput
 * reads tags until end of input: it stores field 1 and either skips or stops on any other tag.
 */
package com.brateno.yqlcuzjd.odsj.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TextMessage extends MessageMicro
{

    public TextMessage()
    {
        text = "";
        // -1 means no size has been computed yet; getCachedSize sees this and calls
        // getSerializedSize first.
        cachedSize = -1;
    }

    public String getText()
    {
        return text;
    }

    public boolean hasText()
    {
        return textSet;
    }

    @Override
    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    @Override
    public int getSerializedSize()
    {
        int i = 0;
        if(hasText())
            i = CodedOutputStreamMicro.computeStringSize(1, getText());
        cachedSize = i;
        return i;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input)
        throws IOException
    {
        return mergeFromInput(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
        throws IOException
    {
        if(hasText())
            output.writeString(1, getText());
    }

    public TextMessage setText(String s)
    {
        // The presence flag is set even for an empty string, so an explicit "" is still written.
        textSet = true;
        text = s;
        return this;
    }

    public TextMessage mergeFromInput(CodedInputStreamMicro input)
        throws IOException
    {
        do
        {
            int i = input.readTag();
            switch(i)
            {
            default:
                // Unknown tags are skipped when parseUnknownField returns true; false falls
                // through to case 0 and ends the parse.
                if(parseUnknownField(input, i))
                    break;
                // fall through

            case 0:
                return this;

            // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
            case 10:
                setText(input.readString());
                break;
            }
        } while(true);
    }

    private String text;
    private boolean textSet;
    private int cachedSize;
}
