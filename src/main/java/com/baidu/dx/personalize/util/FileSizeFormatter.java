/*
 * Formats a byte count as a string with two decimals and a unit. The count is divided by 1024
 * until it is below 1024 or reaches TB, then rounded half-up.
 */
package com.baidu.dx.personalize.util;

import java.math.BigDecimal;

public class FileSizeFormatter {

    public static String formatSize(long param) {
        // The count is converted to float, so very large values lose low-order digits before
        // formatting.
        float fileSize = (float) param;
        String sizeOfByte;
        if (fileSize < 1024.0F) {
            BigDecimal byteBd = new BigDecimal((double) fileSize);
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. For example, 1023 gives "1023.00Bytes",
            // and a negative count also lands in this branch.
            sizeOfByte = byteBd.setScale(2, 4).toString() + "Bytes";
        } else {
            // For example, 1536 / 1024 = 1.5, giving "1.50KB".
            float fileSizeKb = fileSize / 1024.0F;
            if (fileSizeKb < 1024.0F) {
                BigDecimal KbBd = new BigDecimal((double) fileSizeKb);
                sizeOfByte = KbBd.setScale(2, 4).toString() + "KB";
            } else {
                float fileSizeMB = fileSizeKb / 1024.0F;
                if (fileSizeMB < 1024.0F) {
                    BigDecimal MbBd = new BigDecimal((double) fileSizeMB);
                    sizeOfByte = MbBd.setScale(2, 4).toString() + "MB";
                } else {
                    float fileSizeGB = fileSizeMB / 1024.0F;
                    if (fileSizeGB < 1024.0F) {
                        BigDecimal GbBd = new BigDecimal((double) fileSizeGB);
                        sizeOfByte = GbBd.setScale(2, 4).toString() + "GB";
                    } else {
                        // TB is the last unit, so counts of 1024 TB or more still print in TB with
                        // a value of 1024 or more.
                        float fileSizeTB = fileSizeGB / 1024.0F;
                        BigDecimal TbBd = new BigDecimal((double) fileSizeTB);
                        sizeOfByte = TbBd.setScale(2, 4).toString() + "TB";
                    }
                }
            }
        }

        return sizeOfByte;
    }
}
