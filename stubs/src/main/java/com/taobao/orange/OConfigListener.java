// Stand-in for the Alibaba Orange remote-config SDK (not served by any registry); only the members the project calls.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
