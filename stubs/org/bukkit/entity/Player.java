// Stand-in for the Bukkit API: a player at the stand-in server, who holds every permission when op.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final PlayerInventory inventory;
    private boolean op;

    public Player(String name) {
        this.name = name;
        inventory = new PlayerInventory(name);
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return op;
    }
}
