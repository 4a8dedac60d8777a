// Stand-in for a Bukkit command (not the real API): its usage line from plugin.yml.
package org.bukkit.command;

public class Command {

    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
