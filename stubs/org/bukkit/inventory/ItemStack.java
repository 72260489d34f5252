// Stand-in for the Bukkit API: an item; every item of the stand-in server is a head.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private SkullMeta meta = new SkullMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    // Data values belong to servers before 1.13; this one has none.
    public void setDurability(short durability) {
    }

    public SkullMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(SkullMeta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return type + " x" + amount + " of " + meta.getOwner();
    }
}
