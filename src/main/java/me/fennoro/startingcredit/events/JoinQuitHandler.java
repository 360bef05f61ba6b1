/*
 * Listens for joins and quits so that each new player is paid once and every player's stored
 * balance stays current.
 */
package me.fennoro.startingcredit.events;

import me.fennoro.startingcredit._main._StartingCreditMain;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitHandler implements Listener {

	public _StartingCreditMain plugin;

	public JoinQuitHandler(_StartingCreditMain main) {
		this.plugin = main;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if (!plugin.startingCredit.hasReceivedCredit(plugin, event.getPlayer())) {
			// Balances of everyone online, the newcomer included, are stored first so the average
			// uses current figures.
			plugin.startingCredit.updateOnlinePlayersCredit(plugin);
			plugin.startingCredit.giveStartingCredit(plugin, event.getPlayer());
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		// Storing the balance on quit keeps offline players in later averages.
		plugin.startingCredit.updateCredit(plugin, event.getPlayer());
	}

}
