/* Stand-in for the video cache proxy (com.danikula:videocache), which no registry here serves: it caches
 * nothing, so the player plays the video straight from its address. */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
