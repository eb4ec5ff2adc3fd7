package com.baidu.dynamicloader.plugin;

import android.content.Context;

import com.baidu.dynamicloader.activity.PluginContext;

import java.io.File;

/**
 * 检查插件包是否可用：文件存在，且其assets/client.xml可读或其清单可解析。
 */
public class PluginVerifier {

	/** dir下的name.jar是否为可用的插件 */
	public static boolean checkPlugin(Context context, String dir, String name) {
		return isValid(dir + name + ".jar");
	}

	/**
	 * 检查插件目录中的附加插件，损坏的文件删除，使之下次重新获取。
	 */
	public static boolean verify(Context context, String name) {
		String path = PluginPaths.getPluginDir(context) + name + ".jar";
		if (isValid(path)) {
			return true;
		}
		// A corrupt file is removed so that it is fetched again.
		FileUtil.deleteFile(path);
		return false;
	}

	static boolean isValid(String path) {
		if (!new File(path).isFile()) {
			return false;
		}
		// Either a valid client.xml or a parsable manifest is enough; client.xml is tried first.
		return ClientXmlReader.isValid(ClientXmlReader.readClientConfig(path))
				|| PluginContext.getPackageInfo(path).getPackage() != null;
	}
}
