/*
 * Computes a new player's starting credit as the average stored balance of the other recorded
 * players, after dropping the configured numbers of highest and lowest balances. The result is
 * clamped to the configured min and max and deposited through Vault. The class also copies live
 * balances into PlayerData and tracks who has been paid. hasReceivedCredit must run before
 * giveStartingCredit so that the Players section exists.
 */
package me.fennoro.startingcredit.mechanics;

import java.util.HashSet;
import java.util.Set;

import me.fennoro.startingcredit._main._StartingCreditMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StartingCreditHandler {

	public void giveStartingCredit(_StartingCreditMain plugin, Player player) {
		int players = 0;
		int credit = 0;

		for (String uuid : plugin.PlayerData.getConfigurationSection("Players").getKeys(false)) {
			players++;
			credit += plugin.PlayerData.getInt("Players." + uuid + ".Credit");
		}

		// Leaves the joining player out of the divisor; their entry was just written by
		// hasReceivedCredit.
		players--;

		// Players that an earlier pass removed are skipped by the later ones.
		Set<String> removed = new HashSet<>();

		// subtract the highest stored balance once for each top outlier
		if (plugin.configuration.outlierTop > 0) {
			for (int top = plugin.configuration.outlierTop; top > 0; top--) {
				int topCredit = 0;
				String topUuid = null;

				for (String uuid : plugin.PlayerData.getConfigurationSection("Players").getKeys(false)) {
					if (removed.contains(uuid)) continue;
					// The comparison is strictly greater and starts from zero, so if no remaining
					// balance is positive, nothing is subtracted, yet the count still drops.
					if ((plugin.PlayerData.getInt("Players." + uuid + ".Credit") > topCredit)) {
						topCredit = plugin.PlayerData.getInt("Players." + uuid + ".Credit");
						topUuid = uuid;
					}
				}

				// For example, with balances 800, 300, 100 and 0 and Top 2, the passes remove 800
				// and then 300, leaving 100 over one player.
				removed.add(topUuid);
				credit -= topCredit;

				players--;
			}
		}

		// subtract the lowest stored balance once for each bottom outlier
		if (plugin.configuration.outlierBottom > 0) {
			for (int bottom = plugin.configuration.outlierBottom; bottom > 0; bottom--) {
				int bottomCredit = 0;
				String bottomUuid = null;
				boolean first = true;

				for (String uuid : plugin.PlayerData.getConfigurationSection("Players").getKeys(false)) {
					if (removed.contains(uuid)) continue;
					// The first remaining entry seeds the minimum, so negative balances can be
					// chosen; ties keep the earlier key.
					if (first) {
						bottomCredit = plugin.PlayerData.getInt("Players." + uuid + ".Credit");
						bottomUuid = uuid;
						first = false;
					}

					if ((plugin.PlayerData.getInt("Players." + uuid + ".Credit") < bottomCredit)) {
						bottomCredit = plugin.PlayerData.getInt("Players." + uuid + ".Credit");
						bottomUuid = uuid;
					}
				}

				removed.add(bottomUuid);
				credit -= bottomCredit;

				players--;
			}
		}

		// No other players to average over: fall back to the configured minimum
		credit = players > 0 ? credit / players : 0;

		// Max is checked before min, so if min exceeds max the result is min.
		if (credit > plugin.configuration.max) credit = plugin.configuration.max;
		if (credit < plugin.configuration.min) credit = plugin.configuration.min;

		plugin.vault.addCredit(plugin, player, credit);
	}

	public void updateCredit(_StartingCreditMain plugin, Player player) {
		plugin.PlayerData.set("Players." + player.getUniqueId() + ".Credit", plugin.vault.getCredit(plugin, player));
		plugin.savePlayerData();
	}

	public void updateOnlinePlayersCredit(_StartingCreditMain plugin) {
		for (Player player : Bukkit.getOnlinePlayers()) plugin.PlayerData.set("Players." + player.getUniqueId() + ".Credit", plugin.vault.getCredit(plugin, player));

		plugin.savePlayerData();
	}

	public boolean hasReceivedCredit(_StartingCreditMain plugin, Player player) {
		if (plugin.PlayerData.getBoolean("Players." + player.getUniqueId() + ".ReceivedCredit")) return true;

		plugin.PlayerData.set("Players." + player.getUniqueId() + ".ReceivedCredit", true);
		plugin.savePlayerData();

		return false;
	}

}
