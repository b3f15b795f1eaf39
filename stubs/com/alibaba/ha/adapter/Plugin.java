/*
 * Plain stand-in for the Alibaba HA SDK (com.alibaba.ha), which no registry serves: the
 * features that AliHaAdapter can start.
 */
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter
}
