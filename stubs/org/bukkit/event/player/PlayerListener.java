// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.event.player;

public class PlayerListener {

    public void onPlayerJoin(PlayerJoinEvent event)
    {
    }

    public void onPlayerQuit(PlayerQuitEvent event)
    {
    }

}
