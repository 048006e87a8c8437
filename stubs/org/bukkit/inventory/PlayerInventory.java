// Stand-in for Bukkit, written from what Invent0ry calls: only those members.
package org.bukkit.inventory;

// 36 slots, 0-8 the hotbar; null is an empty slot.
public class PlayerInventory {

    private ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents()
    {
        return contents.clone();
    }

    public void setContents(ItemStack[] items)
    {
        contents = items.clone();
    }

}
