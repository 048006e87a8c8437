// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.command;

// A command that plugin.yml declares; when its executor returns false, the sender gets its usage.
public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage)
    {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args)
    {
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            // Sent unchanged; Bukkit replaces <command> with the label.
            sender.sendMessage(usage);
        }
    }

}
