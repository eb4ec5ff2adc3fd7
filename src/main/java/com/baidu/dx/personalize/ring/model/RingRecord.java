/*
 * Serializable plain holder of a ring's cover, album, artist, download URL and start and end
 * times.
 */
package com.baidu.dx.personalize.ring.model;

import java.io.Serializable;

public class RingRecord implements Serializable {
    public String cover;
	public String album;
	public String artist;
	public String downloadUrl;
    public int startTime;
    public int endTime;
}
