package com.nd.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PacketFormatTest {

    @Before
    public void setUp() {
        // The encoder and decoder read AppConfig.context, so each test points it at its own
        // application.
        AppConfig.context = RuntimeEnvironment.getApplication();
    }

    /** Request head: version, compression, key index, app id (high byte first), platform, screen, salt offset and salt. */
    @Test
    public void requestHeaderCarriesAppIdAndSaltOfItsKey() throws Exception {
        // App id 0x01020304 has four distinct bytes (01 02 03 04), so the check at offsets 3–6
        // also proves the high byte comes first.
        PacketEncoder encoder = new PacketEncoder(AppConfig.context, 0x01020304, "key");
        encoder.setKeyIndex(6);
        encoder.setCompressType(PacketEncoder.MODE_GZIP);
        encoder.setBody("{\"a\":1}");
        byte[] packet = encoder.encode();

        assertEquals(PacketHeader.VERSION, packet[0]);
        assertEquals(PacketEncoder.MODE_GZIP, packet[1]);
        assertEquals(6, packet[2]);
        assertEquals(0x01020304, ByteUtil.bytesToInt(Arrays.copyOfRange(packet, 3, 7)));
        assertEquals(4, packet[7]); // a phone-sized screen
        // The app id joins the string in decimal. For example, 0x01020304 = 16909060, giving
        // "key16909060YOUR_SALT".
        String digest = new Digest(("key" + 0x01020304 + "YOUR_SALT").getBytes("UTF-8")).digest();
        // Byte 9 is an offset into the digest string. Bytes 10–13 hold the four digest characters
        // starting at that offset.
        int offset = packet[9];
        assertEquals(digest.substring(offset, offset + 4), new String(packet, 10, 4, StandardCharsets.US_ASCII));

        // The head is 16 bytes long, and the gzip body starts right after it.
        GZIPInputStream body = new GZIPInputStream(new ByteArrayInputStream(packet, 16, packet.length - 16));
        assertEquals("{\"a\":1}", new String(body.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** An unknown compression type is sent as gzip + encryption. */
    @Test
    public void unknownCompressionFallsBackToGzipEncrypt() {
        PacketEncoder encoder = new PacketEncoder(AppConfig.context, 1, null);
        // 9 is none of the encoder's modes.
        encoder.setCompressType(9);
        encoder.setBody("x");
        assertEquals(PacketEncoder.MODE_GZIP_ENCRYPT, encoder.encode()[1]);
    }

    /** Reply: compression, key index, code at bytes 2-5, body after 16 bytes; a short reply fails. */
    @Test
    public void replyCodeAndGzipBodyAreRead() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("{\"Revision\":3}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = zipped.toByteArray();
        byte[] reply = new byte[16 + body.length];
        reply[0] = PacketDecoder.MODE_GZIP;
        // 258 = 0x0102 spans two bytes, so reading the code bytes in the wrong order would give
        // another code.
        System.arraycopy(ByteUtil.intToBytes(258), 0, reply, 2, 4);
        System.arraycopy(body, 0, reply, 16, body.length);

        PacketDecoder decoder = new PacketDecoder(reply);
        assertTrue(decoder.decode());
        assertEquals(258, decoder.getCode());
        assertEquals("{\"Revision\":3}", decoder.getBody());

        // 15 bytes is one short of the 16-byte head, so decode returns false instead of reading
        // past the end.
        assertFalse(new PacketDecoder(new byte[15]).decode());
    }
}
