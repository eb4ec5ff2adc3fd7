/*
 * Unpacks a server reply: a 16-byte header followed by a body. Byte 0 gives the body's mode, byte
 * 1 the key index, and bytes 2 to 5 the result code. The body may be plain, gzip-compressed,
 * enciphered, or enciphered and then gzipped. Callers construct the decoder with the raw bytes,
 * call decode, and then read getCode and getBody. Before decode runs, the code is
 * Integer.MIN_VALUE and the body is empty.
 */
package com.nd.analytics.upload;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.util.ByteArrayBuffer;

/**
 * @ClassName: PacketDecoder
 * @Description: 报文解密
 */
public class PacketDecoder {
    /**
     * Replies shorter than this fail decode; the body starts right after the header.
     */
    private static final int HEADER_LENGTH = 16;
    public static final int MODE_NONE = 0;          //直接传送
    public static final int MODE_GZIP = 1;          //gzip
    public static final int MODE_ENCRYPT = 2;       //加密
    public static final int MODE_GZIP_ENCRYPT = 3;  //zip+加密

    /**
     * 对数据进行GZIP解压缩
     *
     * @param raw    字节串
     * @param offset 偏移
     * @param len    长度
     * @return 字节串
     */
    private static byte[] gunzip(byte[] raw, int offset, int len) {
        // Returns null on null input or on any read error, which decode treats as failure. Data is
        // read 1024 bytes at a time into a growing buffer.
        byte[] ret = null;

        if (raw == null) {
            return ret;
        }

        try {
            GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(raw, offset, len));
            byte[] buf = new byte[1024];
            ByteArrayBuffer out = new ByteArrayBuffer(1024);
            int length = 0;
            while ((length = gin.read(buf)) != -1) {
                out.append(buf, 0, length);
            }
            gin.close();

            ret = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 对数据进行解密
     *
     * @param raw      字节串
     * @param offset   偏移
     * @param len      长度
     * @param keyIndex 密钥索引
     * @return 字节串
     */
    private static byte[] decrypt(byte[] raw, int offset, int len, byte keyIndex) {
        // Returns null on null input or on any cipher error, and decode then reports failure.
        byte[] ret = null;

        if (raw == null) {
            return ret;
        }

        byte[] key = new byte[]{};
        try {
            //取余操作
            int index = keyIndex % key.length;
            //按位与
            key[index] = (byte) (key[index] & keyIndex);

            SymmetricCipher cipher = new SymmetricCipher(key);
            //按照指定的加密方式进行解密,
            byte[] iv = new byte[]{};
            //报文解密
            ret = cipher.decrypt(iv, raw, offset, len);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Stays Integer.MIN_VALUE until decode reads a header, so a reply that is too short is never
     * read as success code 0.
     */
    private int code = Integer.MIN_VALUE;       //错误代码
    /**
     * Stays empty when no body follows the header or the body cannot be unpacked.
     */
    private String body = "";                   //主体内容
    private byte[] raw;                         //接收到的字符数组

    public PacketDecoder(byte[] raw) {
        this.raw = raw;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    /**
     * 解析包数据<br>
     * <b>包结构</b><br>
     * <table><tr>
     * <td>compressType</td>
     * <td>keyIndex</td>
     * <td>errorCode</td>
     * <td>reserve</td>
     * <td>body...</td></tr></table>
     *
     * @return 是否解析成功
     */
    public boolean decode() {
        // Returns false for null or short input and for a body that cannot be unpacked. A reply of
        // exactly 16 bytes has no body and still returns true with an empty body, so the code
        // alone carries the result.
        boolean ret = true;

        if (raw != null && raw.length >= HEADER_LENGTH) {

            byte[] bts = new byte[4];
            // ByteUtil.bytesToInt turns bytes 2 to 5 into the result code.
            System.arraycopy(raw, 2, bts, 0, 4);
            code = ByteUtil.bytesToInt(bts);

            int bodySize = raw.length - HEADER_LENGTH;
            if (bodySize > 0) {
                bts = null;
                byte type = raw[0];
                byte keyIndex = raw[1];
                // An unknown mode leaves bts null, so decode returns false; the code read above is
                // kept.
                switch (type) {
                    case MODE_NONE:
                        bts = new byte[bodySize];
                        System.arraycopy(raw, HEADER_LENGTH, bts, 0, bodySize);
                        break;
                    case MODE_GZIP:
                        bts = gunzip(raw, HEADER_LENGTH, bodySize);
                        break;
                    case MODE_ENCRYPT:
                        bts = decrypt(raw, HEADER_LENGTH, bodySize, keyIndex);
                        break;
                    case MODE_GZIP_ENCRYPT:
                        // Undoes the sender's order for mode 3: the body is deciphered first, then
                        // the result is gunzipped.
                        bts = decrypt(raw, HEADER_LENGTH, bodySize, keyIndex);
                        if (bts != null) {
                            bts = gunzip(bts, 0, bts.length);
                        }
                        break;
                }
                if (bts != null) {
                    try {
                        // The unpacked bytes are read as UTF-8.
                        body = new String(bts, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (bts == null) {
                    ret = false;
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }
}
