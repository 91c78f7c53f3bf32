// Stand-in for Cloud Storage for Firebase's com.google.firebase.storage.StorageMetadata (the content type).
package com.google.firebase.storage;

/**
 * Only the content type is kept, and there is no getter for it; the real class also carries cache
 * control, custom metadata and more.
 */
public class StorageMetadata {
    private final String contentType;

    private StorageMetadata(String contentType) {
        this.contentType = contentType;
    }

    public static class Builder {
        private String contentType;

        public Builder() {
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(contentType);
        }
    }
}
