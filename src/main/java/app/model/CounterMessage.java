/*
 * Protobuf-lite message holding a count and a payload submessage. A single default instance is
 * registered when the class loads and serves as the base for parseFrom and newBuilder. The static
 * helpers change a given instance in place. getPayload never returns null.
 */
package app.model;

public final class CounterMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final CounterMessage defaultInstance;
    private int count;
    private PayloadMessage payload;

    // Answers the protobuf-lite runtime's requests, selected by operation number.
    @Override
    public final Object l(int operation) {
        // Operation 1 yields the byte 1, 3 the message info, 4 a new empty message, 5 a new
        // builder and 6 the default instance. Operation 2 and any unlisted code return null.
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
                    return new CounterMessageBuilder(0);
                }
                return new CounterMessage();
            }
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }

    static {
        CounterMessage counterMessage = new CounterMessage();
        defaultInstance = counterMessage;
        GeneratedMessageLite.registerDefaultInstance(CounterMessage.class, counterMessage);
    }

    public static CounterMessage getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Resets count to 0, the default value an unset int field reads as.
     */
    public static void clearCount(CounterMessage message) {
        message.count = 0;
    }

    public static void setPayload(CounterMessage message, PayloadMessage payload) {
        // Calling getClass() on a null payload throws NullPointerException, so null is rejected
        // before anything is stored.
        payload.getClass();
        message.payload = payload;
    }

    public final int getCount() {
        return this.count;
    }

    public final PayloadMessage getPayload() {
        PayloadMessage payload = this.payload;
        // An unset payload reads as PayloadMessage's default instance, not null.
        return payload == null ? PayloadMessage.getDefaultInstance() : payload;
    }

    public static CounterMessageBuilder newBuilder() {
        return (CounterMessageBuilder) defaultInstance.createBuilder();
    }

    public static CounterMessage parseFrom(ByteString input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (CounterMessage) GeneratedMessageLite.parseFrom(defaultInstance, input, registry);
    }
}
