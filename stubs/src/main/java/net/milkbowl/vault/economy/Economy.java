// Stand-in for Vault's Economy service: the calls StartingCredit makes on a player's balance.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {

	void depositPlayer(Player player, double amount);

	void withdrawPlayer(Player player, double amount);

	double getBalance(Player player);

}
