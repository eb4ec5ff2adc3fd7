/*
 * Holds a running MD5 state: four chaining words, a counter and a 64-byte block buffer; the second
 * constructor makes an independent copy of another context.
 */
package com.baidu.appsearch.security.md5;

class Md5Context {
	int[] state;
	long count;
	byte[] buffer;
	
	public Md5Context() {
		this.buffer = new byte[64];
		this.count = 0L;
		this.state = new int[4];
		
		// These are the standard MD5 initial chaining values.
		this.state[0] = 1732584193;
		this.state[1] = -271733879;
		this.state[2] = -1732584194;
		this.state[3] = 271733878;
	}
	
	public Md5Context(Md5Context context){
		// this() allocates fresh arrays, so the loops copy contents and never share the source's
		// arrays.
		this();
		
		for(int i = 0; i < this.buffer.length; i++){
			buffer[i] = context.buffer[i];
		}
		
		for(int j = 0; j < this.state.length; j++) {
			this.state[j] = context.state[j];
		}
		
		this.count = context.count;
	}
}
