/*
 * Lets an admin, or the console, since the sender need not be a player, empty every stored page of
 * a named online player and tells both sides.
 */
package net.calvaTor.Invent0ry;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearInventoryCommand implements CommandExecutor {

    private Invent0ry plugin;
    
    public ClearInventoryCommand(Invent0ry p)
    {
        plugin = p;
    }
    
    @Override
    public boolean onCommand(CommandSender cs, Command command, String label, String[] args) {
        if (plugin.getInvConfig().usePermissions()) {
            // This needs the admin node, not the access node, and only when the config turns
            // permissions on; with them off, anyone may clear anyone.
            if (!cs.hasPermission("invent0ry.admin")) {
                cs.sendMessage("[Invent0ry] you do not have permissions");
                return false;
            }
        }
        
        if (args.length != 1) {
            cs.sendMessage("[Invent0ry] parameter error");
            return false;
        }
        
        // Bukkit resolves the name against online players, so an offline name gives null below.
        Player player = plugin.getServer().getPlayer(args[0]);
        
        if (player == null) {
            cs.sendMessage("[Invent0ry] player does not exist");
            return false;
        }
        
        // Empties all pages and the live inventory but does not write the file; the empty pages
        // reach disk at the next save.
        plugin.getPages().clearInventories(player);
        
        cs.sendMessage("[Invent0ry] " + player.getDisplayName() + "'s inventory has been cleared");
        player.sendMessage("[Invent0ry] your inventory has been cleared by " + cs.getName());
        
        return true;
    }
    
}
