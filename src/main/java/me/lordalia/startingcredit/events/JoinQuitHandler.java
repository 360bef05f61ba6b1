/*
 * Bukkit listener that wires player join and quit events to the starting-credit handler through
 * the plugin instance.
 */
package me.lordalia.startingcredit.events;

import me.lordalia.startingcredit._main._StartingCreditMain;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitHandler implements Listener {

    public _StartingCreditMain plugin;

        public JoinQuitHandler(_StartingCreditMain main) {
            plugin = main;
        }

        @EventHandler
        public void onJoin(PlayerJoinEvent event) {
            // hasReceivedCredit also marks the player as paid, so this runs once per player unless
            // a failed deposit clears the flag.
            if (!plugin.startingCredit.hasReceivedCredit(plugin, event.getPlayer())) {
                plugin.startingCredit.updateOnlinePlayersCredit(plugin);
                plugin.startingCredit.giveStartingCredit(plugin, event.getPlayer());
            }
        }

        @EventHandler
        public void onQuit(PlayerQuitEvent event) {
            // The balance stored here counts toward later averages while the player is offline.
            plugin.startingCredit.updateCredit(plugin, event.getPlayer());
        }

}
