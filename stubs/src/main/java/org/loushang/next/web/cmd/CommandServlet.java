package org.loushang.next.web.cmd;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.data.Record;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Stand-in for the platform's command servlet: calls method "method" (default execute) of the
 * command class "cmd" and answers JSON. An ajax command gets the other parameters ("record" in
 * JSON as a Record) and answers its returns; a query command gets them as its parameter set and
 * answers the data set's records and total count.
 */
public class CommandServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static final Gson GSON = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        request.setCharacterEncoding("UTF-8");
        Map<String, String> parameters = new HashMap<String, String>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            parameters.put(entry.getKey(), entry.getValue()[0]);
        }
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(invoke(parameters));
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.getWriter().write(GSON.toJson(java.util.Collections.singletonMap("error", String.valueOf(cause))));
        }
    }

    /** Calls the command that the parameters name and returns its answer as JSON. */
    @SuppressWarnings("unchecked")
    public static String invoke(Map<String, String> parameters) throws Exception {
        Map<String, String> rest = new HashMap<String, String>(parameters);
        Object command = Class.forName(rest.remove("cmd")).newInstance();
        String method = rest.remove("method");
        Object result;
        if (command instanceof BaseAjaxCommand) {
            Map<String, Object> values = new HashMap<String, Object>(rest);
            if (rest.get("record") != null) {
                values.put("record", new Record((Map<String, Object>) GSON.fromJson(rest.get("record"),
                        new TypeToken<Map<String, Object>>() { }.getType())));
            }
            ((BaseAjaxCommand) command).setParameters(values);
            result = command.getClass().getMethod(method).invoke(command);
            if (result == null) {
                result = ((BaseAjaxCommand) command).getReturns();
            }
        } else {
            ParameterSet parameterSet = new ParameterSet();
            parameterSet.putAll(rest);
            ((BaseQueryCommand) command).setParameterSet(parameterSet);
            result = command.getClass().getMethod(method == null ? "execute" : method).invoke(command);
        }
        if (result instanceof DataSet) {
            Map<String, Object> answer = new HashMap<String, Object>();
            answer.put("total", ((DataSet) result).getTotalCount());
            answer.put("records", ((DataSet) result).getRecords());
            result = answer;
        }
        return GSON.toJson(result);
    }
}
