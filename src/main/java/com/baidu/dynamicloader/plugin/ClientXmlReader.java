/*
 * Reads a client configuration from the assets/client.xml entry inside the zip archive at the
 * given path and parses it with ClientXmlParser. Every failure becomes a null result, which
 * isValid treats as the only invalid case.
 */
package com.baidu.dynamicloader.plugin;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.baidu.dynamicloader.config.ClientConfig;
import com.baidu.dynamicloader.config.ClientXmlParser;

public class ClientXmlReader {

    public static ClientConfig readClientConfig(String path) {
        InputStream inputStream;
        try {
            ZipFile zipFile = new ZipFile(path);
            ZipEntry zipEntry = zipFile.getEntry("assets/client.xml");
            inputStream = zipFile.getInputStream(zipEntry);
        } catch (Exception e) {
            return null;
        }
        ClientXmlParser clientXmlParser = new ClientXmlParser();
        try {
            return clientXmlParser.parse(inputStream);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isValid(ClientConfig config) {
        if (config == null) {
            return false;
        } else {
            return true;
        }
    }

}
