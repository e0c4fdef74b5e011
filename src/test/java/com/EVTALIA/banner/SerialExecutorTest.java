package com.EVTALIA.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SerialExecutorTest {

	@Test
	public void runsTasksOneAtATimeInOrderOnThePool() throws Exception {
		SerialExecutor executor = new SerialExecutor();
		List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
		AtomicInteger running = new AtomicInteger();
		CountDownLatch done = new CountDownLatch(6);
		for (int i = 0; i < 6; i++) {
			final int n = i;
			executor.execute(() -> {
				assertEquals(1, running.incrementAndGet());
				assertTrue(Thread.currentThread().getName().startsWith("AsyncTask #"));
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
				order.add(n);
				running.decrementAndGet();
				done.countDown();
			});
		}
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), order);
	}

	@Test
	public void dequeGrowsPastSixteenAndWrapsAround() {
		RingDeque<Integer> deque = new RingDeque<Integer>();
		for (int i = 0; i < 16; i++) {
			deque.offerFirst(i);
		}
		assertEquals(16, deque.size());
		deque.addLast(100);
		deque.push(200);
		assertEquals(18, deque.size());
		assertEquals(Integer.valueOf(200), deque.getFirst());
		assertEquals(Integer.valueOf(100), deque.getLast());
		List<Integer> expected = new ArrayList<Integer>();
		expected.add(200);
		for (int i = 15; i >= 0; i--) {
			expected.add(i);
		}
		expected.add(100);
		assertEquals(expected, new ArrayList<Integer>(deque));
		Collections.reverse(expected);
		List<Integer> descending = new ArrayList<Integer>();
		deque.descendingIterator().forEachRemaining(descending::add);
		assertEquals(expected, descending);
	}

	@Test
	public void iteratorsRemoveTheElementTheyReturned() {
		RingDeque<Integer> deque = new RingDeque<Integer>(Arrays.asList(1, 2, 3, 4, 5));
		Iterator<Integer> forward = deque.iterator();
		forward.next();
		forward.next();
		forward.remove();
		assertEquals(Integer.valueOf(3), forward.next());
		Iterator<Integer> backward = deque.descendingIterator();
		backward.next();
		backward.next();
		backward.remove();
		assertEquals(Arrays.asList(1, 3, 5), new ArrayList<Integer>(deque));
		assertTrue(deque.removeLastOccurrence(5));
		assertFalse(deque.contains(5));
		try {
			deque.iterator().remove();
			fail();
		} catch (IllegalStateException expectedError) {
		}

		RingDeque<Integer> full = new RingDeque<Integer>();
		for (int i = 0; i < 16; i++) {
			full.add(i);
		}
		assertTrue(full.removeLastOccurrence(15));
		assertEquals(15, full.size());
		assertEquals(Integer.valueOf(0), full.getFirst());
		assertEquals(Integer.valueOf(14), full.getLast());
	}

	@Test
	public void dequeSurvivesSerialization() throws Exception {
		RingDeque<Integer> deque = new RingDeque<Integer>(Arrays.asList(1, 2, 3));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(deque);
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(Arrays.asList(1, 2, 3), new ArrayList<Object>((RingDeque<?>) copy));
	}

	@Test
	public void emptyDequeThrowsOrAnswersNull() {
		RingDeque<Integer> deque = new RingDeque<Integer>();
		deque.add(1);
		deque.poll();
		assertNull(deque.pollFirst());
		assertNull(deque.peekLast());
		try {
			deque.removeFirst();
			fail();
		} catch (NoSuchElementException expectedError) {
		}
		try {
			deque.getLast();
			fail();
		} catch (NoSuchElementException expectedError) {
		}
		try {
			deque.add(null);
			fail();
		} catch (NullPointerException expectedError) {
		}
	}
}
