/*
 * Key factory for a key type whose format holds a key size and parameters that include an IV size.
 * It parses formats from bytes, validates them, and creates keys whose value is random bytes of
 * the requested size. The MessageLite overloads cast to the concrete format type and delegate to
 * the typed static createKey.
 */
package app.model;

import java.security.GeneralSecurityException;

public final class AeadKeyManager extends KeyFactory {
    public AeadKeyManager(KeyManagerImpl keyManager) {
        super(KeyFormatMessage.class);
    }

    // Builds a new key with the format's parameters and freshly drawn random key bytes.
    public static final KeyMessage createKey(KeyFormatMessage format) throws GeneralSecurityException {
        MessageBuilder builder = KeyMessage.newBuilder();
        KeyParamsMessage params = format.getParams();
        // copyOnWrite comes before each change to builder.instance so that the builder edits its
        // own copy of the message.
        builder.copyOnWrite();
        KeyMessage.setParams((KeyMessage) builder.instance, params);
        byte[] keyBytes = RandomBytes.generate(format.getKeySize());
        LiteralByteString keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.length);
        builder.copyOnWrite();
        KeyMessage.setKeyValue((KeyMessage) builder.instance, keyValue);
        builder.copyOnWrite();
        KeyMessage.clearVersion((KeyMessage) builder.instance);
        return (KeyMessage) builder.build();
    }

    @Override
    public final MessageLite createKey(MessageLite format) throws GeneralSecurityException {
        return AeadKeyManager.createKey((KeyFormatMessage) format);
    }

    @Override
    public final MessageLite parseKeyFormat(ByteString input) throws InvalidProtocolBufferException {
        return KeyFormatMessage.parseFrom(input, ExtensionRegistryLite.EMPTY_REGISTRY_LITE);
    }

    @Override
    public final void validateKeyFormat(MessageLite format) throws GeneralSecurityException {
        KeyFormatMessage keyFormat = (KeyFormatMessage) format;
        KeyValidators.validateKeySize(keyFormat.getKeySize());
        KeyParamsMessage params = keyFormat.getParams();
        // IV sizes outside 12 to 16 inclusive are rejected. For example, 12 and 16 pass, while 8
        // or 24 throw.
        if (params.getIvSize() < 12 || params.getIvSize() > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }
}
