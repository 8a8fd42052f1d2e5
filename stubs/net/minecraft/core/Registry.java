package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Stand-in for the game's Registry: the ids that entries were registered under.
public class Registry<T> {
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public T register(ResourceLocation id, T value) {
        ids.put(value, id);
        return value;
    }

    /** The entry's id, or null when it was never registered. */
    public ResourceLocation getKey(T value) {
        // Null here, unlike the game's block and item registries, which give their default id.
        return ids.get(value);
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(ids.get(value)).map(ResourceKey::new);
    }
}
