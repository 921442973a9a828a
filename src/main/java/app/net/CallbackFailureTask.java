/*
 * Packages a failure message and a ReqCallBack into a Runnable, so onReqFailed can be called later
 * on whichever thread runs it.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import www.com.library.interfaces.ReqCallBack;

public class CallbackFailureTask implements Runnable {
   public final JZYLRequestManager requestManager;
   public final ReqCallBack callback;
   public final String message;

   public CallbackFailureTask(JZYLRequestManager requestManager, ReqCallBack callback,
      String message) {
      this.requestManager = requestManager;
      this.callback = callback;
      this.message = message;
   }

   public void run() {
      // A null callback makes run do nothing.
      if (callback != null) {
         callback.onReqFailed(message);
      }
   }
}
