package net.minecraft.resources;

// Stand-in for the game's ResourceLocation: a namespaced id such as "minecraft:wheat", equal by value.
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation parse(String id) {
        // An id with no colon throws here, while the game reads it in the minecraft namespace.
        int colon = id.indexOf(':');
        return new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
