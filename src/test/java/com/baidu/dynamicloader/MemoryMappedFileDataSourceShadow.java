package com.baidu.dynamicloader;

import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test stand-in for the one native step of Android's APK signature check (v2/v3): the data source
 * maps the file with Os.mmap into an Android-only DirectByteBuffer, which the JVM lacks. This reads
 * the same file range with a FileChannel and feeds it to the same digester; the signature check
 * itself (android.util.apk.ApkSignatureSchemeV3Verifier and friends) runs unchanged.
 */
@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class MemoryMappedFileDataSourceShadow {

    /**
     * The shadowed data source; its private mFd and mFilePosition are read by reflection.
     */
    @RealObject
    private Object realSource;

    /**
     * offset is relative to mFilePosition. Exactly size bytes reach the digester, or an
     * EOFException is thrown.
     */
    @Implementation
    protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size)
            throws Exception {
        FileDescriptor fd = ReflectionHelpers.getField(realSource, "mFd");
        long position = (Long) ReflectionHelpers.getField(realSource, "mFilePosition") + offset;
        ByteBuffer buf = ByteBuffer.allocate(size);
        // The stream is left open, because closing it would close mFd, which the data source still
        // owns.
        FileChannel channel = new FileInputStream(fd).getChannel();
        while (buf.hasRemaining()) {
            // A positional read leaves the channel position alone. It may return fewer bytes than
            // asked, hence the loop.
            if (channel.read(buf, position + buf.position()) < 0) {
                throw new EOFException();
            }
        }
        // After the flip, the digester sees bytes 0 to size.
        buf.flip();
        // DataDigester is looked up in the source's own loader, without static initialization, so
        // the method matches the digester's class; it is not public API, hence setAccessible.
        Method consume = Class.forName("android.util.apk.DataDigester", false, realSource.getClass().getClassLoader())
                .getDeclaredMethod("consume", ByteBuffer.class);
        consume.setAccessible(true);
        consume.invoke(digester, buf);
    }
}
