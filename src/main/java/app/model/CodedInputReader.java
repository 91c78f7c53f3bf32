/*
 * Base type for readers that pull tags, booleans and length limits from protobuf-encoded input,
 * with static ZigZag decoders for signed values.
 */
package app.model;

import java.io.IOException;

public abstract class CodedInputReader {
    public int lastTag;
    public CodedInputStreamReader input;

    public static int decodeZigZag32(int n) {
        // ZigZag maps 0, 1, 2, 3 back to 0, -1, 1, -2. For example, with n=3: -(3&1) is -1 (all
        // ones), 3>>>1 is 1, and -1 ^ 1 gives -2.
        return -(n & 1) ^ (n >>> 1);
    }

    public static long decodeZigZag64(long n) {
        return -(n & 1) ^ (n >>> 1);
    }

    public abstract int pushLimit(int byteLimit) throws InvalidProtocolBufferException;

    public abstract int readTag() throws IOException;

    public abstract boolean readBoolean() throws IOException;

    public abstract boolean isAtEnd() throws IOException;

    public abstract boolean skipField(int tagWire) throws IOException;
}
