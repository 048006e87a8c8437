// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.event;

public class Event {

    public enum Type { PLAYER_JOIN, PLAYER_QUIT }

    public enum Priority { Normal }

}
