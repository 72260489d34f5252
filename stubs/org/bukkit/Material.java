// Stand-in for the Bukkit API: the items of a 1.13+ server, which has PLAYER_HEAD.
package org.bukkit;

public enum Material {
    PLAYER_HEAD;

    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) {
                return material;
            }
        }
        return null;
    }
}
