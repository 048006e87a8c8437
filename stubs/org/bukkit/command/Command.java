// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.command;

/**
 * No members here, unlike Bukkit's Command.
 */
public class Command {
}
