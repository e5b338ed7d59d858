/*
 * Read-only ListIterator over the owner's string list. Moving forward or back and reading indexes
 * go to the inner list iterator, while add, remove and set throw.
 */
package app.ads.runtime;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final UnmodifiableStringList owner;
    public final int index;
    public ListIterator<String> iterator;

    /**
     * Creates a read-only iterator over the owner's list, positioned at {@code index}.
     */
    public StringListIterator(UnmodifiableStringList owner, int index) {
        this.owner = owner;
        this.index = index;
        // listIterator throws IndexOutOfBoundsException unless index lies between 0 and the list
        // size.
        iterator = owner.list.listIterator(index);
    }

    @Override
    public final void add(Object obj) {
        // All three mutators throw, so the owner's list cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public final Object next() {
        return iterator.next();
    }

    @Override
    public final int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public final Object previous() {
        return iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
