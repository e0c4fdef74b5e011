/*
 * Loop that, every 1.5 s, releases the gallery scroll task when the banner's timeFlag is false,
 * then sets the flag back to true. It ends at the first check after stopped becomes true.
 */
package com.EVTALIA.banner;

class RefreshThread extends Thread {
	final GetBanner banner;

	RefreshThread(GetBanner banner) {
		this.banner = banner;
	}

	public void run() {
		while (true) {
			if (this.banner.stopped)
				return;

			try {
				sleep(1500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// notifyAll needs the scroll task's monitor, which is the one its run method waits on.
			synchronized (this.banner.scrollTask) {
				if (!this.banner.timeFlag) {
					this.banner.scrollTask.ready = true;
					this.banner.scrollTask.notifyAll();
				}
			}
			this.banner.timeFlag = true;

		}
	}
}
