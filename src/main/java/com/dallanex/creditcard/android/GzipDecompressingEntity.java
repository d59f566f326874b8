package com.dallanex.creditcard.android;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps a gzip-encoded entity so that getContent returns a decompressing stream over the wrapped
 * content: a fresh one on each call for a repeatable entity, else always the same one.
 */
class GzipDecompressingEntity extends HttpEntityWrapper {
   private InputStream content;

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
       // the wrapped entity's getContent() decides about repeatability; a streamed body can be
       // read once, so its decompressing stream is handed out again (e.g. to be consumed)
       if (content == null || wrappedEntity.isRepeatable()) {
           content = new GZIPInputStream(wrappedEntity.getContent());
       }
       return content;
   }

   @Override
   public void writeTo(OutputStream outstream) throws IOException {
       // writes the decompressed content, not the wrapped gzip bytes
       InputStream in = getContent();
       try {
           byte[] buffer = new byte[4096];
           int l;
           while ((l = in.read(buffer)) != -1) {
               outstream.write(buffer, 0, l);
           }
       } finally {
           in.close();
       }
   }

    @Override
    public long getContentLength() {
        // length of ungzipped content is not known
        return -1;
    }
}
