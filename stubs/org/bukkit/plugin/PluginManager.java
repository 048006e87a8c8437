// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<PlayerListener> join = new ArrayList<PlayerListener>();
    private final List<PlayerListener> quit = new ArrayList<PlayerListener>();

    /**
     * Priority and plugin are ignored here, so listeners run in registration order; Bukkit orders
     * them by priority.
     */
    public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin)
    {
        (type == Event.Type.PLAYER_JOIN ? join : quit).add(listener);
    }

    public void callEvent(PlayerJoinEvent event)
    {
        for (PlayerListener listener : join) {
            listener.onPlayerJoin(event);
        }
    }

    public void callEvent(PlayerQuitEvent event)
    {
        for (PlayerListener listener : quit) {
            listener.onPlayerQuit(event);
        }
    }

}
