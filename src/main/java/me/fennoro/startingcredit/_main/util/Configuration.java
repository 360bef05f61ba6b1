/*
 * Holds the starting-credit limits and outlier counts read from config.yml, after addDefaults has
 * registered and saved the default values.
 */
package me.fennoro.startingcredit._main.util;

import me.fennoro.startingcredit._main._StartingCreditMain;

public class Configuration {

	public int max;
	public int min;

	public int outlierTop;
	public int outlierBottom;

	public void load(_StartingCreditMain plugin) {
		max = plugin.Config.getInt("Starting Credit.Maximum");
		min = plugin.Config.getInt("Starting Credit.Minimum");

		outlierTop = plugin.Config.getInt("Starting Credit.Remove Outliers.Top");
		outlierBottom = plugin.Config.getInt("Starting Credit.Remove Outliers.Bottom");
	}

	public void addDefaults(_StartingCreditMain plugin) {
		plugin.Config.addDefault("Starting Credit.Maximum", (int)5000);
		plugin.Config.addDefault("Starting Credit.Minimum", (int)0);

		plugin.Config.addDefault("Starting Credit.Remove Outliers.Top", (int)2);
		plugin.Config.addDefault("Starting Credit.Remove Outliers.Bottom", (int)0);

		// copyDefaults plus saveConfig writes any missing default keys into the file on disk, such
		// as Maximum 5000 and Top 2 on first run.
		plugin.Config.options().copyDefaults(true);
		plugin.saveConfig();
	}

}
