// Stand-in for Bukkit's chat colours (not the real API): each one's text is its colour code.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GOLD('6'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
