/*
 * Ties page storage to the player's session: pages are read from disk on join, then written back
 * and dropped from memory on quit.
 */
package net.calvaTor.Invent0ry;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

class JoinQuitListener extends PlayerListener {
    
    public Invent0ry plugin;
    
    public JoinQuitListener(Invent0ry p)
    {
        plugin = p;
    }
    
    @Override
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        plugin.getPages().loadPages(event.getPlayer());
    }
    
    @Override
    public void onPlayerQuit(PlayerQuitEvent event)
    {
        // Must run before removePages, since saving reads the maps that removal clears.
        plugin.getPages().savePages(event.getPlayer());
        plugin.getPages().removePages(event.getPlayer());
    }
    
}
