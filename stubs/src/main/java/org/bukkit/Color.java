// Stand-in for Bukkit's colour (not the real API): the colours the plug-in uses.
package org.bukkit;

public final class Color {

    public static final Color RED = new Color("RED");
    public static final Color LIME = new Color("LIME");
    public static final Color BLUE = new Color("BLUE");

    private final String name;

    private Color(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
