/*
 * Walks a RingDeque from its last element back to its head, sharing the deque's array and its
 * index helpers. It checks modCount only in hasNext.
 */
package com.EVTALIA.banner;

import java.util.Iterator;
import java.util.NoSuchElementException;

class DescendingDequeIterator<E> implements Iterator<E>
{
  private final int expectedModCount;
  private int cursor;
  private boolean canRemove;
  final RingDeque deque;

  DescendingDequeIterator(RingDeque deque)
  {
    this.deque = deque;
    this.expectedModCount = deque.modCount;
    // tail is one past the last element, so stepping back once lands on the last element.
    this.cursor = deque.previousIndex(deque.tail);
    this.canRemove = false;
  }

  private boolean hasRemaining()
  {
    return (this.deque.nextIndex(this.cursor) != deque.head) || ((this.deque.state == DequeState.FULL) && (!(this.canRemove)));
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
    this.canRemove = true;
    this.cursor = this.deque.previousIndex(this.cursor);
    return (E) element;
  }

  public void remove() {
    if (!(this.canRemove)) {
      throw new IllegalStateException();
    }
    // The last returned element sits one slot ahead of the cursor. Deleting toward the tail shifts
    // later slots back and leaves the cursor's slot in place.
    this.deque.delete(this.deque.nextIndex(this.cursor), false);
    this.canRemove = false;
  }
}
