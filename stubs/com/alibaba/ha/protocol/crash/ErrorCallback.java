/*
 * Plain stand-in for the Alibaba HA SDK (com.alibaba.ha), which no registry serves: asked for
 * extra key/value pairs to attach to each error report.
 */
package com.alibaba.ha.protocol.crash;

import java.util.Map;

public interface ErrorCallback {

    Map<String, String> onError(ErrorInfo info);
}
