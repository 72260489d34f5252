// Stand-in for the Bukkit API: a head's owner, whose skin it shows.
package org.bukkit.inventory.meta;

public class SkullMeta {

    private String owner;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
