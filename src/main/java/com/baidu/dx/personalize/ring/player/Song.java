/*
 * A serializable song entry holding display data and a file path, whose identity rests on its id
 * alone. Songs round-trip through a comma-separated line: toLine writes the id, name, duration,
 * artist, size text and path, and the String constructor splits such a line back into fields.
 * Setting a duration also fills durationText in mm:ss form.
 */
package com.baidu.dx.personalize.ring.player;

import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.Serializable;

public class Song implements Serializable {

    private long rank = -1;

    private String name;

    private String artist;

    private String sizeText = "未知";

    private String durationText;

    private String path;

    private String cover;

    private String lyrics;

    private long duration = 0;
    
    private long id;

    public Song() {
        
    }
    
    /**
     * Parsing needs six fields. A short line, or an id or duration that is not a number, stops
     * parsing at that point; the fields set before it keep their values and the rest keep their
     * defaults. Only the path is unescaped, so full-width commas written by toLine remain in the
     * name, artist and size text.
     */
    public Song(String line) {
        try {
            if (!StringUtils.isEmpty(line)) {
                String[] arr = line.split(",");
                this.setId(Long.parseLong(arr[0]));
                this.setName(arr[1]);
                this.setDuration(Long.parseLong(arr[2]));
                this.setArtist(arr[3]);
                this.setSizeText(arr[4]);
                this.setPath(unescapeComma(arr[5]));
            }
        }catch(Exception e) {
            
        }
    }
    
    /**
     * Produces one line ending in CRLF. A null field is written as the text null, which later
     * parses back as that literal string.
     */
    public String toLine() {
        StringBuffer buffer = new StringBuffer("");
        StringBuilder itemBuffer = new StringBuilder();
        itemBuffer.append(this.id);
        itemBuffer.append(",");
        itemBuffer.append(escapeComma(this.name));
        itemBuffer.append(",");
        itemBuffer.append(this.duration);
        itemBuffer.append(",");
        itemBuffer.append(escapeComma(this.artist));
        itemBuffer.append(",");
        itemBuffer.append(escapeComma(this.sizeText));
        itemBuffer.append(",");
        itemBuffer.append(escapeComma(this.path));
        itemBuffer.append("\r\n");
        buffer.append(itemBuffer.toString());
        return buffer.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        // A null or empty value, or one containing unknown after its first character, becomes the
        // placeholder. Because the test is indexOf > 0, a value that starts with unknown is kept
        // as it is.
        this.artist = artist == null || "".equals(artist)
                || artist.indexOf("unknown") > 0 ? "未知艺术家" : artist;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        this.durationText = formatDuration(duration);
    }

    public String getSizeText() {
        return sizeText;
    }

    /**
     * Turns a byte count into display text through RingtoneUtils.formatSize, replacing the default
     * placeholder.
     */
    public void setSizeFromBytes(long size) {
        this.sizeText = RingtoneUtils.formatSize(size);
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Milliseconds to mm:ss. 125000 gives 02:05, the seconds being taken modulo 60.
     * Values of 1000 or below give 00:00.
     */
    private String formatDuration(long duration) {
        // Example: 1500 ms gives 1 second and shows 00:01. Minutes above 99 print in full, so
        // 6000000 ms gives 100:00.
        long second = duration > 1000 ? duration / 1000 : 0;
        long minute = second >= 60 ? second / 60 : 0;
        second = second % 60;
        StringBuilder text = new StringBuilder();
        if (minute < 10) {
            text.append("0").append(minute);
        } else {
            text.append(minute);
        }
        text.append(":");
        
        if(second < 10) {
            text.append("0").append(second);
        }else if (second >= 100) {
            // 如果秒大于100秒的话，则只显示单位十位
            text.append(second / 10);
        }else {
            text.append(second);
        }
        return text.toString();
    }
    
    
    public long getDuration() {
        return duration;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, consistent with equals, which compares only the id.
        return 31+(int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass never equals a Song.
        if (getClass() != obj.getClass())
            return false;
        Song other = (Song) obj;
        if (id != other.id)
            return false;
        return true;
    }


    /**
     * The comma has no special regex meaning, so replaceAll simply swaps each comma for a
     * full-width one; null passes through unchanged.
     */
    private String escapeComma(String content) {
        if (content == null) {
            return content;
        }else {
            // 逗号替换成全角逗号
            content = content.replaceAll(",","，");
            return content;
        }
    }
    
    /**
     * Reverses escapeComma by turning full-width commas back into ASCII commas; null passes
     * through unchanged.
     */
    private String unescapeComma(String content) {
        if (content == null) {
            return content;
        }else {
            content = content.replaceAll("，",",");
            return content;
        }
    }
}
