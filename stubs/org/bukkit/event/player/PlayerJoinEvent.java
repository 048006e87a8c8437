// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player)
    {
        super(player);
    }

}
