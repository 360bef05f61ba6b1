/*
 * Registers the default starting-credit settings, saves them into config.yml, and copies the
 * configured maximum, minimum and outlier counts into public fields that the credit handler reads.
 */
package me.lordalia.startingcredit._main.util;

import me.lordalia.startingcredit._main._StartingCreditMain;

public class Configuration {

    public int max;
    public int min;

    public int outlierTop;
    public int outlierBottom;

    public void load(_StartingCreditMain plugin) {
        max = plugin.Config.getInt("Starting Credit.Maximum");
        min = plugin.Config.getInt("Starting Credit.Minimum");

        // Top and Bottom are how many of the highest and lowest stored balances are left out of
        // the average; the defaults are 2 and 0.
        outlierTop = plugin.Config.getInt("Starting Credit.Remove Outliers.Top");
        outlierBottom = plugin.Config.getInt("Starting Credit.Remove Outliers.Bottom");
    }

    public void addDefaults(_StartingCreditMain plugin) {
        plugin.Config.addDefault("Starting Credit.Maximum", (int)5000);
        plugin.Config.addDefault("Starting Credit.Minimum", (int)0);

        plugin.Config.addDefault("Starting Credit.Remove Outliers.Top", (int)2);
        plugin.Config.addDefault("Starting Credit.Remove Outliers.Bottom", (int)0);

        plugin.Config.options().copyDefaults(true);
        plugin.saveConfig();
    }

}
