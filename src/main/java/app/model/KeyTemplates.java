/*
 * Static registration objects for the AES-CMAC key type. A parameters serializer and a key
 * serializer are tied to the CmacParameters and CmacKey classes, while a parameters parser and a
 * key parser are tied to the type URL.
 */
package app.model;

public final class KeyTemplates {
    public static final ParametersSerializer cmacParams;
    public static final ParametersParser cmacTemplate;
    public static final KeySerializer keyTemplate;
    public static final KeyParser keysetTemplate;

    static {
        // Both parsers share this one type URL value so they match the same key type.
        ByteSequence typeUrl = ByteUtil.fromAscii("type.googleapis.com/google.crypto.tink.AesCmacKey");
        cmacParams = new ParametersSerializer(CmacParameters.class);
        cmacTemplate = new ParametersParser(typeUrl);
        keyTemplate = new KeySerializer(CmacKey.class);
        KeyParsingFunction parsingFunction = KeyParsingFunction.INSTANCE;
        keysetTemplate = new KeyParser(parsingFunction, typeUrl);
    }
}
