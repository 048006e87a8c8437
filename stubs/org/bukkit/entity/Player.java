// Stand-in for Bukkit's Player and the server's player behind it, written from what Invent0ry calls.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Set<String> permissions = new HashSet<String>();

    public Player(String name)
    {
        this.name = name;
    }

    public void setPermissions(Collection<String> permissions)
    {
        this.permissions = new HashSet<String>(permissions);
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    public String getDisplayName()
    {
        return name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Only the names given on the join line count here; Bukkit also applies permission defaults
     * and operator status.
     */
    public boolean hasPermission(String permission)
    {
        return permissions.contains(permission);
    }

    public void sendMessage(String message)
    {
        System.out.println("[to " + name + "] " + message);
    }

}
