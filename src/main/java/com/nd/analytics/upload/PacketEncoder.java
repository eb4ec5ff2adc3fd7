/*
 * Packs a request body into the upload format: a 16-byte header followed by the body. Depending on
 * the mode from setCompressType, the body is left plain, gzipped, enciphered, or gzipped and then
 * enciphered. Callers set the key index, mode and body, then call encode, which is what
 * ReportRequest.encodeBody does. The header also carries the app id, a platform type and a screen
 * level. It ends with four salt characters taken at a random offset from a digest of appKey, appId
 * and SALT. encode returns null when building the salt or converting the body to bytes throws.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.util.ByteArrayBuffer;

/**
 * @ClassName: PacketEncoder
 * @Description: 数据包打包
 */
public class PacketEncoder {
    /**
     * Appended after appKey and appId before hashing.
     */
    private static final String SALT = "YOUR_SALT";

    public static final int MODE_NONE = 0;//直接传送
    public static final int MODE_GZIP = 1;//gzip
    public static final int MODE_ENCRYPT = 2;//加密
    public static final int MODE_GZIP_ENCRYPT = 3;//zip+加密


    private Context context;
    private int appId;              //app应用id
    private String appKey;          //app应用密钥
    private PacketHeader header = new PacketHeader();
    private String body = "";       //上传的内容

    public PacketEncoder(Context context, int appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;

        // A null key becomes empty, so the digest input never contains the text "null" that
        // StringBuilder.append would write.
        if (this.appKey == null) {
            this.appKey = "";
        }
    }

    /**
     * 使用gzip对字节数据进行压缩
     */
    private static byte[] compressGzip(byte[] bts) {
        // Returns the input unchanged if compression throws.
        byte[] retb = bts;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(out);
            gout.write(bts);
            gout.flush();
            gout.close();
            retb = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retb;
    }

    /**
     * 对字节串进行加密
     *
     * @param src      需要加密的数据
     * @param keyIndex 密钥索引
     */
    private static byte[] encrypt(byte[] src, byte keyIndex) {
        // Returns src unchanged if any cipher step throws.
        byte[] ret = src;
        byte[] key = new byte[]{};
        try {
            //keyIndex取余
            int index = keyIndex % key.length;
            //按位与
            key[index] = (byte) (key[index] & keyIndex);

            SymmetricCipher cipher = new SymmetricCipher(key);
            //按照指定的加密方式进行加密,
            byte[] iv = new byte[]{};
            //报文加密
            ret = cipher.encrypt(iv, src);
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
     * Tries three sources in order. First, a value other than -1 from AppConfig.paramBuilder. Then
     * a cached value of 4, 9 or 10. Last, a fresh screen-size estimate, which is cached. A cached
     * value outside those three is ignored and overwritten.
     */
    private int resolvePlatformType() {
        int type = -1;

        if (AppConfig.paramBuilder != null) {
            type = AppConfig.paramBuilder.getPlatformType();
            if (type != -1) {
                return type;
            }
        }

        type = PrefStore.getCachedPlatformType();
        if (type != -1) {
            // 4 for phone
            // 9 for pad
            // 10 for TV
            switch (type) {
                case 4:
                case 9:
                case 10:
                    return type;
                default:
                    break;
            }
        }

        type = resolveScreenLevel();
        PrefStore.cachePlatformType(type);

        return type;
    }

    /**
     * Estimates the diagonal in inches as the pixel diagonal divided by density times 160, rounds
     * it, and maps up to 6 to level 4, above 6 and below 16 to 9, and 16 or more to 10. For
     * example, 1080x1920 at density 3.0 gives 2203 / 480 = 4.59, which rounds to 5, so 4; 1280x800
     * at density 1.0 gives 1509 / 160 = 9.43, which rounds to 9, so 9.
     */
    private int resolveScreenLevel() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window.getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels, 2);
        double y = Math.pow(dm.heightPixels, 2);
        double n = Math.sqrt(x + y);
        double div = dm.density * 160.0;
        n = n / div;
        n = Math.round(n);
        int level = 4;
        if (n > 6.0) {
            if (n >= 16.0) {
                level = 10;
            } else {
                level = 9;
            }
        }

        return level;
    }

