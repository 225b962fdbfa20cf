package com.brarono.edu;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has none of Fresco's native libraries, so the pipeline that MyApplication configures
 * keeps its memory chunks on the Java heap instead of allocating native memory, and resizes and
 * rotates local JPEGs with the Java transcoder instead of the native one. Named in
 * robolectric.properties.
 */
@Implements(ImagePipelineConfig.class)
public class ShadowImagePipelineConfig {

    @Implementation
    protected int getMemoryChunkType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }

    @Implementation
    protected Integer getImageTranscoderType() {
        return ImageTranscoderType.JAVA_TRANSCODER;
    }
}
