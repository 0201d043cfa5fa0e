package org.loushang.next.web.cmd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform's ajax command: CommandServlet hands it the request's parameters and
 * answers with what the called method sets as its returns.
 */
public class BaseAjaxCommand {
    private Map<String, Object> parameters = new HashMap<String, Object>();
    private final Map<String, Object> returns = new LinkedHashMap<String, Object>();

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public void setReturn(String name, Object value) {
        returns.put(name, value);
    }

    public Map<String, Object> getReturns() {
        return returns;
    }
}
