// Stand-in for an economy plug-in that provides Vault's Economy: balances kept in memory, starting at 0.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {

	private final Map<UUID, Double> balances = new HashMap<>();

	@Override
	public void depositPlayer(Player player, double amount) {
		balances.merge(player.getUniqueId(), amount, Double::sum);
	}

	@Override
	public void withdrawPlayer(Player player, double amount) {
		depositPlayer(player, -amount);
	}

	@Override
	public double getBalance(Player player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

}
