// Stand-in for Bukkit's item meta (not the real API): the display name, empty when none is set.
package org.bukkit.inventory.meta;

public class ItemMeta {

    private String displayName = "";

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
