package com.EVTALIA.banner;

/**
 * RingDeque 的状态：head == tail 时区分空与满
 */
enum DequeState {
	EMPTY, NORMAL, FULL
}
