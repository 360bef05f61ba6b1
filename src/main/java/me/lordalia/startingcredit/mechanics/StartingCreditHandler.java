/*
 * Derives a joining player's starting credit from the stored balances in PlayerData. It sums them,
 * drops the configured numbers of highest and lowest values, averages over the rest, clamps to min
 * and max, and pays through Vault. The update methods refresh stored balances from the economy,
 * and hasReceivedCredit both reads and sets the paid flag.
 */
package me.lordalia.startingcredit.mechanics;

import java.util.HashSet;
import java.util.Set;

import me.lordalia.startingcredit._main._StartingCreditMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StartingCreditHandler {
    
    public void giveStartingCredit(_StartingCreditMain plugin, Player player) {
        int players = 0;
        int credit = 0;
        // Every recorded player counts here, including the one now joining, whose stored balance
        // was just refreshed.
        for (String uuid : plugin.PlayerData.getConfigurationSection("Players").getKeys(false)) {
            players++;
            credit += plugin.PlayerData.getInt("Players." + uuid + ".Credit");
        }

        // Removes the joining player from the divisor only; their balance stays in the sum.
        players--;

        // Players that an earlier pass removed are skipped by the later ones.
        Set<String> removed = new HashSet<>();

        // subtract the highest stored balance once for each top outlier
        if (plugin.configuration.outlierTop > 0) {
            for (int top = plugin.configuration.outlierTop; top > 0; top --) {
                // Each pass finds the largest balance not yet removed; a balance of zero or less
                // never replaces the starting zero.
                int topCredit = 0;
                String topUuid = null;
                for (String uuid : plugin.PlayerData.getConfigurationSection("Players").getKeys(false)) {
                    if (removed.contains(uuid)) continue;
                    if (plugin.PlayerData.getInt("Players." + uuid + ".Credit") > topCredit) {
                        topCredit = plugin.PlayerData.getInt("Players." + uuid + ".Credit");
                        topUuid = uuid;
                    }
                }
                removed.add(topUuid);
                credit -= topCredit;

                // Each removal shrinks the divisor by one, even when no player was picked.
                players --;
            }
        }

        // subtract the lowest stored balance once for each bottom outlier
        if (plugin.configuration.outlierBottom > 0) {
            for (int bottom = plugin.configuration.outlierBottom; bottom > 0; bottom --) {
                int bottomCredit = 0;
                String bottomUuid = null;
                // first makes the earliest remaining entry the starting minimum, so balances below
                // zero are found.
                boolean first = true;
                for (String uuid : plugin.PlayerData.getConfigurationSection("Players").getKeys(false)) {
                    if (removed.contains(uuid)) continue;
                    if (first) {
                        bottomCredit = plugin.PlayerData.getInt("Players." + uuid + ".Credit");
                        bottomUuid = uuid;
                        first = false;
                    }
                    if (plugin.PlayerData.getInt("Players." + uuid + ".Credit") < bottomCredit) {
                        bottomCredit = plugin.PlayerData.getInt("Players." + uuid + ".Credit");
                        bottomUuid = uuid;
                    }
                }
                removed.add(bottomUuid);
                credit -= bottomCredit;

                players --;
            }
        }

        // Integer division truncates; with no other players to average over, the minimum
        // credit is paid.
        if (players > 0) {
            // For example, with balances 1000, 200, 100 and 0, Top 2 and Bottom 0, the sum of 1300
            // falls to 100 over one player; with Top 0 it is 1300/3 = 433.
            credit /= players;
        } else {
            credit = 0;
        }

        // With min above max, the second check wins, so min is paid.
        if (credit > plugin.configuration.max) credit = plugin.configuration.max;
        if (credit < plugin.configuration.min) credit = plugin.configuration.min;

        plugin.vault.addCredit(plugin, player, credit);
    }

    public void updateCredit(_StartingCreditMain plugin, Player player) {
        plugin.PlayerData.set("Players." + player.getUniqueId() + ".Credit", plugin.vault.getCredit(plugin, player));
        plugin.savePlayerData();
    }

    public void updateOnlinePlayersCredit(_StartingCreditMain plugin) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            plugin.PlayerData.set("Players." + player.getUniqueId() + ".Credit", plugin.vault.getCredit(plugin, player));
        }
        plugin.savePlayerData();
    }

    public boolean hasReceivedCredit(_StartingCreditMain plugin, Player player) {
        // A missing flag reads as false, so the first call sets it and reports the player as not
        // yet paid.
        if (plugin.PlayerData.getBoolean("Players." + player.getUniqueId() + ".ReceivedCredit")) {
            return true;
        } else {
            plugin.PlayerData.set("Players." + player.getUniqueId() + ".ReceivedCredit", true);
            plugin.savePlayerData();
            return false;
        }
    }

}
