/*
 * Timer task that asks the banner's handler to move the gallery one item forward, sending the
 * target position under the key "pos" with message code 1. It blocks while ready is false, until
 * RefreshThread sets ready and notifies on this object.
 */
package com.EVTALIA.banner;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class GalleryScrollTask extends TimerTask
{
  int position=0;
  public volatile boolean ready = true;
  final GetBanner banner;

  GalleryScrollTask(GetBanner banner)
  {
    this.banner = banner;
  }

  public void run()
  {
    // wait needs this object's monitor, which is the same one RefreshThread locks before calling
    // notifyAll.
    synchronized (this) {
      while (!this.ready)
        try {
          Thread.sleep(100L);
          wait();
        } catch (InterruptedException e) {
          Thread.interrupted();
        }
    }
    try
    {
      // One past the current selection. With ads the adapter's count is Integer.MAX_VALUE, so
      // stepping forward stays within range.
      this.position = (this.banner.gallery.getSelectedItemPosition() + 1);
      Message msg = new Message();
      Bundle bundle = new Bundle();
      bundle.putInt("pos", this.position);
      msg.setData(bundle);
      msg.what = 1;
      this.banner.handler.sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
