/*
 * Protobuf-lite message holding a settings submessage, a version and a type. One shared default
 * instance is registered with the runtime when the class loads, and both parseFrom and newBuilder
 * start from it. The static setters write fields of a given instance directly, and getSettings
 * substitutes a default when settings is unset.
 */
package app.model;

public final class ConfigMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ConfigMessage defaultInstance;
    private SettingsMessage settings;
    private int version;
    private int type;

    // Answers the protobuf-lite runtime's requests, selected by operation number.
    @Override
    public final Object l(int operation) {
        // Subtracting 1 turns the runtime's operation code into a case index. Operation 1 returns
        // the byte 1, 3 the message info, 4 a new empty message, 5 a new builder and 6 the default
        // instance. Operation 2 and any other value return null.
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
                    return new ConfigMessageBuilder(0);
                }
                return new ConfigMessage();
            }
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    static {
        // Registering at class load lets the runtime find the default instance by class before any
        // parse or builder call.
        ConfigMessage configMessage = new ConfigMessage();
        defaultInstance = configMessage;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    public static void setVersion(ConfigMessage message, int version) {
        message.version = version;
    }

    public static ConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ConfigMessage getInstance() {
        return defaultInstance;
    }

    public static void setSettings(ConfigMessage message, SettingsMessage settings) {
        message.settings = settings;
    }

    public final int getVersion() {
        return this.version;
    }

    public final SettingsMessage getSettings() {
        SettingsMessage settings = this.settings;
        // An unset settings field reads as the SettingsMessage default instance, so callers never
        // get null here.
        return settings == null ? SettingsMessage.getDefaultInstance() : settings;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) defaultInstance.createBuilder();
    }

    public static ConfigMessage parseFrom(ByteString input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (ConfigMessage) GeneratedMessageLite.parseFrom(defaultInstance, input, registry);
    }
}
