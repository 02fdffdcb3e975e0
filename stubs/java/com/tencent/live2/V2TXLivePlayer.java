/* Stand-in for the unserved library com.tencent.live2 (Tencent live streaming SDK): the audience's stream player; here every call succeeds (returns 0) and nothing is played. */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {
    int setRenderView(TXCloudVideoView view);

    int startLivePlay(String url);

    int stopPlay();

    int pauseAudio();

    int resumeAudio();

    int pauseVideo();

    int resumeVideo();
}
