package net.minecraft.core;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

// Stand-in for the game's HolderLookup: the loaded registries' entries, and what each tag binds.
public interface HolderLookup {
    record Provider(Map<ResourceKey<?>, RegistryLookup<?>> lookups) {
        @SuppressWarnings("unchecked")
        public <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
            RegistryLookup<?> lookup = lookups.get(registry);
            if (lookup == null) throw new IllegalStateException("Missing registry: " + registry.location());
            return (RegistryLookup<T>) lookup;
        }
    }

    record RegistryLookup<T>(List<Holder<T>> holders) {
        /** The entries bound to the tag, empty when none is. */
        public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
            List<Holder<T>> bound = holders.stream().filter(holder -> holder.is(tag)).toList();
            return bound.isEmpty() ? Optional.empty() : Optional.of(new HolderSet.Named<>(bound));
        }
    }
}
