/*
 * Tests the StartingCredit plug-in end to end. Before each test the plugins/StartingCredit folder
 * is emptied. A test then writes config.yml and data/PlayerData.yml, starts a fresh Server with or
 * without the in-memory economy, and drives joins, quits and credit calls. The files must be
 * written before start, because the plug-in reads them when it is enabled. Each start replaces the
 * server and economy fields, so balance() reads the latest economy. Starting again within one test
 * keeps the files on disk, but the new economy starts every balance at 0.
 */
package me.fennoro.startingcredit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Stream;

import me.fennoro.startingcredit._main._StartingCreditMain;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.MemoryEconomy;

/** Loads the plug-in through its plugin.yml in the stand-in server, as a server loads the jar. */
class StartingCreditTest {

	private static final String ERROR = "Error: Please install a plugin to handle currency.";
	/**
	 * Four stored players, a to d, with credits 100, 300, 500 and 2000; the outlier rows below are
	 * computed from these.
	 */
	private static final String STORED = "Players:\n  a: {Credit: 100.0}\n  b: {Credit: 300.0}\n  c: {Credit: 500.0}\n  d: {Credit: 2000.0}\n";

	private final File folder = new File("plugins/StartingCredit");
	private Server server;
	private Economy economy;

	@BeforeEach
	void cleanPluginFolder() throws Exception {
		// Files.walk throws on a missing start folder, so a first run returns here.
		if (!folder.exists()) return;
		try (Stream<Path> files = Files.walk(folder.toPath())) {
			// Reverse order puts each path after its children, so files are deleted before their
			// folders, since File.delete fails on a folder that isn't empty.
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	private void write(String file, String yaml) throws Exception {
		new File(folder, file).getParentFile().mkdirs();
		Files.writeString(new File(folder, file).toPath(), yaml);
	}

	/**
	 * The parameters run top, bottom, min, max, but the YAML lists Maximum first: config(2, 0, 0,
	 * 5000) gives Maximum 5000, Minimum 0, Top 2, Bottom 0.
	 */
	private static String config(int top, int bottom, int min, int max) {
		return "Starting Credit:\n  Maximum: " + max + "\n  Minimum: " + min + "\n  Remove Outliers:\n    Top: " + top
				+ "\n    Bottom: " + bottom + "\n";
	}

	private Server serve(boolean withEconomy) {
		server = new Server();
		economy = withEconomy ? new MemoryEconomy() : null;
		// With nothing registered, getRegistration returns null, and that is how the plug-in is
		// started without an economy.
		if (withEconomy) server.getServicesManager().register(Economy.class, economy);
		return server;
	}

	private _StartingCreditMain start(boolean withEconomy) throws Exception {
		// basedir should name the project root. If the property is unset, File treats the null
		// parent as absent and target/classes resolves against the working directory.
		return (_StartingCreditMain) serve(withEconomy).loadPlugin(new File(System.getProperty("basedir"), "target/classes"));
	}

	private double balance(String name) {
		return economy.getBalance(server.getPlayer(name));
	}

	@Test
	void enableWritesMissingDefaultsKeepsSetValuesAndFindsEconomy() throws Exception {
		write("config.yml", "Starting Credit:\n  Maximum: 100\n");
		_StartingCreditMain plugin = start(true);

		assertTrue(new File(folder, "data/PlayerData.yml").exists());
		FileConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
		assertEquals(100, saved.getInt("Starting Credit.Maximum"));
		assertEquals(2, saved.getInt("Starting Credit.Remove Outliers.Top"));
		assertEquals(Set.of("Maximum", "Minimum", "Remove Outliers"), saved.getConfigurationSection("Starting Credit").getKeys(false));
		assertEquals(Set.of("Top", "Bottom"), saved.getConfigurationSection("Starting Credit.Remove Outliers").getKeys(false));
		assertEquals(100, plugin.configuration.max);
		assertEquals(2, plugin.configuration.outlierTop);
		assertNotNull(plugin.economy);
	}

	@Test
	void firstJoinStoresOnlineBalancesAndPaysOnceAcrossRestarts() throws Exception {
		write("config.yml", config(0, 0, 0, 5000));
		_StartingCreditMain plugin = start(true);
		server.join("Alice");
		economy.depositPlayer(server.getPlayer("Alice"), 1000);
		server.join("Carol");

		// Alice had 0 when she joined, so her stored 1000 was written on Carol's join. Carol's
		// 1000 is Alice's balance alone, not an average that includes Carol's own 0.
		assertEquals(1000, balance("Carol"));
		assertEquals(1000, plugin.PlayerData.getInt("Players." + server.getPlayer("Alice").getUniqueId() + ".Credit"));
		assertTrue(plugin.PlayerData.getBoolean("Players." + server.getPlayer("Carol").getUniqueId() + ".ReceivedCredit"));

		// The new economy starts Carol at 0 while PlayerData.yml keeps her ReceivedCredit flag, so
		// her second join must pay nothing.
		start(true);
		server.join("Carol");
		assertEquals(0, balance("Carol"));
	}

	@Test
	void quitStoresBalance() throws Exception {
		start(true);
		server.join("Alice");
		economy.depositPlayer(server.getPlayer("Alice"), 250);
		server.quit("Alice");

		FileConfiguration stored = YamlConfiguration.loadConfiguration(new File(folder, "data/PlayerData.yml"));
		assertEquals(250, stored.getInt("Players." + server.getPlayer("Alice").getUniqueId() + ".Credit"));
	}

	@Test
	void vaultAddsTakesAndReadsCredit() throws Exception {
		_StartingCreditMain plugin = start(true);
		Player alice = server.getPlayer("Alice");
		plugin.vault.addCredit(plugin, alice, 50);
		plugin.vault.takeCredit(plugin, alice, 20);

		assertEquals(30, plugin.vault.getCredit(plugin, alice));
		assertEquals(30, economy.getBalance(alice));
	}

	@Test
	void withoutEconomyEveryCallBroadcastsBalanceReadsZeroAndCreditIsPaidLater() throws Exception {
		write("config.yml", config(0, 0, 100, 5000));
		_StartingCreditMain plugin = start(false);
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// Reading the online balances and paying the credit: two broadcasts, unless the join threw.
			server.join("Dave");
			assertEquals(0, plugin.vault.getCredit(plugin, server.getPlayer("Dave")));
			plugin.vault.takeCredit(plugin, server.getPlayer("Dave"), 5);
		} finally {
			System.setOut(console);
		}
		// Two broadcasts come from the join, and one each from getCredit and takeCredit. Limit -1
		// keeps trailing empty pieces, so pieces minus one counts every occurrence.
		assertEquals(4, printed.toString().split(ERROR, -1).length - 1);

		start(true);
		server.join("Dave");
		assertEquals(100, balance("Dave"));
	}

	@ParameterizedTest(name = "top {0}, bottom {1}, min {2}, max {3}: {4}")
	@CsvSource({ "2, 0, 0, 5000, 200", "0, 2, 0, 5000, 1400", "0, 0, 0, 150, 150", "2, 0, 1000, 5000, 1000" })
	void creditRemovesDistinctOutliersAveragesAndClamps(int top, int bottom, int min, int max, double credit) throws Exception {
		write("config.yml", config(top, bottom, min, max));
		write("data/PlayerData.yml", STORED);
		start(true);
		server.join("Eve");

		assertEquals(credit, balance("Eve"));
	}

	/** The same handler under me.lordalia, created as the server creates a main class. */
	@ParameterizedTest(name = "top {0}, bottom {1}: {2}")
	@CsvSource({ "2, 0, 200", "0, 2, 1400", "4, 0, 100" })
	void otherCopyRemovesDistinctOutliersAndPaysMinimumWithNoneLeft(int top, int bottom, double credit) throws Exception {
		write("config.yml", config(top, bottom, 100, 5000));
		write("data/PlayerData.yml", STORED);
		// The class is enabled directly under the name StartingCredit, so it uses the same
		// plugins/StartingCredit files. The full name keeps it apart from the imported class with
		// the same simple name.
		serve(true).enablePlugin("StartingCredit", me.lordalia.startingcredit._main._StartingCreditMain.class);
		server.join("Eve");

		assertEquals(credit, balance("Eve"));
	}

	@Test
	void firstPlayerEverIsPaidMinimum() throws Exception {
		// Nobody else is stored, so the divisor is 0.
		write("config.yml", config(0, 0, 100, 5000));
		start(true);
		server.join("Alice");

		assertEquals(100, balance("Alice"));
	}

}
