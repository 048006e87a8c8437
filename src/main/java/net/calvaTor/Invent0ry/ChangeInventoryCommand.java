/*
 * Handles the page-switch command: a player with access permission, checked only when the config
 * enables permissions, gives one page number, which goes unchanged to Pages, where it is treated
 * as 1-based.
 */
package net.calvaTor.Invent0ry;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChangeInventoryCommand implements CommandExecutor{

    private Invent0ry plugin;
    
    public ChangeInventoryCommand(Invent0ry p)
    {
        plugin = p;
    }
    
    @Override
    public boolean onCommand(CommandSender cs, Command command, String label, String[] args)
    {
        if (!(cs instanceof Player)) {
            cs.sendMessage("[Invent0ry] you can not do that");
            // Returning false makes Bukkit show the command's usage text.
            return false;
        }
        
        Player player = (Player) cs;
        
        if (plugin.getInvConfig().usePermissions()) {
            if (!player.hasPermission("invent0ry.access")) {
                player.sendMessage("[Invent0ry] you do not have permissions");
                return false;
            }
        }
        
        if (args.length != 1) {
            player.sendMessage("[Invent0ry] parameter error");
            return false;
        }
        
        // Integer.valueOf throws on non-numeric text; whether the number is in range is checked by
        // changeInventory.
        plugin.getPages().changeInventory(player, Integer.valueOf(args[0]));
        
        return true;
    }
    
}
