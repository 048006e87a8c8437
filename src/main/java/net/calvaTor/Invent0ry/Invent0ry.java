/*
 * Plugin entry point: onEnable builds the config and then the page store, gives inv, invindex and
 * invclear each an executor, and registers one listener for join and quit. All of them receive the
 * plugin, whose getters expose the shared config and pages, and onDisable saves the pages.
 */
package net.calvaTor.Invent0ry;

import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Invent0ry extends JavaPlugin {

    public static final Logger log = Logger.getLogger("Minecraft");
    
    private Invent0ryConfig config;
    private Pages pages;
    
    @Override
    public void onEnable()
    {
        config = new Invent0ryConfig();
        pages = new Pages(this);
        
        // getCommand gives null for a name not declared in plugin.yml, so these three names must
        // be declared there.
        getCommand("inv").setExecutor(new ChangeInventoryCommand(this));
        getCommand("invindex").setExecutor(new DisplayIndexCommand(this));
        getCommand("invclear").setExecutor(new ClearInventoryCommand(this));
        
        JoinQuitListener listener = new JoinQuitListener(this);
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_JOIN, listener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_QUIT, listener, Event.Priority.Normal, this);
        
        log.info("[Invent0ry] enabled");
    }
    
    @Override
    public void onDisable()
    {
        // pages is set only in onEnable, so this needs enable to have run.
        pages.savePages();
        log.info("[Invent0ry] disabled");
    }
    
    public Invent0ryConfig getInvConfig()
    {
        return config;
    }
    
    public Pages getPages()
    {
        return pages;
    }
    
}
