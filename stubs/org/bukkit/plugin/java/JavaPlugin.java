// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private Server server;

    // the server hands itself to the plugin before enabling it
    public void initialize(Server server)
    {
        this.server = server;
    }

    public Server getServer()
    {
        return server;
    }

    public PluginCommand getCommand(String name)
    {
        return server.getPluginCommand(name);
    }

    public abstract void onEnable();

    public abstract void onDisable();

}
