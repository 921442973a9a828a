/*
 * Receives an OkHttp call's outcome and passes one of two things to JZYLRequestManager, together
 * with the ReqCallBack it was built with. On success it passes the full response body as a byte
 * array to notifySuccess; otherwise it passes a fixed error text to notifyError.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import app.core.base.manager.common.Logger2;
import www.com.library.interfaces.ReqCallBack;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class BytesResponseCallback implements Callback {

   public final JZYLRequestManager requestManager;
   public final ReqCallBack callback;

   public BytesResponseCallback(JZYLRequestManager requestManager,
      ReqCallBack callback) {
      this.requestManager = requestManager;
      this.callback = callback;
   }

   @Override public void onFailure(Call call, IOException e) {
      JZYLRequestManager.notifyError(requestManager, "访问失败", callback);
      Logger2.log("RequestManager", e.toString());
   }

   /**
    * Only a 2xx status counts as success. Other codes close the response first and report the
    * server-error text, while a failure reading the body reports a different text.
    */
   @Override public void onResponse(Call call, Response response) throws IOException {
      if (response.isSuccessful()) {
         Logger2.log("RequestManager", "response successCallBack----->");
         try {
            // bytes() loads the entire body into memory in one array.
            byte[] bytes = response.body().bytes();
            JZYLRequestManager.notifySuccess(requestManager, bytes, callback);

         } catch (IOException e) {
            JZYLRequestManager.notifyError(requestManager, "服务器失败", callback);
         }
      } else {
         Logger2.log("RequestManager", "response Exception----->" + response.code());
         response.close();
         JZYLRequestManager.notifyError(requestManager, "服务器错误", callback);
      }
   }
}
