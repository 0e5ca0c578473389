/*
 * Loads quicksdk.properties from the classpath once, when the class is first used, into the
 * Properties map that every getter reads, so later edits to the file are not seen. A missing key
 * gives null from getConfigValue and getProductCode.
 */
package com.quicksdk.utility;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 游戏与渠道的配置，读自类路径上的 quicksdk.properties
 */
public class AppConfig {

	private static final String CONFIG_FILE = "/quicksdk.properties";

	private static final AppConfig INSTANCE = new AppConfig();

	private final Properties config = new Properties();

	private AppConfig() {
		try (InputStream in = AppConfig.class.getResourceAsStream(CONFIG_FILE)) {
			config.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Log.e("quicksdk config", "cannot read " + CONFIG_FILE, e);
		}
	}

	public static AppConfig getInstance() {
		return INSTANCE;
	}

	public String getConfigValue(String key) {
		return config.getProperty(key);
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}

	public boolean isLandScape() {
		// Only the exact lowercase value landscape counts; any other value, or a missing key,
		// gives false.
		return "landscape".equals(getConfigValue("screen_orientation"));
	}
}
