package org.loushang.sca;

import com.caldanor.hsf.config.ServiceFactory;

/**
 * Stand-in for the SCA component factory: components are looked up by name in the same registry
 * files as ServiceFactory.
 */
public class ScaComponentFactory {

    public static Object getService(Class<?> type, String name) {
        return type.cast(ServiceFactory.getService(name));
    }
}
