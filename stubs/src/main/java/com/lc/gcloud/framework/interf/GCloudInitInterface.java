package com.lc.gcloud.framework.interf;

/**
 * Stand-in for the framework's start hook; GCloudInitListener runs each registered one.
 */
public interface GCloudInitInterface {
    void init();
}
