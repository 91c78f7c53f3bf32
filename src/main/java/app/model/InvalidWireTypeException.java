/*
 * Parse error thrown with a fixed message when a tag carries an invalid wire type.
 */
package app.model;

public final class InvalidWireTypeException extends InvalidProtocolBufferException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