    /**
     * 设置包压缩类型
     *
     * @param type 压缩类型
     */
    public void setCompressType(int type) {
        // Unknown modes fall back to 3, so the header's mode byte is always between 0 and 3 after
        // this call.
        switch (type) {
            case MODE_NONE:
            case MODE_GZIP:
            case MODE_ENCRYPT:
            case MODE_GZIP_ENCRYPT:
                break;
            default:
                type = MODE_GZIP_ENCRYPT;
                break;
        }
        header.compressType = (byte) type;
    }

    public void setKeyIndex(int keyId) {
        // Only the low 8 bits of keyId are kept.
        header.keyIndex = (byte) keyId;
    }

    public void setBody(String body) {
        // A null body is stored as empty, and encode then sends the header alone.
        if (body == null) {
            body = "";
        }
        this.body = body;
    }

    /**
     * 打包数据<br>
     * <b>包结构</b><br>
     * <table><tr>
     * <td>version</td>
     * <td>compressType</td>
     * <td>keyIndex</td>
     * <td>appId</td>
     * <td>platformType</td>
     * <td>screenLevel</td>
     * <td>saltOffset</td>
     * <td>salt</td>
     * <td>body...</td></tr></table>
     *
     * @return 打包后数据
     */
    public byte[] encode() {
        // Header layout: byte 0 version, 1 mode, 2 key index, 3 to 6 app id, 7 platform type, 8
        // screen level, 9 salt offset, 10 to 13 salt; bytes 14 and 15 stay zero.
        byte[] data = null;
        ByteArrayBuffer content = new ByteArrayBuffer(1024);

        byte[] bts = new byte[16];
        bts[0] = header.version;
        bts[1] = header.compressType;
        bts[2] = header.keyIndex;

        header.appId = appId;
        System.arraycopy(ByteUtil.intToBytes(header.appId), 0, bts, 3, 4);

        // 7位
        byte platformType = (byte) resolvePlatformType();
        bts[7] = platformType;

        // 8位
        header.screenLevel = (byte) DeviceInfo.getScreenLevel();
        bts[8] = header.screenLevel;

        // 获得offset和salt
        StringBuilder sb = new StringBuilder();
        sb.append(appKey).append(appId).append(SALT);
        try {
            byte[] binary = sb.toString().getBytes("UTF-8");
            // salt
            Digest digest = new Digest(binary);
            String hash = digest.digest();
            // offset
            Random rand = new Random();

            // The offset is drawn from 0 to hash.length() - 4, so the four characters taken always
            // fit inside the hash; a 32-character hash gives offsets 0 to 28.
            header.saltOffset = (byte) rand.nextInt(hash.length() - 3);
            // get salt
            binary = hash.substring(header.saltOffset, header.saltOffset + 4).getBytes("US-ASCII");
            System.arraycopy(binary, 0, header.salt, 0, header.salt.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }

        // offset
        bts[9] = header.saltOffset;

        // salt
        System.arraycopy(header.salt, 0, bts, 10, 4);

        byte[] btsBody = new byte[0];
        // An empty body sends the 16-byte header only, with the mode byte left as set.
        if (!TextUtils.isEmpty(body)) {
            try {
                btsBody = body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return data;
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }

            if (header.compressType != MODE_NONE) {
                if (header.compressType == MODE_GZIP) {
                    btsBody = compressGzip(btsBody);
                } else if (header.compressType == MODE_ENCRYPT) {
                    btsBody = encrypt(btsBody, header.keyIndex);
                } else if (header.compressType == MODE_GZIP_ENCRYPT) {
                    btsBody = compressGzip(btsBody);
                    btsBody = encrypt(btsBody, header.keyIndex);
                } else {
                    // Any other mode byte is sent as 0, and the body goes out unchanged.
                    bts[1] = 0;
                }
            }

            content.append(bts, 0, bts.length);
            content.append(btsBody, 0, btsBody.length);
        } else {
            content.append(bts, 0, bts.length);
        }

        data = content.toByteArray();
        return data;
    }
}
