/*
 * Click handler for the camera tile of a PhotoGridAdapter; it forwards the click to the adapter's
 * PhotoGridListener and does nothing when no listener is set.
 */
package app.account.ui2;

import android.view.View;

public class CameraClickListener implements View.OnClickListener {
    public final PhotoGridAdapter.CameraHolder holder;
    public CameraClickListener(PhotoGridAdapter.CameraHolder h){
        holder = h;
    }
    @Override
    public void onClick(View v) {
        if (PhotoGridAdapter.getListener(holder.adapter) != null) {
            PhotoGridAdapter.getListener(holder.adapter).onCameraClick();
        }
    }
}
