package me.fennoro.startingcredit.mechanics;

import me.fennoro.startingcredit._main._StartingCreditMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StartingCreditHandler {

    public void giveStartingCredit(_StartingCreditMain main, Player player) {

        int players = 0;
        int credit = 0;

        for (String uuid : main.PlayerData.getConfigurationSection("Players").getKeys(false)) {
            players++;
            credit += main.PlayerData.getInt("Players." + uuid + ".Credit");
        }

        // The divisor is one less than the number of stored entries, while the sum keeps every
        // entry's credit.
        players--;

        // Subtract outliers

        if (main.configuration.outlierTop > 0) {
            // Each removed outlier also lowers the divisor. With 10 entries, one top and one
            // bottom outlier, the sum is divided by 7.
            int top = main.configuration.outlierTop;
            while (top > 0) {
                int topCredit = 0;

                for (String uuid : main.PlayerData.getConfigurationSection("Players").getKeys(false)) {
                    if (main.PlayerData.getInt("Players." + uuid + ".Credit") > topCredit)
                        topCredit = main.PlayerData.getInt("Players." + uuid + ".Credit");
                }

                credit -= topCredit;
                top--;
                players--;
            }
        }

        if (main.configuration.outlierBottom > 0) {
            int bottom = main.configuration.outlierBottom;
            while (bottom > 0) {
                int bottomCredit = 0;
                // Seeding from the first entry lets a negative balance count as the lowest.
                boolean first = true;

                for (String uuid : main.PlayerData.getConfigurationSection("Players").getKeys(false)) {
                    if (first) {
                        bottomCredit = main.PlayerData.getInt("Players." + uuid + ".Credit");
                        first = false;
                    }

                    if (main.PlayerData.getInt("Players." + uuid + ".Credit") < bottomCredit)
                        bottomCredit = main.PlayerData.getInt("Players." + uuid + ".Credit");
                }

                credit -= bottomCredit;
                bottom--;
                players--;
            }
        }

        // No other players to average over: fall back to the configured minimum
        credit = players > 0 ? credit / players : 0;

        if (credit > main.configuration.max)
            credit = main.configuration.max;
        // Min is checked after max, so if min exceeds max, min wins.
        if (credit < main.configuration.min)
            credit = main.configuration.min;

        main.vault.addCredit(main, player, credit);
    }

    public void updateCredit(_StartingCreditMain main, Player player) {
        main.PlayerData.set("Players." + player.getUniqueId() + ".Credit", main.vault.getCredit(main, player));
        main.savePlayerData();
    }

    public void updateOnlinePlayersCredit(_StartingCreditMain main) {
        // Writes every online balance first, then saves once.
        for (Player player : Bukkit.getOnlinePlayers())
            main.PlayerData.set("Players." + player.getUniqueId() + ".Credit", main.vault.getCredit(main, player));
        main.savePlayerData();
    }

    /**
     * The first call for a player marks them as received and saves, so every later call returns
     * true.
     */
    public boolean hasReceivedCredit(_StartingCreditMain main, Player player) {
        if (!main.PlayerData.getBoolean("Players." + player.getUniqueId() + ".ReceivedCredit")) {
            main.PlayerData.set("Players." + player.getUniqueId() + ".ReceivedCredit", true);
            main.savePlayerData();
            return false;
        }
        return true;
    }
}
