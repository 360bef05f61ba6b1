package me.lordalia.startingcredit._main.util;

import me.lordalia.startingcredit._main._StartingCreditMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Each call catches any exception, including the one thrown while economy is null, and broadcasts
 * an error to every player.
 */
public class Vault {

    public void addCredit(_StartingCreditMain plugin, Player player, double money) {
        try {
            plugin.economy.depositPlayer(player, money);
        } catch (Exception e) {
            Bukkit.broadcastMessage("Error: Please install a plugin to handle currency.");
            // Nothing was paid, so the player is paid on a later join.
            plugin.PlayerData.set("Players." + player.getUniqueId() + ".ReceivedCredit", false);
            plugin.savePlayerData();
        }
    }

    public void takeCredit(_StartingCreditMain plugin, Player player, double money) {
        try {
            plugin.economy.withdrawPlayer(player, money);
        } catch (Exception e) {
            Bukkit.broadcastMessage("Error: Please install a plugin to handle currency.");
        }
    }

    public double getCredit(_StartingCreditMain plugin, Player player) {
        try {
            return plugin.economy.getBalance(player);
        } catch (Exception e) {
           Bukkit.broadcastMessage("Error: Please install a plugin to handle currency.");
        }
        // Reached only after a failure, so the stored balance is read and kept, not overwritten with zero.
        return plugin.PlayerData.getDouble("Players." + player.getUniqueId() + ".Credit");
    }

}
