package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

// Stand-in for the game's Holder: a registry entry's key and the tags bound to it.
public record Holder<T>(ResourceKey<T> key, Set<TagKey<T>> tags) {
    public boolean is(TagKey<T> tag) {
        return tags.contains(tag);
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        // Always present here. In the game, a direct holder gives empty.
        return Optional.of(key);
    }
}
