/*
 * Finds an image's orientation or type by trying a list of header parsers, in list order, against
 * one source: an InputStream, a descriptor rewinder or a ByteBuffer. Each public method wraps its
 * source in a reader callback that runs one parser and then rewinds the source, so the next parser
 * sees the same bytes. Two private loops share the first-answer-wins scan. Orientation uses -1 and
 * type uses UNKNOWN to mean no answer, both for a null stream or buffer and when no parser
 * recognises the data.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public abstract class a_2 {

    public static int getOrientation(List parsers, final InputStream is,
            final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }
        // A stream that supports mark is used as is; any other stream is wrapped in a pooled
        // buffer so that mark and reset become available.
        final InputStream markable = is.markSupported() ? is
                : new RecyclableBufferedInputStream(is, byteArrayPool);
        // Mark the stream so that it can be reset after each parser.
        markable.mark(5242880);
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(final ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markable, byteArrayPool);
                } finally {
                    // The reset runs in finally, so the stream returns to the mark even when the
                    // parser throws; the exception still propagates and ends the scan.
                    markable.reset();
                }
            }
        });
    }

    public static int getOrientation(
            List parsers, final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool)
            throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(final ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    // rewindAndGet is called before a fresh FileInputStream is opened for each
                    // parser, so each parser starts at the beginning of the descriptor rather than
                    // where the previous parser stopped.
                    bufferedStream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool);
                    return parser.getOrientation(bufferedStream, byteArrayPool);
                } finally {
                    if (bufferedStream != null) {
                        // release hands the buffer's array back to byteArrayPool; the null check
                        // covers a failure while rewinding or building the stream.
                        bufferedStream.release();
                    }
                    // Rewinding again in finally leaves the descriptor at its start for the next
                    // parser or for the caller, even after an exception.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(List parsers,
            final ByteBuffer buffer, final ArrayPool byteArrayPool)
            throws IOException {
        if (buffer == null) {
            return -1;
        }
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(final ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(buffer, byteArrayPool);
                } finally {
                    // The buffer is rewound after every parser, whether it succeeded or threw, so
                    // the next parser reads the same bytes.
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Same scheme as getOrientation but for the image type; a null stream returns UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(
            List parsers, final InputStream is,
            final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markable = is.markSupported() ? is
                : new RecyclableBufferedInputStream(is, byteArrayPool);
        // Mark the stream so that it can be reset after each parser.
        markable.mark(5242880);
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(final ImageHeaderParser parser)
                    throws IOException {
                try {
                    // Unlike the orientation path, type detection passes no ArrayPool to the
                    // parser.
                    return parser.getType(markable);
                } finally {
                    markable.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(
            List parsers,
            final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
            throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(final ImageHeaderParser parser)
                    throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    bufferedStream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                            byteArrayPool);
                    return parser.getType(bufferedStream);
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(
            List parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(final ImageHeaderParser parser)
                    throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    private static int getOrientationInternal(
            final List parsers,
            final OrientationReader call) throws IOException {
        final int size = parsers.size();
        // List order is priority. An empty list returns -1 without touching the source. For
        // example, with parsers returning -1, 6 and 3, the result is 6 and the third parser is
        // never called.
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            // An IOException from any parser leaves the loop at once, so later parsers are not
            // tried.
            final int result = call.getOrientation(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    private static ImageHeaderParser.ImageType getTypeInternal(
            final List parsers,
            final TypeReader call) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            final ImageHeaderParser.ImageType result = call.getType(parser);
            // Same scan with UNKNOWN as the miss value: for results UNKNOWN, PNG, JPEG the method
            // returns PNG after two calls.
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One callback per result type, so getOrientationInternal and getTypeInternal share a single
     * loop for streams, descriptors and buffers.
     */
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }
}
