/*
 * Supplies two byte sequences, a primary one and a fallback one.
 */
package app.model;

public interface ParserProvider {
    ByteSequence getFallbackParser();

    ByteSequence getPrimaryParser();
}
