package com.EVTALIA.banner;

import java.util.concurrent.Callable;

/**
 * 带参数的后台任务
 */
abstract class BaseCallable implements Callable<Object> {
	Object[] params;
}
