// Stand-in for the Bukkit API: a player's 36 slots, one item a slot.
package org.bukkit.inventory;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];
    private final String holder;

    public PlayerInventory(String holder) {
        this.holder = holder;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Unlike Bukkit, returns no leftovers; the item is dropped when full.
     */
    public void addItem(ItemStack item) {
        int slot = firstEmpty();
        if (slot != -1) {
            contents[slot] = item;
            System.out.println(holder + " received " + item);
        }
    }
}
