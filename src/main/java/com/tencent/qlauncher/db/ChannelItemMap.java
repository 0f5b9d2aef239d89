/*
 * Builds a map with one ChannelItem entry under the key "10000", which ItemsOperationHelper reads
 * back as its channel list.
 */
package com.tencent.qlauncher.db;

import java.util.HashMap;

final class ChannelItemMap extends HashMap {

    ChannelItemMap() {
        ChannelItem channelItem = new ChannelItem(this);
        put("10000", channelItem);
    }
}
