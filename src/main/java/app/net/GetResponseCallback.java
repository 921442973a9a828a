/*
 * Turns an OkHttp call's outcome into a ReqCallBack notification through JZYLRequestManager. A 2xx
 * response body is read as a string, logged in full and passed to notifySuccess. A network
 * failure, a non-2xx status or a read error each passes its own fixed message to notifyError.
 */
package app.net;

import com.dradera.jzyl.library.util.JZYLRequestManager;

import java.io.IOException;

import app.core.base.manager.common.Logger2;
import www.com.library.interfaces.ReqCallBack;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class GetResponseCallback implements Callback {

   public final JZYLRequestManager requestManager;
   public final ReqCallBack callback;

   public GetResponseCallback(JZYLRequestManager requestManager,
      ReqCallBack callback) {
      this.requestManager = requestManager;
      this.callback = callback;
   }

   @Override public void onFailure(Call call, IOException e) {
      JZYLRequestManager.notifyError(requestManager,"访问失败",callback);
      Logger2.log("RequestManager",e.toString());
   }

   @Override public void onResponse(Call call, Response response) throws IOException {
      if (response.isSuccessful()) {

         Logger2.log("RequestManager","response successCallBack----->");

         try {

            // string() reads the whole body and closes it, so the body cannot be read a second
            // time.
            String strResult = response.body().string();

            Logger2.log("RequestManager", "response ----->" + strResult);

           JZYLRequestManager.notifySuccess(requestManager,strResult,callback);
         } catch (IOException e) {
            JZYLRequestManager.notifyError(requestManager,"服务器失败",callback);
         }
      } else {
         Logger2.log("RequestManager","response Exception----->"+response.code());
         response.close();
         JZYLRequestManager.notifyError(requestManager,"服务器错误",callback);
      }
   }
}
