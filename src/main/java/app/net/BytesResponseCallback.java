package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import app.core.base.manager.common.Logger2;
import app.core.callback.RequestCallback;
import p.V;
import p.j_2;
import p.k_2;

/**
 * Same flow as the string callbacks, but delivers the raw body bytes and does not log the body.
 */
public class BytesResponseCallback implements k_2 {

   public final JZYLRequestManager requestManager;
   public final RequestCallback callback;

   public BytesResponseCallback(JZYLRequestManager requestManager,
      RequestCallback callback) {
      this.requestManager = requestManager;
      this.callback = callback;
   }

   @Override public void onFailure(j_2 call, IOException e) {
      JZYLRequestManager.notifyError(requestManager, "访问失败", callback);
      Logger2.log("RequestManager", e.toString());
   }

   @Override public void onResponse(j_2 call, V response) throws IOException {
      if (response.ca()) {
         Logger2.log("RequestManager", "response successCallBack----->");
         try {
            // The whole body is read into memory. An IOException while reading reports "服务器失败"
            // instead of success.
            byte[] bytes = response.a().bytes();
            JZYLRequestManager.notifySuccess(requestManager, bytes, callback);

         } catch (IOException e) {
            JZYLRequestManager.notifyError(requestManager, "服务器失败", callback);
         }
      } else {
         Logger2.log("RequestManager", "response Exception----->" + response.Y());
         JZYLRequestManager.notifyError(requestManager, "服务器错误", callback);
      }
   }
}
