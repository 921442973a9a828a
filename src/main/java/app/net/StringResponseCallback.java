package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import app.core.base.manager.common.Logger2;
import app.core.callback.RequestCallback;
import p.V;
import p.j_2;
import p.k_2;

public class StringResponseCallback implements k_2 {

   public final JZYLRequestManager requestManager;
   public final RequestCallback callback;

   public StringResponseCallback(JZYLRequestManager requestManager,
      RequestCallback callback) {
      this.requestManager = requestManager;
      this.callback = callback;
   }

   /**
    * Reports "访问失败" to the callback, then logs the exception text.
    */
   @Override public void onFailure(j_2 call, IOException e) {
      JZYLRequestManager.notifyError(requestManager,"访问失败",callback);
      Logger2.log("RequestManager",e.toString());
   }

   /**
    * Three outcomes each go through JZYLRequestManager. Success delivers the body text. A read
    * failure gives "服务器失败". A failed response check gives "服务器错误".
    */
   @Override public void onResponse(j_2 call, V response) throws IOException {
      if (response.ca()) {
         Logger2.log("RequestManager","response successCallBack----->");
         try {
            // The whole body is read into one string and written to the log before it is
            // delivered.
            String strResult = response.a().string();
            Logger2.log("RequestManager", "response ----->" + strResult);
            JZYLRequestManager.notifySuccess(requestManager,strResult,callback);

         } catch (IOException e) {
            JZYLRequestManager.notifyError(requestManager,"服务器失败",callback);
         }
      } else {
         Logger2.log("RequestManager","response Exception----->"+response.Y());
         JZYLRequestManager.notifyError(requestManager,"服务器错误",callback);
      }
   }
}
