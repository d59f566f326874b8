package com.dallanex.creditcard.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps a gzip-encoded entity so that getContent returns a fresh decompressing stream over the
 * wrapped content on each call.
 */
class GzipDecompressingEntity extends HttpEntityWrapper {
   /**
    * Creates a new entity which wraps the specified entity.
    * 
    * @param entity
    *                the entity to decompress
    */
   public GzipDecompressingEntity(final HttpEntity entity) {
       super(entity);
   }

   @Override
   public InputStream getContent() throws IOException {
       // the wrapped entity's getContent() decides about repeatability
       return new GZIPInputStream(wrappedEntity.getContent());
   }

    @Override
    public long getContentLength() {
        // length of ungzipped content is not known
        return -1;
    }
}
