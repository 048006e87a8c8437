// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
