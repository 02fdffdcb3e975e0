package com.brisarex.gss.live.custom;

import android.content.Context;

/**
 * 观众端禁播提示：直播间因违规被禁播，观众只能点"我知道了"退出直播间。
 * The same dialog as the anchor's, with the audience's message.
 */
public class LiveBannedToAudienceDialog extends LiveBannedToAnchorDialog {

    public LiveBannedToAudienceDialog(Context context) {
        super(context, "该直播间因违规已被禁播，去看看其他直播吧");
    }
}
