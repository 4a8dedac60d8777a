// Stand-in for Bukkit's firework effect (not the real API): its colours and flicker.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

    private final List<Color> colors;
    private final boolean flicker;

    private FireworkEffect(List<Color> colors, boolean flicker) {
        this.colors = colors;
        this.flicker = flicker;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final List<Color> colors = new ArrayList<>();
        private boolean flicker;

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        /**
         * Builds even with no colours; Bukkit refuses to make an effect without any colour.
         */
        public FireworkEffect build() {
            return new FireworkEffect(List.copyOf(colors), flicker);
        }
    }
}
