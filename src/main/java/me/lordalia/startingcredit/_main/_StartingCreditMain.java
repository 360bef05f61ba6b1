/*
 * Starts the plugin: registers JoinQuitHandler, loads data/PlayerData.yml into PlayerData, writes
 * and reads the configuration defaults, and obtains the Vault Economy provider. Other classes
 * reach the shared configuration, helpers, player data and economy through the public fields of
 * this one instance.
 */
package me.lordalia.startingcredit._main;

import java.io.File;

import me.lordalia.startingcredit._main.util.Configuration;
import me.lordalia.startingcredit._main.util.Util;
import me.lordalia.startingcredit._main.util.Vault;
import me.lordalia.startingcredit.events.JoinQuitHandler;
import me.lordalia.startingcredit.mechanics.StartingCreditHandler;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class _StartingCreditMain extends JavaPlugin {

    public Configuration configuration = new Configuration();
    public Util util = new Util();
    public Vault vault = new Vault();
    public StartingCreditHandler startingCredit = new StartingCreditHandler();

    public FileConfiguration PlayerData;
    public FileConfiguration Config = getConfig();
    /**
     * Player data lives in a data subfolder of the plugin's data folder, separate from config.yml.
     */
    private File PlayerDataFile = new File(getDataFolder() + "/data", "PlayerData.yml");

    public Economy economy;

    public void onEnable() {
        getServer().getPluginManager().registerEvents(new JoinQuitHandler(this), this);

        PlayerData = YamlConfiguration.loadConfiguration(PlayerDataFile);
        // An immediate save creates the file if it was absent, since loading a missing file just
        // yields an empty configuration.
        savePlayerData();

        configuration.addDefaults(this);
        // load runs after addDefaults so that unset keys come back as defaults.
        configuration.load(this);

        getLogger().info("Custom plugin by ExampleAuthor");

        setupEconomy();
    }

    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }

    private void saveData(FileConfiguration data, File file) {
        try {
            data.save(file);
        } catch (Exception e) {
        }
    }

    public void savePlayerData() {
        saveData(PlayerData, PlayerDataFile);
    }

}
