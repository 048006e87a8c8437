// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player player)
    {
        super(player);
    }

}
