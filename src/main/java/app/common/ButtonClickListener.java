/*
 * Forwards every button click, whatever its button type, to the owning ReconnectManager as a
 * reconnect request.
 */
package app.common;

import www.com.library.view.BtnClickListener;

public class ButtonClickListener implements BtnClickListener {

        public final ReconnectManager owner;

        public ButtonClickListener(ReconnectManager owner) {
            this.owner = owner;
        }

        @Override
        public void onBtnClick(int buttonType) {
            owner.requestReconnect();
        }
    }
