package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

// Stand-in for the game's HolderSet: the entries bound to one tag.
public interface HolderSet<T> extends Iterable<Holder<T>> {
    record Named<T>(List<Holder<T>> contents) implements HolderSet<T> {
        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
