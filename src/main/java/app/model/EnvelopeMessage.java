/*
 * Protobuf-lite message holding a body, a key-typed header and a status int. One shared default
 * instance is registered when the class loads and backs both parseFrom and newBuilder. Static
 * setters write fields of a given instance in place. The header and body getters fall back to
 * their types' default instances when the fields are unset.
 */
package app.model;

public final class EnvelopeMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final EnvelopeMessage defaultInstance;
    private BodyMessage body;
    private KeyMessage header;
    private int status;

    // Answers the protobuf-lite runtime's requests, selected by operation number.
    @Override
    public final Object l(int operation) {
        // Operation 1 returns the byte 1, 3 the message info, 4 a new empty message, 5 a new
        // builder and 6 the default instance. Operation 2 and any other code return null.
        int index = operation - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new EnvelopeMessageBuilder(0);
                }
                return new EnvelopeMessage();
            }
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    static {
        EnvelopeMessage envelopeMessage = new EnvelopeMessage();
        defaultInstance = envelopeMessage;
        GeneratedMessageLite.registerDefaultInstance(EnvelopeMessage.class, envelopeMessage);
    }

    public static void setHeader(EnvelopeMessage message, KeyMessage header) {
        message.header = header;
    }

    public static void setBody(EnvelopeMessage message, BodyMessage body) {
        // Calling getClass() throws NullPointerException for a null body, so a null body is never
        // stored.
        body.getClass();
        message.body = body;
    }

    public static EnvelopeMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static void setStatus(EnvelopeMessage message, int status) {
        message.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    public final KeyMessage getHeader() {
        KeyMessage header = this.header;
        // An unset header reads as KeyMessage's default instance rather than null.
        return header == null ? KeyMessage.getDefaultInstance() : header;
    }

    public final BodyMessage getBody() {
        BodyMessage body = this.body;
        // An unset body reads as BodyMessage's default instance rather than null.
        return body == null ? BodyMessage.getDefaultInstance() : body;
    }

    public static EnvelopeMessageBuilder newBuilder() {
        return (EnvelopeMessageBuilder) defaultInstance.createBuilder();
    }

    public static EnvelopeMessage parseFrom(ByteString input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (EnvelopeMessage) GeneratedMessageLite.parseFrom(defaultInstance, input, registry);
    }
}
