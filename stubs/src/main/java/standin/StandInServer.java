// Stand-in server's console: loads one plug-in jar (or classes folder) and takes typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;

public class StandInServer {

	/** Arguments: the plug-in's path, and --no-economy to register no economy. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Economy economy = List.of(args).contains("--no-economy") ? null : new MemoryEconomy();
		if (economy != null) server.getServicesManager().register(Economy.class, economy);
		server.loadPlugin(new File(args[0]));

		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				switch (words[0]) {
					case "join" -> server.join(words[1]);
					case "quit" -> server.quit(words[1]);
					case "give" -> economy.depositPlayer(server.getPlayer(words[1]), Double.parseDouble(words[2]));
					case "balance" -> System.out.println(words[1] + ": " + economy.getBalance(server.getPlayer(words[1])));
					case "stop" -> {
						return;
					}
					default -> System.out.println("Commands: join NAME, quit NAME, give NAME AMOUNT, balance NAME, stop");
				}
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}

}
