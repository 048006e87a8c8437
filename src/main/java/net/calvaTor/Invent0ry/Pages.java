/*
 * Keeps several 36-slot inventory pages per player in memory, along with which page is shown, and
 * stores them in one text file per player name. loadPages builds the pages on join,
 * changeInventory swaps the live inventory with a stored page and writes the file, and savePages
 * copies the live inventory into the current page before writing. Between those calls the live
 * inventory, not the stored array, holds the current page's latest contents.
 */
package net.calvaTor.Invent0ry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Pages {

    /**
     * Slots per page, which is also how many slots are copied between a page and the live
     * inventory, hotbar slots 0-8 included.
     */
    public static final int PAGE_SIZE = 36;
    
    private Invent0ry plugin;
    /**
     * For each player, pages indexed by 0-based page number, each with PAGE_SIZE slots; null marks
     * an empty slot.
     */
    private HashMap<Player, ItemStack[][]> pagemap;
    private HashMap<Player, Integer> indexmap;
    
    public Pages(Invent0ry p) {
        pagemap = new HashMap<Player, ItemStack[][]>();
        indexmap = new HashMap<Player, Integer>();
        plugin = p;
    }

    /**
     * Must run while the index still points at the old page, so the live inventory lands in that
     * page's place.
     */
    private void storeCurrent(Player player)
    {
        ItemStack[][] stacks = pagemap.get(player);
        stacks[indexmap.get(player)] = player.getInventory().getContents();
        pagemap.put(player, stacks);
    }
    
    // The hotbar (first 9 slots) is carried over to the newly loaded page
    private void loadCurrent(Player player)
    {
        final int index = indexmap.get(player);
        final ItemStack[] contents = player.getInventory().getContents();
        final ItemStack[] page = pagemap.get(player)[index];
        // Slots 0-8 of the target page are overwritten by the live ones, so whatever that page
        // held there is replaced before it is shown.
        System.arraycopy(contents, 0, page, 0, 9);
        player.getInventory().setContents(page);
    }
    
    public void changeInventory(Player player, int newPage)
    {
        // The command passes a 1-based number; for example "2" becomes index 1, valid only when
        // the player has at least two pages.
        newPage--;
        if (!indexmap.containsKey(player)
         || !pagemap.containsKey(player))
        {
            player.sendMessage("[Invent0ry] you do not exist Oo");
            return;
        }
        
        if (newPage < 0 || newPage >= pagemap.get(player).length)
        {
            player.sendMessage("[Invent0ry] index too high");
            return;
        }
        
        final int index = getPageIndex(player);
            
        // The old page is stored before the index moves and the new page is loaded after it;
        // swapping these steps would write or show the wrong page.
        storeCurrent(player);

        indexmap.put(player, newPage);

        loadCurrent(player);
        
        player.sendMessage("[Invent0ry] changed from " + index + " to " + getPageIndex(player));
        
        savePages(player);
    }
    
    /**
     * Nulls every slot of every page and shows the emptied current page; expects loadPages to have
     * run for the player.
     */
    void clearInventories(Player player) {
        ItemStack[][] stacks = pagemap.get(player);
        for (int i = 0; i < stacks.length; i++) {
            for (int j = 0; j < stacks[i].length; j++) {
                stacks[i][j] = null;
            }
        }
        player.getInventory().setContents(stacks[indexmap.get(player)]);
    }
    
    void removePages(Player player) {
        pagemap.remove(player);
        indexmap.remove(player);
    }
    
    public int getPageIndex(Player player) {
        if (indexmap.containsKey(player)) {
            return indexmap.get(player) + 1;
        } else {
            return 0;
        }
    }
    
    public int getMaxPageIndex(Player player) {
        if (pagemap.containsKey(player)) {
            return pagemap.get(player).length;
        } else {
            return 0;
        }
    }
    
    public void loadPages(Player player)
    {
        final String fname = "plugins/Invent0ry/" + player.getName() + ".txt";
        final File file = new File(fname);
        
        // The page count comes from the config for this player; every slot starts null.
        ItemStack[][] stacks = new ItemStack[plugin.getInvConfig().getInventoryCount(player)][PAGE_SIZE];
        
            try {
                Scanner in = new Scanner(new FileReader(file));

                // line format: page:slot:typeId:amount:durability
                while (in.hasNextLine())
                {
                    String line = in.nextLine();

                    String[] split = line.split(":");

                    // Lines without exactly five fields, such as the blank lines savePages writes
                    // between entries, are skipped.
                    if (split.length == 5) {

                        // Pages at or past the configured count are skipped; with 3 pages a line
                        // starting "3:" is ignored, so lowering the count drops those pages at the
                        // next save.
                        if (Integer.valueOf(split[0]) >= stacks.length) {
                            continue;
                        }

                        stacks[Integer.valueOf(split[0])][Integer.valueOf(split[1])] = 
                            (new ItemStack(
                            Integer.valueOf(split[2]),
                            Integer.valueOf(split[3]),
                            Short.valueOf(split[4])));
                    }
                }

                in.close();
                
                Invent0ry.log.info("[Invent0ry] " + player.getName() + "'s inventories loaded");
                
            } catch (FileNotFoundException ex) {
                Invent0ry.log.info("[Invent0ry] couldn't load " + player.getName() + "'s inventory");
                // With no file, as on a first join, the inventory the player carries becomes page
                // 0 and is kept.
                System.arraycopy(player.getInventory().getContents(), 0, stacks[0], 0, PAGE_SIZE);
            }

        indexmap.put(player, 0);
        pagemap.put(player, stacks);
        
        loadCurrent(player);
    }
    
    public void savePages(Player player)
    {
        final String fname = "plugins/Invent0ry/" + player.getName() + ".txt";
        ItemStack[][] stacks = pagemap.get(player);
        
        // The live inventory is copied into the current page first, so changes made since the last
        // switch are saved.
        System.arraycopy(player.getInventory().getContents(), 0, stacks[indexmap.get(player)], 0, PAGE_SIZE);
        
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(fname, false));
            
            for (int i = 0; i < stacks.length; i++)
            {
                for (int j = 0; j < PAGE_SIZE; j++)
                {
                    if (stacks[i][j] == null) continue;
                    
                    StringBuilder b = new StringBuilder();
                    b.append(i);
                    b.append(":");
                    b.append(j);
                    b.append(":");
                    b.append(stacks[i][j].getTypeId());
                    b.append(":");
                    b.append(stacks[i][j].getAmount());
                    b.append(":");
                    b.append(stacks[i][j].getDurability());
                    // With newLine this leaves an empty line after each entry, which loadPages
                    // skips.
                    b.append("\n");

                    out.append(b);
                    out.newLine();
                }
            }
            
            out.close();
            
            Invent0ry.log.info("[Invent0ry] " + player.getName() + "'s inventories saved");
        } catch (Exception ex) {
            Invent0ry.log.info("[Invent0ry] could not save " + player.getName() + "'s inventories");
        }
    }
    
    public void savePages()
    {
        Object[] players = pagemap.keySet().toArray();
        
        for (int i = 0; i < players.length; i++)
        {
            savePages((Player)players[i]);
        }
    }
    
}
