// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package com.taobao.monitor.olympic.plugins.memleak;

/** A monitor plugin; the plain stand-in has nothing to watch, so starting it does nothing. */
public class MultiReceiverPluginImpl {
    public void execute() {
    }
}
