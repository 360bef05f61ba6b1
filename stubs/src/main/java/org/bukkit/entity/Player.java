// Stand-in for Bukkit's Player: a name and a UUID derived from it, the same on every start.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {

	private final String name;

	public Player(String name) {
		this.name = name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

}
