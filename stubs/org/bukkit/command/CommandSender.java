// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();

}
