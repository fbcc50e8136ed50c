package com.garvalio.allnotefree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, the Android host, as the launcher does, and prints what it
 * shows: run with mvn -q test -Dtest=StartApp (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.bindPlayStore();
		MainActivity activity = AppHost.launch(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)).get();

		System.out.println("Web view loaded: " + shadowOf(AppHost.webView(activity)).getLastLoadedUrl());
		// config.xml lists the declared plugins, and each is printed with the class the plugin
		// manager made for it. One the manager lacks throws a NullPointerException at getClass.
		ConfigXmlParser config = new ConfigXmlParser();
		config.parse(activity);
		PluginManager plugins = AppHost.cordovaWebView(activity).getPluginManager();
		for (PluginEntry entry : config.getPluginEntries())
			System.out.println("Cordova plugin: " + entry.service + " -> " + plugins.getPlugin(entry.service).getClass().getName());
		// If launch started no service, this is null and the next line throws.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		System.out.println("Service started: " + service.getComponent().getClassName());
	}
}
