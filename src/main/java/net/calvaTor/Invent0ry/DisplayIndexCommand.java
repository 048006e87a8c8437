/*
 * Tells the calling player which page they are on and how many pages they have, counted from 1,
 * after the same player and permission checks as the page-switch command.
 */
package net.calvaTor.Invent0ry;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DisplayIndexCommand implements CommandExecutor{

    private Invent0ry plugin;
    
    public DisplayIndexCommand(Invent0ry p)
    {
        plugin = p;
    }
    
    @Override
    public boolean onCommand(CommandSender cs, Command command, String label, String[] args) {
        if (!(cs instanceof Player)) {
            cs.sendMessage("[Invent0ry] you can not do that");
            return false;
        }
        
        Player player = (Player) cs;
        
        if (plugin.getInvConfig().usePermissions()) {
            if (!player.hasPermission("invent0ry.access")) {
                player.sendMessage("[Invent0ry] you do not have permissions");
                return false;
            }
        }
        
        // Takes no arguments; any extra word is rejected.
        if (args.length != 0) {
            player.sendMessage("[Invent0ry] parameter error");
            return false;
        }
        
        // Both values are 0 when the player has no loaded pages, giving "0 of 0".
        player.sendMessage("[Invent0ry] current: " + plugin.getPages().getPageIndex(player) + " of " + plugin.getPages().getMaxPageIndex(player));
        return true;
    }
    
}
