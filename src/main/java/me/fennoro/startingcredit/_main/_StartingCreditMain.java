/*
 * Plugin entry point: on enable it registers the join/quit listener, loads per-player data from
 * data/PlayerData.yml, writes the config defaults and reads them into configuration, then looks up
 * a Vault economy provider. The public fields are shared state that the listener, handler and
 * Vault helper reach through this one instance.
 */
package me.fennoro.startingcredit._main;

import java.io.File;

import me.fennoro.startingcredit._main.util.Configuration;
import me.fennoro.startingcredit._main.util.Util;
import me.fennoro.startingcredit._main.util.Vault;
import me.fennoro.startingcredit.events.JoinQuitHandler;
import me.fennoro.startingcredit.mechanics.StartingCreditHandler;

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
	private File PlayerDataFile = new File(getDataFolder() + "/data", "PlayerData.yml");

	public Economy economy;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new JoinQuitHandler(this), this);

		PlayerData = YamlConfiguration.loadConfiguration(PlayerDataFile);
		// Saving straight after loading puts the file on disk even when no players are stored yet.
		savePlayerData();

		// Defaults go in before load so that missing keys read as the default values.
		configuration.addDefaults(this);
		configuration.load(this);

		getLogger().info("Custom plugin by SampleMaker");

		setupEconomy();
	}

	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		// Without a registered provider, economy stays null, and the Vault helper's calls then
		// throw into their catch blocks.
		if (economyProvider != null) economy = economyProvider.getProvider();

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
