/*
 * Copies the saved quote fragment position from GTConfig into DataCache under
 * "Quote_Fragment_Position".
 */
package app.config2;

import gw.com.sdk.app.GTConfig;

public class QuotePositionTask implements Runnable {

    @Override
    public void run() {
        int position = GTConfig.instance().getQuoteFragmentPosition();
        DataCache.getCache().put("Quote_Fragment_Position", position);
    }
}
