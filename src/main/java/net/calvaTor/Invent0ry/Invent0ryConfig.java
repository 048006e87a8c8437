package net.calvaTor.Invent0ry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class Invent0ryConfig {

    private boolean permissions = false;
    private Entry[] pagesizes;
    private int defaultsize = 1;
    
    public Invent0ryConfig() {
        File folder = new File("plugins/Invent0ry");
        
        if (!folder.exists()) {
            folder.mkdir();
        }
        
        try {
            Yaml yaml = new Yaml();
            File file = new File("plugins/Invent0ry/config.yml");
            if (!file.exists()) {
                // On first run, the bundled default config.yml is copied out before being read.
                InputStream in = this.getClass().getResourceAsStream("/resource/config.yml");
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[in.available()];
                in.read(buffer, 0, buffer.length);
                out.write(buffer);
            }
            
            Map config = yaml.load(new FileInputStream(file));

            permissions = (Boolean) config.get("permissions");

            Map sizes = (Map) config.get("sizes");

            Object[] keys = sizes.keySet().toArray();

            pagesizes = new Entry[keys.length];
            
            for (int i = 0; i < keys.length; i++) {
                 Map m = (Map) sizes.get(keys[i]);
                 // Each key under "sizes" becomes the permission node "invent0ry.size.<key>"; e.g.
                 // key "vip" with size 3 gives node "invent0ry.size.vip" worth 3 pages.
                 pagesizes[i] = new Entry("invent0ry.size." + (String) keys[i], (Integer)m.get("size"));
                 
                 Invent0ry.log.info("[Invent0ry] added " + pagesizes[i].name);
                 
                 // If several entries are marked default, the last one read wins.
                 if (m.containsKey("default")) {
                     if ((Boolean)m.get("default") == true) {
                         defaultsize = pagesizes[i].size;
                     }
                 }
            }
        
        } catch (Exception ex)
        {
            // On failure, the fields keep whatever values were set so far, starting from
            // permissions off and a default size of 1.
            Invent0ry.log.info("[Invent0ry] loading configuration failed");
        }
    }
    
    public boolean usePermissions()
    {
        return permissions;
    }
    
    /**
     * Returns the number of pages; with permissions off this is always defaultsize.
     */
    public int getInventoryCount(Player player)
    {
        if (!this.usePermissions()) return defaultsize;
     
        int max = 0;
        
        for (int i = 0; i < pagesizes.length; i++) {
            // When a player holds several size nodes, the largest size is used.
            if (player.hasPermission(pagesizes[i].name) && pagesizes[i].size > max) {
                max = pagesizes[i].size;
                Invent0ry.log.info("[Invent0ry] " + player.getDisplayName() + " uses " + pagesizes[i].name);
            }
        }
        
        // A max of 0 means no granted node had a positive size, so the default applies.
        return max == 0 ? defaultsize : max;
    }
    
    public class Entry
    {
        public String name;
        public int size;

        public Entry(String name, int size) {
            this.name = name;
            this.size = size;
        }
    }
    
}
