/*
 * Name and version printed as name_version; for example, "bg" and 3 give bg_3.
 */
package com.baidu.dx.personalize.theme;

public class ThemeVersion {

	public String name;
	
	public int version ;

	
	@Override
	public String toString(){
		return name +"_" + version;
	}
}
