/*
 * Static check for an active connection, answered through CommonCode with the application instance
 * as context.
 */
package com.altarex.liveott.broadcastreciever;

import com.altarex.liveott.commoncode.CommonCode;
import com.altarex.liveott.service.AppController;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        return new CommonCode(AppController.getInstance()).checkInternet();
    }
}
