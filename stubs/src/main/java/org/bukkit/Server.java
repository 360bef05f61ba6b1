// Stand-in for a Minecraft server: known and online players, events, services and plug-in loading.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Map<String, Player> players = new HashMap<>();
	private final Collection<Player> online = new LinkedHashSet<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return online;
	}

	/** The player of this name, online or not. */
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public void join(String name) {
		Player player = getPlayer(name);
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void quit(String name) {
		Player player = getPlayer(name);
		pluginManager.callEvent(new PlayerQuitEvent(player));
		online.remove(player);
	}

	/** Loads a plug-in jar or classes folder through its plugin.yml, creates its main class and enables it. */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}

		return enablePlugin((String) description.get("name"), loader.loadClass((String) description.get("main")));
	}

	/** Creates a plug-in's main class under the plug-in's name and enables it. */
	public JavaPlugin enablePlugin(String name, Class<?> main) throws Exception {
		JavaPlugin.loadingServer = this;
		JavaPlugin.loadingName = name;
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

}
