/*
 * XChaCha20 cipher taking 24-byte nonces. For each block it derives a subkey from the key and the
 * first 16 nonce bytes. It then builds a normal ChaCha state from that subkey, the block index and
 * the last 8 nonce bytes.
 */
package app.model;

import java.security.InvalidKeyException;
import java.util.Arrays;

public final class XChaCha20Cipher extends ChaChaCipherBase {
    public XChaCha20Cipher(int counter, byte[] key) throws InvalidKeyException {
        super(counter, key);
    }

    // Derives a subkey from the key and the first four nonce words, then builds the block state from it.
    @Override
    public final int[] createInitialState(int[] nonceWords, int blockIndex) {
        // Six 32-bit words make 24 bytes, matching nonceSizeInBytes. For example, 3 words would be
        // reported as a 96-bit nonce.
        if (nonceWords.length != 6) {
            throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", Integer.valueOf(nonceWords.length * 32)));
        }
        int[] state = new int[16];
        int[] key = this.key;
        int[] subkeyState = new int[16];
        int[] sigma = ChaChaCore.SIGMA;
        System.arraycopy(sigma, 0, subkeyState, 0, sigma.length);
        System.arraycopy(key, 0, subkeyState, sigma.length, 8);
        subkeyState[12] = nonceWords[0];
        subkeyState[13] = nonceWords[1];
        subkeyState[14] = nonceWords[2];
        subkeyState[15] = nonceWords[3];
        // After mixing, words 0 to 3 and 12 to 15 form the subkey. Words 12 to 15 are therefore
        // moved into slots 4 to 7, and the first eight words are kept.
        ChaChaCore.shuffleState(subkeyState);
        subkeyState[4] = subkeyState[12];
        subkeyState[5] = subkeyState[13];
        subkeyState[6] = subkeyState[14];
        subkeyState[7] = subkeyState[15];
        int[] subkey = Arrays.copyOf(subkeyState, 8);
        System.arraycopy(sigma, 0, state, 0, sigma.length);
        System.arraycopy(subkey, 0, state, sigma.length, 8);
        // Word 12 holds the block counter and word 13 is zero, leaving words 14 and 15 for the
        // last two nonce words.
        state[12] = blockIndex;
        state[13] = 0;
        state[14] = nonceWords[4];
        state[15] = nonceWords[5];
        return state;
    }

    @Override
    public final int nonceSizeInBytes() {
        return 24;
    }
}
