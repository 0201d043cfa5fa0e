package com.lc.gcloud.framework.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import com.lc.gcloud.framework.interf.GCloudInitInterface;

/**
 * Stand-in for the framework's start listener: runs, in order, each GCloudInitInterface class that
 * the context parameter "gcloudInitClasses" lists (separated by commas).
 */
public class GCloudInitListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent event) {
        String classes = event.getServletContext().getInitParameter("gcloudInitClasses");
        for (String name : classes == null ? new String[0] : classes.split(",")) {
            try {
                ((GCloudInitInterface) Class.forName(name.trim()).newInstance()).init();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start " + name, e);
            }
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
