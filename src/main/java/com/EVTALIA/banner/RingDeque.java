/*
 * Array-backed double-ended queue whose elements wrap around a circular buffer. head is the slot
 * of the first element and tail the slot after the last one. Because head equals tail both when
 * the deque is empty and when it is full, state records which case holds, and updateState sets it
 * after each change. Capacity is normally a power of two of at least 16 and doubles when an insert
 * finds the deque full. The iterator classes read elements, head, tail, state and modCount
 * directly.
 */
package com.EVTALIA.banner;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class RingDeque<E> extends AbstractCollection<E> implements Collection<E>, Deque<E>, Cloneable, Serializable
{
  private static final int MIN_CAPACITY = 16;
  private static final long serialVersionUID = 2340985798034038923L;
  /**
   * These fields are transient; writeObject and readObject store the size and then the elements in
   * order instead.
   */
  transient Object[] elements;
  transient int head;
  transient int tail;
  transient DequeState state;
  transient int modCount;

  public RingDeque()
  {
    this(MIN_CAPACITY);
  }

  public RingDeque(int initialCapacity) {
    this.elements = new Object[calculateCapacity(initialCapacity)];
    this.tail = (this.head = 0);
    this.state = DequeState.EMPTY;
    this.modCount = 0;
  }

  public RingDeque(Collection<? extends E> c) {
    this.elements = new Object[calculateCapacity(c.size())];
    this.tail = (this.head = 0);
    this.state = DequeState.EMPTY;
    this.modCount = 0;
    for (E e : c)
      insertLast(e);
  }

  private int calculateCapacity(int size)
  {
    // Rounds up to a power of two of at least 16: 20 gives highestOneBit(19) << 1 = 32, and 16
    // gives 8 << 1 = 16. Above 2^30 the shift overflows to a non-positive value, and the requested
    // size is used as it is.
    int i = Integer.highestOneBit(Math.max(size, MIN_CAPACITY) - 1) << 1;
    if (i <= 0) {
      return size;
    }
    return i;
  }

  final void delete(int loc, boolean fromHead)
  {
    int endLoc;
    if (fromHead) {
      // Moves each element between head and loc one slot toward loc, which frees the old head
      // slot.
      for (endLoc = loc; endLoc != this.head; endLoc = previousIndex(endLoc)) {
        this.elements[endLoc] = this.elements[previousIndex(endLoc)];
      }

      this.head = nextIndex(this.head);
    }
    else {
      // Moves each element after loc one slot back, which frees the slot before tail.
      for (endLoc = loc; nextIndex(endLoc) != this.tail; endLoc = nextIndex(endLoc)) {
        this.elements[endLoc] = this.elements[nextIndex(endLoc)];
      }

      this.tail = previousIndex(this.tail);
    }
    // endLoc now holds the freed slot. modCount is left unchanged, so an iterator that calls
    // delete still passes its own checks.
    this.elements[endLoc] = null;
    updateState(false);
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();

    int size = in.readInt();
    this.elements = new Object[calculateCapacity(size)];
    // Rebuilding through insertLast puts the first element at slot 0 and sets the state and
    // capacity as a fresh deque would.
    this.head = (this.tail = 0);
    this.state = DequeState.EMPTY;
    this.modCount = 0;
    for (int i = 0; i < size; i++)
      insertLast((E) in.readObject());
  }

  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    out.defaultWriteObject();

    out.writeInt(size());

    Iterator it = iterator();
    while (it.hasNext())
      out.writeObject(it.next());
  }

  private void checkNotNull(Object o)
  {
    if (o == null) {
      throw new NullPointerException();
    }
  }

  private void updateState(boolean growing) {
    // After an insert, head meeting tail means every slot is used; after a removal, it means none
    // are.
    if (this.head == this.tail)
      this.state = (growing ? DequeState.FULL : DequeState.EMPTY);
    else
      this.state = DequeState.NORMAL;
  }

  private Object[] copyElements(Object[] a)
  {
    Object[] array = a;
    int size = size();
    // An array that is too short is replaced by a new one of the same component type; an array
    // that is long enough is filled in place.
    if (size > a.length)
    {
      array = (Object[])Array.newInstance(
        a.getClass().getComponentType(), 
        size);
    }

    // Wrapped or full contents are copied in two pieces, from head to the end of the array and
    // then from slot 0 up to tail. For example, with length 16, head 12 and tail 3, slots 12–15 go
    // to 0–3 and slots 0–2 go to 4–6.
    if (this.head < this.tail)
    {
      System.arraycopy(this.elements, this.head, array, 0, size);
    }
    else if (size != 0) {
      int firstCount = this.elements.length - this.head;
      System.arraycopy(this.elements, this.head, array, 0, firstCount);
      System.arraycopy(this.elements, 0, array, this.elements.length - 
        this.head, this.tail);
    }
    // The slot after the last element is set to null, as the Collection.toArray contract asks.
    if (size < array.length) {
      array[size] = null;
    }
    return array;
  }

  int previousIndex(int loc)
  {
    return loc - 1 < 0 ? this.elements.length - 1 : loc - 1;
  }

  private void checkNotEmpty()
  {
    if (this.state == DequeState.EMPTY)
      throw new NoSuchElementException();
  }

  private boolean insertLast(E e)
  {
    checkNotNull(e);
    // grow runs first, so tail points at a free slot when it is written.
    grow();
    this.elements[this.tail] = e;
    this.tail = nextIndex(this.tail);
    updateState(true);
    this.modCount += 1;
    return true;
  }

  int nextIndex(int loc) {
    return loc + 1 >= this.elements.length ? 0 : loc + 1;
  }

  private void grow()
  {
    // Doubles only a full buffer and unrolls it so head moves to 0. For example, with capacity 16
    // and head 5, slots 5–15 go to 0–10 and slots 0–4 go to 11–15, then head is 0 and tail is 16.
    if (this.state == DequeState.FULL) {
      if (Integer.MAX_VALUE != this.elements.length)
      {
        int capacity = this.elements.length;
        int newCapacity = capacity << 1;
        // Doubling past 2^30 overflows, so the size is capped at Integer.MAX_VALUE; a buffer that
        // is already that long throws IllegalStateException.
        if (newCapacity < 0) {
          newCapacity = Integer.MAX_VALUE;
        }
        Object[] newArray = new Object[newCapacity];
        System.arraycopy(this.elements, this.head, newArray, 0, 
          capacity - this.head);
        System.arraycopy(this.elements, 0, newArray, capacity - 
          this.head, this.head);
        this.head = 0;
        this.tail = capacity;
        this.state = DequeState.NORMAL;
        this.elements = newArray;
      }
      else {
        throw new IllegalStateException();
      }
    }
  }

  private boolean removeElement(Object e) {
    if (e != null) {
      // Searches from the head and removes the first equal element; null matches nothing, since
      // nulls cannot be stored.
      Iterator iter = iterator();
      while (iter.hasNext()) {
        if (iter.next().equals(e)) {
          iter.remove();
          return true;
        }
      }
    }
    return false;
  }

  private Object extractFirst() {
    Object element = this.elements[this.head];
    this.elements[this.head] = null;
    this.head = nextIndex(this.head);
    updateState(false);
    this.modCount += 1;
    return element;
  }

  private Object extractLast() {
    int newTail = previousIndex(this.tail);
    Object element = this.elements[newTail];
    this.elements[newTail] = null;
    this.tail = newTail;
    updateState(false);
    this.modCount += 1;
    return element;
  }

  public RingDeque copy()
  {
    RingDeque copy = null;
    try {
      copy = (RingDeque)super.clone();
      // The array is cloned so the copy's structure is separate, while the elements themselves are
      // shared; the catch path returns null.
      copy.elements = this.elements.clone();
    }
    catch (CloneNotSupportedException cnse) {
      copy = null;
    }

    return copy;
  }

  public boolean add(E e)
  {
    return insertLast(e);
  }

  public void addFirst(E e)
  {
    offerFirst(e);
  }

  public void addLast(E e) {
    insertLast(e);
  }

  public void clear() {
    if (this.state != DequeState.EMPTY) {
      int i = this.head;
      // A do-while is used so that a full deque, where head equals tail, still has every slot
      // cleared.
      do {
        this.elements[i] = null;
        i = nextIndex(i);
      }while (i != this.tail);
      this.state = DequeState.EMPTY;
    }
    this.tail = (this.head = 0);
    this.modCount = 0;
  }

  public Object clone()
  {
    return copy();
  }

  public boolean contains(Object e) {
    if (e != null) {
      Iterator iter = iterator();
      while (iter.hasNext()) {
        if (e.equals(iter.next())) {
          return true;
        }
      }
    }

    return false;
  }

  public Iterator<E> descendingIterator()
  {
    return new DescendingDequeIterator(this);
  }

  public E element()
  {
    return getFirst();
  }

  public E getFirst()
  {
    checkNotEmpty();
    return (E) this.elements[this.head];
  }

  public E getLast()
  {
    checkNotEmpty();
    return (E) this.elements[previousIndex(this.tail)];
  }

  public boolean isEmpty()
  {
    return size() == 0;
  }

  public Iterator<E> iterator() {
    return new DequeIterator(this);
  }

  public boolean offer(E e)
  {
    return insertLast(e);
  }

  public boolean offerFirst(E e) {
    checkNotNull(e);
    grow();
    // Inserting at the front steps head back before writing, wrapping from 0 to the last slot.
    this.head = previousIndex(this.head);
    this.elements[this.head] = e;
    updateState(true);
    this.modCount += 1;
    return true;
  }

  public boolean offerLast(E e)
  {
    return insertLast(e);
  }

  public E peek()
  {
    return this.state == DequeState.EMPTY ? null : (E) this.elements[this.head];
  }

  public E peekFirst()
  {
    return this.state == DequeState.EMPTY ? null : (E) this.elements[this.head];
  }

  public E peekLast()
  {
    return this.state == DequeState.EMPTY ? null : (E) this.elements[
      previousIndex(this.tail)];
  }

  public E poll()
  {
    return pollFirst();
  }

  public E pollFirst() {
    return this.state == DequeState.EMPTY ? null : (E) extractFirst();
  }

  public E pollLast() {
    return this.state == DequeState.EMPTY ? null : (E) extractLast();
  }

  public E pop()
  {
    return removeFirst();
  }

  public void push(E e)
  {
    offerFirst(e);
  }

  public E remove()
  {
    return removeFirst();
  }

  public boolean remove(Object e)
  {
    return removeElement(e);
  }

  public E removeFirst()
  {
    // Throws NoSuchElementException when the deque is empty, whereas pollFirst returns null.
    checkNotEmpty();
    return (E) extractFirst();
  }

  public boolean removeFirstOccurrence(Object e)
  {
    return removeElement(e);
  }

  public E removeLast()
  {
    checkNotEmpty();
    return (E) extractLast();
  }

  public boolean removeLastOccurrence(Object e) {
    if (e != null) {
      // Searches from the tail, so the last matching element is the one removed.
      Iterator iter = descendingIterator();
      while (iter.hasNext()) {
        if (iter.next().equals(e)) {
          iter.remove();
          return true;
        }
      }
    }

    return false;
  }

  public int size()
  {
    // A full deque needs its own case because head equals tail there. Wrapped example: length 16,
    // head 12 and tail 3 give 3 + 16 - 12 = 7.
    if (this.state == DequeState.FULL)
      return this.elements.length;
    if (this.head <= this.tail)
      return this.tail - this.head;

    return this.tail + this.elements.length - this.head;
  }

  public Object[] toArray()
  {
    return copyElements(new Object[size()]);
  }

  public <T> T[] toArray(T[] a)
  {
    return (T[]) copyElements(a);
  }
}
