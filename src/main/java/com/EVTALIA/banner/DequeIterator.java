/*
 * Walks a RingDeque from head to tail, reading the deque's array and indices directly, and fails
 * fast when the deque's modCount has changed. remove deletes the last returned slot in place.
 */
package com.EVTALIA.banner;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class DequeIterator<E> implements Iterator<E>
{
	private int cursor;
	private final int expectedModCount;
	private boolean canRemove;
	final RingDeque deque;

	DequeIterator(RingDeque deque) {
		this.deque = deque;
		this.cursor = deque.head;
		this.expectedModCount = deque.modCount;
		this.canRemove = false;
	}

	private boolean hasRemaining()
	{
		// When the deque is full, head equals tail, so a cursor at tail can also mean the start;
		// canRemove being false marks that no element has been returned yet.
		return (this.cursor != this.deque.tail)
				|| ((this.deque.state == DequeState.FULL) && (!(this.canRemove)));
	}

	public boolean hasNext()
	{
		if (this.expectedModCount != this.deque.modCount) {
			return false;
		}
		return hasRemaining();
	}

	public E next()
	{
		if (!(hasRemaining())) {
			throw new NoSuchElementException();
		}
		Object element = this.deque.elements[this.cursor];
		if ((this.expectedModCount != this.deque.modCount)
				|| (element == null)) {
			throw new ConcurrentModificationException();
		}
		this.canRemove = true;
		this.cursor = this.deque.nextIndex(this.cursor);
		return (E) element;
	}

	public void remove()
	{
		if (!(this.canRemove)) {
			throw new IllegalStateException();
		}
		int prevIndex = this.deque.previousIndex(this.cursor);
		if ((this.expectedModCount != this.deque.modCount)
				|| (this.deque.elements[prevIndex] == null)) {
			throw new ConcurrentModificationException();
		}
		// Deleting from the head side shifts earlier slots toward prevIndex, so the cursor's slot
		// and every slot after it keep their indices.
		this.deque.delete(prevIndex, true);
		this.canRemove = false;
	}
}
