// Stand-in for the Bukkit API: the command that the server hands to onCommand.
package org.bukkit.command;

public class Command {
}
